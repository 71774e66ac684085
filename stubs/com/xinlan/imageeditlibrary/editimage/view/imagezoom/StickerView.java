// Stands in for the image edit library's StickerView: addBitImage(bitmap) adds a sticker in the middle;
// one finger drags the sticker under it, two fingers scale and rotate it; c(true) locks the stickers in place.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stickers are drawn bare, with no frame or corner delete and rotate buttons as in the library's
 * view; here scaling and rotating take two fingers instead.
 */
public class StickerView extends View {
    private static final class Sticker {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();

        Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Sticker active;
    private boolean locked;
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBitImage(Bitmap bitmap) {
        Sticker sticker = new Sticker(bitmap);
        float scale = getWidth() == 0 ? 1f : Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        stickers.add(sticker);
        invalidate();
    }

    public void c(boolean locked) {
        this.locked = locked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) canvas.drawBitmap(sticker.bitmap, sticker.matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                active = null;
                for (int i = stickers.size() - 1; i >= 0 && active == null; i--) {
                    Matrix inverse = new Matrix();
                    float[] p = {event.getX(), event.getY()};
                    stickers.get(i).matrix.invert(inverse);
                    inverse.mapPoints(p);
                    Bitmap b = stickers.get(i).bitmap;
                    if (p[0] >= 0 && p[1] >= 0 && p[0] < b.getWidth() && p[1] < b.getHeight()) active = stickers.get(i);
                }
                if (active == null) return false;
                stickers.remove(active);
                stickers.add(active);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int kept = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(kept);
                lastY = event.getY(kept);
                lastDistance = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (active == null) return false;
                if (event.getPointerCount() > 1) {
                    float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
                    float distance = (float) Math.hypot(dx, dy), angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    if (lastDistance > 0) {
                        active.matrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                        active.matrix.postRotate(angle - lastAngle, midX, midY);
                    }
                    lastDistance = distance;
                    lastAngle = angle;
                } else {
                    active.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                invalidate();
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
