/*
 * Exercises the background eraser by opening it through the editor's own buttons, then sending
 * synthetic touch events to its drawing view. Picture coordinates are mapped to screen coordinates
 * through the view's current zoom and translation, so tests name picture pixels and then check
 * their alpha. The eraser's history is inferred from the undo and redo buttons' enabled state
 * together with which pixels are transparent. Setup comes from an EditorFlowTest instance, whose
 * editor controller is also used to recreate the activity.
 */
package eraser;

import static com.selvelix.fashion.suit.editor.AndroidStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.selvelix.fashion.suit.editor.EditorFlowTest;
import com.selvelix.fashion.suit.editor.EraseImage.EraserUtills.EditorTouchImageView;
import com.selvelix.fashion.suit.editor.FashionActvities.MainActivity;
import com.selvelix.fashion.suit.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The eraser's strokes and history, in the eraser the editor opens over its user layer (mode 0). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EraserFragmentTest {
    /**
     * Views from the eraser fragment; find must run again after a recreate, because the old views
     * belong to the destroyed fragment.
     */
    private EditorTouchImageView drawing;
    private View undo, redo;
    private SeekBar width;
    /**
     * The seek bar's offset value, read once in find; send adds it to the finger's y as screen
     * pixels.
     */
    private int offset;
    private final EditorFlowTest flow = new EditorFlowTest();

    @Before
    public void openEraser() throws Exception {
        flow.setUp();
        MainActivity a = flow.editorWithPhoto();
        // Opens the background panel and then its eraser; idle lets the fragment transaction
        // commit so findFragmentById can see it.
        a.findViewById(R.id.background_btn).performClick();
        a.findViewById(R.id.btn_eraserBackground).performClick();
        idle();
        find(a);
    }

    private void find(MainActivity a) {
        View v = a.getSupportFragmentManager().findFragmentById(R.id.eraser).getView();
        drawing = v.findViewById(R.id.drawingImageView);
        undo = v.findViewById(R.id.iv_undo);
        redo = v.findViewById(R.id.iv_redo);
        offset = ((SeekBar) v.findViewById(R.id.sb_offset)).getProgress();
        width = v.findViewById(R.id.sb_width);
    }

    /**
     * The eraser's edits are read back from the bitmap the drawing view currently shows.
     */
    private Bitmap working() {
        return ((BitmapDrawable) drawing.getDrawable()).getBitmap();
    }

    /**
     * A pixel counts as erased only when fully transparent; coordinates are truncated to ints and
     * must lie inside the bitmap, or getPixel throws.
     */
    private boolean erased(float x, float y) {
        return Color.alpha(working().getPixel((int) x, (int) y)) == 0;
    }

    private void send(int action, float bx, float by) {
        // The stroke lands offset pixels above the finger: place the finger below the picture point.
        PointF t = drawing.getTransForm();
        float zoom = drawing.getCurrentZoom();
        long now = SystemClock.uptimeMillis();
        // Picture to screen is x * zoom + t.x and y * zoom + t.y + offset: with zoom 0.5, t = (10,
        // 40) and offset 100, picture point (200, 300) is sent at (110, 290).
        drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bx * zoom + t.x, by * zoom + t.y + offset, 0));
    }

    /** A finger stroke along a row of the picture, in picture pixels. */
    private void stroke(float y, float x0, float x1) {
        send(MotionEvent.ACTION_DOWN, x0, y);
        // Moves go in quarter-span steps from x0 to x1, so x0 = 100 and x1 = 300 give moves at
        // 100, 150, 200, 250 and 300 before the up at x1.
        for (float x = x0; x <= x1; x += (x1 - x0) / 4) send(MotionEvent.ACTION_MOVE, x, y);
        send(MotionEvent.ACTION_UP, x1, y);
    }

    @Test
    public void aStrokeClearsItsPathAtTheBrushWidthAndOnlyStrokesInsideThePictureCount() {
        // half is half the brush width in picture pixels, taking the default brush as 70 screen
        // pixels: at zoom 0.5 that is 140 picture pixels, so half is 70. The checks 2 pixels
        // inside and 3 outside that edge leave a small margin.
        float cx = working().getWidth() / 2f, cy = working().getHeight() / 2f, half = (int) (70 / drawing.getCurrentZoom()) / 2f;
        assertFalse(undo.isEnabled());
        stroke(cy, cx - 100, cx + 100);
        assertTrue(erased(cx, cy) && erased(cx - 100, cy) && erased(cx, cy + half - 2));
        assertFalse(erased(cx, cy + half + 3));
        assertTrue(undo.isEnabled());

        // y = -30 lies above the picture, so this stroke must not enter the history: one undo then
        // removes the first stroke and leaves undo disabled.
        stroke(-30, cx - 100, cx + 100);
        undo.performClick();
        assertFalse(erased(cx, cy));
        assertFalse(undo.isEnabled());
    }

    @Test
    public void undoAndRedoReplayTheHistoryAndANewStrokeDropsRedo() {
        float cx = working().getWidth() / 2f, cy = working().getHeight() / 2f;
        stroke(cy - 100, cx - 50, cx + 50);
        stroke(cy + 100, cx - 50, cx + 50);
        // One undo is expected to remove only the later stroke, at cy + 100, and to enable redo.
        undo.performClick();
        assertTrue(erased(cx, cy - 100));
        assertFalse(erased(cx, cy + 100));
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertTrue(erased(cx, cy + 100));
        assertFalse(redo.isEnabled());

        // Stroking after an undo is expected to drop the redo entry, so the next redo click
        // changes nothing and the row at cy + 100 stays intact.
        undo.performClick();
        stroke(cy, cx - 50, cx + 50);
        assertFalse(redo.isEnabled());
        redo.performClick();
        assertFalse(erased(cx, cy + 100));
    }

    @Test
    public void historyKeepsThirtyStrokesAndBurnsTheOlderOnesIntoThePicture() {
        float cx = working().getWidth() / 2f;
        width.setProgress(0);
        // Rows 22 pixels apart inside the photo (the middle of the frame) at the narrowest brush.
        for (int i = 0; i < 31; i++) stroke(150 + 22 * i, cx - 20, cx + 20);
        // Thirty-one strokes against a history of thirty: after thirty undos the history is empty
        // and the last click does nothing, the first row at y = 150 stays erased as part of the
        // picture, and the second row at y = 172 comes back.
        for (int i = 0; i < 31; i++) undo.performClick();
        assertFalse(undo.isEnabled());
        assertTrue(erased(cx, 150));
        assertFalse(erased(cx, 172));
    }

    @Test
    public void twoFingersCancelTheStrokeAndZoomThePicture() {
        // zoom is taken before the pinch so the doubled value can be checked.
        float cx = working().getWidth() / 2f, cy = working().getHeight() / 2f, zoom = drawing.getCurrentZoom();
        send(MotionEvent.ACTION_DOWN, cx - 50, cy);
        send(MotionEvent.ACTION_MOVE, cx, cy);
        // The unfinished stroke already shows in the bitmap at cx - 25, between its down and move
        // points.
        assertTrue(erased(cx - 25, cy));
        pinch(100, 200);
        // A second finger is expected to cancel the stroke and bring those pixels back.
        assertFalse(erased(cx - 25, cy));
        // Spacing 100 growing to 200 is expected to double the zoom.
        assertEquals(2 * zoom, drawing.getCurrentZoom(), 0.01f);
        stroke(cy, cx - 20, cx + 20);
        assertTrue(erased(cx, cy));
        assertTrue(undo.isEnabled());
    }

    @Test
    public void theEraserTheSystemRecreatesKeepsWorking() {
        // recreate goes through destroy and re-create, so a new fragment is found and its history
        // is expected to start empty.
        MainActivity a = flow.editor.recreate().get();
        idle();
        find(a);
        assertFalse(undo.isEnabled());
        float cx = working().getWidth() / 2f, cy = working().getHeight() / 2f;
        stroke(cy, cx - 50, cx + 50);
        assertTrue(erased(cx, cy) && undo.isEnabled());
    }

    /** Two fingers on the picture moving apart from spacing a to b about the view's centre. */
    private void pinch(float a, float b) {
        // Both fingers sit on a horizontal line through the view's centre, symmetric about it.
        float mx = drawing.getWidth() / 2f, my = drawing.getHeight() / 2f;
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        long now = SystemClock.uptimeMillis();
        // Spacing a is sent twice before b, so the gesture starts from a before it sees b; with a
        // = 100 and b = 200 the spread doubles.
        for (float s : new float[]{a, a, b}) {
            MotionEvent.PointerCoords p0 = new MotionEvent.PointerCoords(), p1 = new MotionEvent.PointerCoords();
            p0.x = mx - s / 2;
            p1.x = mx + s / 2;
            p0.y = p1.y = my;
            // More than one pointer needs this long form of obtain; pointer ids 0 and 1 come from
            // the properties array.
            drawing.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, ids,
                    new MotionEvent.PointerCoords[]{p0, p1}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The gesture ends through send, which adds offset to the up event's y.
        send(MotionEvent.ACTION_UP, 0, 0);
    }
}
