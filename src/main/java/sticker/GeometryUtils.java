package sticker;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/** Point and rectangle helpers for the text sticker. Angles are in degrees. */
public class GeometryUtils {

    /** Rotates the point about (centerX, centerY); the result is truncated to whole pixels. */
    public static void rotatePoint(Point point, float centerX, float centerY, float degrees) {
        double radians = Math.toRadians(degrees);
        double dx = point.x - centerX;
        double dy = point.y - centerY;
        point.set((int) (dx * Math.cos(radians) - dy * Math.sin(radians) + centerX),
                (int) (dx * Math.sin(radians) + dy * Math.cos(radians) + centerY));
    }

    /** Moves the rectangle so that its centre turns about (centerX, centerY); its size stays. */
    public static void rotateRect(RectF rect, float centerX, float centerY, float degrees) {
        double radians = Math.toRadians(degrees);
        float dx = rect.centerX() - centerX;
        float dy = rect.centerY() - centerY;
        float newX = (float) (dx * Math.cos(radians) - dy * Math.sin(radians) + centerX);
        float newY = (float) (dx * Math.sin(radians) + dy * Math.cos(radians) + centerY);
        rect.offset(newX - rect.centerX(), newY - rect.centerY());
    }

    /** Scales the rectangle about its centre. */
    public static void scaleRect(RectF rect, float scale) {
        float dx = rect.width() * (scale - 1) / 2;
        float dy = rect.height() * (scale - 1) / 2;
        rect.set(rect.left - dx, rect.top - dy, rect.right + dx, rect.bottom + dy);
    }

    /**
     * Adds one text line below the bounds: the width grows to the line's if wider, the height by
     * the line's height (at least minLineHeight) plus the spacing.
     */
    public static void appendLineBounds(Rect bounds, Rect line, int spacing, int minLineHeight) {
        int right = Math.max(bounds.right, bounds.left + line.width());
        bounds.set(bounds.left, bounds.top, right, bounds.bottom + spacing + Math.max(line.height(), minLineHeight));
    }
}
