package com.selvelix.fashion.suit.editor.EraseImage.EraserUtills;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The eraser's brush cursor: a circle of the brush radius drawn offset pixels above the finger
 * (centerX, centerY), where the stroke lands, and a dot under the finger.
 */
public class BrushImageView extends ImageView {
    public float offset;
    public float centerX;
    public float centerY;
    public float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY - offset, radius, paint);
        canvas.drawCircle(centerX, centerY, 6, paint);
    }
}
