/*
 * Keeps one matrix as the view's whole transform. fitImage rebuilds it whenever the drawable or
 * the view size changes, throwing away any zoom and pan. Touch moves are composed onto it with
 * post operations, so each step acts in view coordinates on top of the earlier ones. getTransForm
 * and getCurrentZoom read it back so callers can map between view and bitmap points.
 */
package com.selvelix.fashion.suit.editor.EraseImage.EraserUtills;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows its picture fitted and centred, then zoomed and moved by two fingers (pinch and drag of
 * their midpoint); one finger moves it only while pan is on. A bitmap point p shows at
 * p * getCurrentZoom() + getTransForm().
 */
public class EditorTouchImageView extends ImageView {
    private final Matrix imageMatrix = new Matrix();
    /**
     * Scratch buffer shared by both getters; each call refills it from the matrix before reading.
     */
    private final float[] values = new float[9];
    private boolean pan;
    /**
     * Set by every non-move event so the first move after a finger change records positions
     * instead of jumping by the distance from a stale point.
     */
    private boolean restart;
    private float lastX, lastY, lastSpacing;

    public EditorTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    public PointF getTransForm() {
        imageMatrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    public float getCurrentZoom() {
        imageMatrix.getValues(values);
        // MSCALE_X is the zoom on both axes because the matrix only ever gets uniform scales and
        // translations, never rotation or skew.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout the size is 0; onSizeChanged calls this again once the view has a size.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fits inside the view: a 1000x500 view and a 2000x500 image give min(0.5, 1) = 0.5, so
        // the image shows at 1000x250 and is moved down by (500 - 250) / 2 = 125.
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - scale * drawable.getIntrinsicWidth()) / 2, (getHeight() - scale * drawable.getIntrinsicHeight()) / 2);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_MOVE) {
            // A finger went down or up: the next move only records where the fingers are.
            restart = true;
            return true;
        }
        boolean twoFingers = event.getPointerCount() >= 2;
        // A single finger is consumed but ignored unless pan is on.
        if (!twoFingers && !pan) {
            return true;
        }
        float x = event.getX(), y = event.getY(), spacing = 0;
        if (twoFingers) {
            x = (event.getX(0) + event.getX(1)) / 2;
            y = (event.getY(0) + event.getY(1)) / 2;
            spacing = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
        if (!restart) {
            // The spacing checks keep a zero spacing, such as two fingers on the same point, from
            // dividing by zero or collapsing the scale.
            if (twoFingers && lastSpacing > 0 && spacing > 0) {
                // Fingers going from 100 to 150 pixels apart scale by 1.5 about the previous
                // midpoint; the translate below then follows the midpoint's movement.
                imageMatrix.postScale(spacing / lastSpacing, spacing / lastSpacing, lastX, lastY);
            }
            imageMatrix.postTranslate(x - lastX, y - lastY);
            setImageMatrix(imageMatrix);
        }
        lastX = x;
        lastY = y;
        lastSpacing = spacing;
        restart = false;
        return true;
    }
}
