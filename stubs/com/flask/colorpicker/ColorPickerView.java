// Stands in for the colour picker library's ColorPickerView: a colour field (hue across; white at the top,
// full colour in the middle, black at the bottom); a touch picks the colour under the finger.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a rectangular field of hue against lightness, unlike the library's colour wheel with its
 * separate lightness and alpha sliders; every picked colour is fully opaque.
 */
public class ColorPickerView extends View {
    private static final int FIELD_W = 90, FIELD_H = 30;
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap field;
    private float touchX = -1, touchY;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    private static int colorAt(float fx, float fy) {
        fx = Math.max(0f, Math.min(1f, fx));
        fy = Math.max(0f, Math.min(1f, fy));
        return Color.HSVToColor(new float[]{fx * 359f, Math.min(1f, 2f * fy), Math.min(1f, 2f * (1f - fy))});
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (field == null) {
            int[] pixels = new int[FIELD_W * FIELD_H];
            for (int y = 0; y < FIELD_H; y++)
                for (int x = 0; x < FIELD_W; x++)
                    pixels[y * FIELD_W + x] = colorAt((x + 0.5f) / FIELD_W, (y + 0.5f) / FIELD_H);
            field = Bitmap.createBitmap(pixels, FIELD_W, FIELD_H, Bitmap.Config.ARGB_8888);
        }
        canvas.drawBitmap(field, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        if (touchX >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.GRAY);
            canvas.drawCircle(touchX, touchY, 16, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = Math.max(0, Math.min(getWidth(), event.getX()));
        touchY = Math.max(0, Math.min(getHeight(), event.getY()));
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int color = colorAt(touchX / getWidth(), touchY / getHeight());
            for (OnColorSelectedListener listener : listeners) listener.onColorSelected(color);
        }
        return true;
    }
}
