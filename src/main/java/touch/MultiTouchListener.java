package touch;

import android.view.MotionEvent;
import android.view.View;

import selection.SlotSelectionListener;

/**
 * Moves the touched view with one finger; with two fingers it moves, scales and rotates it by the
 * change of the fingers' midpoint, spacing and angle. A touch first reports the view's id to the
 * selection listener.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private static SlotSelectionListener selectionListener;

    // Last finger position (or two-finger midpoint, spacing and angle) in the parent's coordinates.
    private float lastX, lastY, lastSpacing, lastAngle;
    private boolean restart;

    public static void setSelectionListener(SlotSelectionListener listener) {
        selectionListener = listener;
    }

    protected void onTouched(View view) {
        if (selectionListener != null) {
            selectionListener.onSlotSelected(view.getId());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onTouched(view);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // The set of fingers changed: the next move only records where they are.
            restart = true;
            return true;
        }
        if (action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        boolean twoFingers = event.getPointerCount() >= 2;
        float[] points = twoFingers
                ? new float[]{event.getX(0), event.getY(0), event.getX(1), event.getY(1)}
                : new float[]{event.getX(), event.getY()};
        // The event is in the view's own (moved, scaled, rotated) frame; map it into the parent's.
        view.getMatrix().mapPoints(points);
        float x = points[0], y = points[1], spacing = 0, angle = 0;
        if (twoFingers) {
            x = (points[0] + points[2]) / 2;
            y = (points[1] + points[3]) / 2;
            spacing = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
            angle = (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
        }
        if (!restart) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (twoFingers && lastSpacing > 0 && spacing > 0) {
                float scale = view.getScaleX() * spacing / lastSpacing;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastSpacing = spacing;
        lastAngle = angle;
        restart = false;
        return true;
    }
}
