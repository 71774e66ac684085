/*
 * Lets the user pinch-zoom and drag the layout along with its first child. A touch listener
 * derives a mode (none, drag or zoom) from the raw events and hands every event to a
 * ScaleGestureDetector, whose onScale callback updates scale. After each event in drag or zoom
 * mode, the translation is clamped to the bounds of the zoomed content, and scale and translation
 * are applied to the view itself. The public scale and translation fields expose the current
 * transform.
 */
package com.selvelix.fashion.suit.editor.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

public class ZoomLayout extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {

    private enum TouchMode {
        NONE, DRAG, ZOOM
    }

    private TouchMode touchMode = TouchMode.NONE;
    public float scale = 1f;
    private float lastScaleFactor = 0f;
    private float dragStartX = 0f;
    private float dragStartY = 0f;

    //How much to translate the canvas
    public float translationX = 0f;
    public float translationY = 0f;

    /**
     * Translation at the end of the last gesture. A new drag measures from here, so the content
     * does not jump back to the centre.
     */
    private float lastTranslationX = 0f;
    private float lastTranslationY = 0f;

    private void applyTransform() {
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(translationX);
        setTranslationY(translationY);
    }



    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener(context);
    }

    /**
     * Clamping reads this child's size, so the layout must hold at least one child before any drag
     * or zoom happens.
     */
    private View getContentView() {

        return  getChildAt(0);
    }

    public void setupTouchListener(Context context) {

        //This is very important - it provides the zooming functionality in onScale() method
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, ZoomLayout.this);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {


                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("ZoomLayout", "DOWN");
                        if (scale > 1f) {
                            touchMode = TouchMode.DRAG;
                            // Stores the finger position minus the committed translation, so
                            // ACTION_MOVE gets translation = finger - dragStart. Example:
                            // lastTranslationX 100 with a touch at x 300 gives dragStartX 200, and
                            // moving to x 350 gives translationX 150.
                            dragStartX = event.getX() - lastTranslationX;
                            dragStartY = event.getY() - lastTranslationY;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:

                        if (scale > 1f) {
                            touchMode = TouchMode.NONE;
                        } else {
                            // When not zoomed in, the remaining finger carries on as a drag, but
                            // the clamp below limits its translation to zero.
                            touchMode = TouchMode.DRAG;
                            break;
                        }
                        // When zoomed in, lifting a finger ends the gesture like ACTION_UP
                    case MotionEvent.ACTION_UP:
                        Log.i("ZoomLayout", "UP");
                        touchMode = TouchMode.NONE;
                        lastTranslationX = translationX;
                        lastTranslationY = translationY;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        touchMode = TouchMode.ZOOM;
                        break;

                    case MotionEvent.ACTION_MOVE:


                        if (touchMode == TouchMode.DRAG) {
                            translationX = event.getX() - dragStartX;
                            translationY = event.getY() - dragStartY;

                        }
                        break;


                }
                scaleDetector.onTouchEvent(event);

                // Reads as (drag and scale at least 1) or zoom. The parent is told not to
                // intercept, so a scrolling container cannot take over the gesture.
                if (touchMode == TouchMode.DRAG && scale >= 1 || touchMode == TouchMode.ZOOM) {

                    ZoomLayout.this.getParent().requestDisallowInterceptTouchEvent(true);
                    // The largest shift that keeps the scaled content's edge within the view,
                    // equal to width*(scale-1)/2. Width 1000 at scale 2 gives (1000 - 500) / 2 * 2
                    // = 500, so translationX stays within -500..500. At scale 1 the limit is 0 and
                    // the content recentres.
                    float maxDx = (getContentView().getWidth() - (getContentView().getWidth()) / scale) / 2 * scale;
                    float maxDy = (getContentView().getHeight() - (getContentView().getHeight()) / scale) / 2 * scale;
                    translationX = Math.min(Math.max(translationX, -maxDx), maxDx);
                    translationY = Math.min(Math.max(translationY, -maxDy), maxDy);

                    Log.i("ZoomLayout", "Width: " + getContentView().getWidth() + ", scale " + scale + ", dx " +
                            translationX + ", max " + maxDx);
                    applyTransform();
                }

                return true;
            }
        });
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        Log.i("ZoomLayout", "onScale" + scaleFactor);

        // A factor is applied only when there is no previous factor or it has the same sign as the
        // previous one. Otherwise it is dropped and the reference is reset, so the next factor is
        // accepted. Scale stays within 1 to 2: at 1.5, a factor of 1.2 gives 1.8, while a factor
        // of 1.5 would give 2.25, which is clamped to 2.
        if ( lastScaleFactor == 0 || ( Math.signum( scaleFactor ) == Math.signum( lastScaleFactor ) ) ) {
            scale *= scaleFactor;
            scale = Math.max( 1f, Math.min( scale, 2f ) );
            lastScaleFactor = scaleFactor;
        } else
            lastScaleFactor = 0;
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Log.i("ZoomLayout", "onScaleBegin");

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Log.i("ZoomLayout", "onScaleEnd");
    }

}
