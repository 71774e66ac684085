/*
 * Robolectric tests drive PostEditor_F the way MainActivity reaches it: setUp puts a blue user
 * photo and a partly red dress into MainActivity's static fields, and open() starts the editor
 * with a bare Intent. Touch input is built by hand in window coordinates and sent through the
 * decor view, so the editor's own listeners handle it. The tests cover moving and pinching the
 * composition, the zoom buttons, the background grid and colour picker, the adjust sliders and
 * their filter arithmetic, the accessory lists with load-more online and offline, text stickers,
 * and saving. The helpers share the field ed, so every test calls open() before tapping by id or
 * reading the screen.
 */
package com.selvelix.fashion.suit.editor;

import static com.selvelix.fashion.suit.editor.AndroidStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selvelix.fashion.suit.editor.FashionActvities.BlenderAlbum;
import com.selvelix.fashion.suit.editor.FashionActvities.DressSelection;
import com.selvelix.fashion.suit.editor.FashionActvities.MainActivity;
import com.selvelix.fashion.suit.editor.FashionActvities.PostEditor_F;
import com.selvelix.fashion.suit.editor.FashionActvities.StickerCategoriesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adapters.DressListAdapter;
import app.adapters.StickerListAdapter;
import app.suit.util.AppHelper;
import sticker.StickerTextView;

import com.flask.colorpicker.ColorPickerView;

/** PostEditor_F as MainActivity's Continue opens it: pictures in MainActivity's statics, then new Intent(this, PostEditor_F.class). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostEditorTest {
    /**
     * The application context, used for intents, system services and shared preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set only by open(); tap(int), screen() and the assertions read it.
     */
    private PostEditor_F ed;

    @Before
    public void setUp() throws Exception {
        AndroidStart.providersAndServers();
        // The user photo (blue) and a dress (red, transparent around it), as MainActivity hands them over.
        Bitmap user = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        // A uniformly blue photo, so any of its pixels reads exactly Color.BLUE.
        user.eraseColor(Color.BLUE);
        Bitmap dress = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Only x 50..150 and y 150..300 become red; everything else stays transparent. If both
        // pictures fill the container at one scale, the container's centre column at 9/10 height
        // maps to (100, 270), inside the rectangle, and at 1/10 height to (100, 30), where the
        // blue photo shows through.
        new Canvas(dress).drawRect(50, 150, 150, 300, red);
        // The editor reads these statics when it is created, so they must be set before open().
        MainActivity.userImageBitmap = user;
        MainActivity.dressImageBitmap = dress;
    }

    private void open() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before any touch.
        ed = Robolectric.buildActivity(PostEditor_F.class, new Intent(app, PostEditor_F.class)).setup().get();
        idle(6000); // the 150 ms capture and the 5 s background list
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs each task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Bitmap screen() {
        // The bitmap is in window coordinates, the same ones at() returns, so a point from at()
        // can index it directly.
        View decor = ed.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        return b;
    }

    private static float[] at(View v, float x, float y) {
        // Turns a view-local point into window coordinates, which is what the decor expects; a
        // view at (20, 100) and local point (10, 5) give (30, 105).
        int[] l = new int[2];
        v.getLocationInWindow(l);
        return new float[]{l[0] + x, l[1] + y};
    }

    private static MotionEvent event(int action, float... xy) {
        // The arguments are x,y pairs, one per finger; an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Ids run 0..n-1, so each pointer's index equals its id.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal; the action may carry a pointer index in bits 8 and
        // up, as the pinch below uses.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A finger pressed at a view's local point, moved by dx/dy in steps, lifted. */
    private void drag(View v, float x, float y, float dx, float dy) {
        float[] p = at(v, x, y);
        View decor = v.getRootView();
        // Sent to the root rather than to v, so normal dispatch picks the target and parent
        // listeners see the gesture too.
        decor.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, p[0], p[1]));
        // Four even steps; dx 60 moves the finger by 15, 30, 45, then 60.
        for (int i = 1; i <= 4; i++)
            decor.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, p[0] + dx * i / 4, p[1] + dy * i / 4));
        decor.dispatchTouchEvent(event(MotionEvent.ACTION_UP, p[0] + dx, p[1] + dy));
        // A view posts its click on ACTION_UP, so the looper must run before the click's effects
        // show.
        idle(10);
    }

    private void tap(View v) {
        // A zero-distance drag at the centre.
        drag(v, v.getWidth() / 2f, v.getHeight() / 2f, 0, 0);
    }

    private void tap(int id) {
        tap(ed.findViewById(id));
    }

    /** The first view under root of that class (and with that text, if given). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // The text filter casts to TextView, so it may only be used with TextView types; matching
        // ignores case.
        if (type.isInstance(root) && (text == null || text.equalsIgnoreCase(((TextView) root).getText().toString())))
            return type.cast(root);
        // Depth-first, children in index order; the first match wins and null means none was
        // found.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private static void fastNetwork(Context context) {
        // Gives the active network a downstream bandwidth of 1000 kbps; tests call this before
        // anything that needs the network, and to come back online.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).setLinkDownstreamBandwidthKbps(1000);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void opensTheCompositionWhichMovesScalesRotatesAndZooms() {
        open();
        View container = ed.findViewById(R.id.rl_image_view_container_P);
        // The dress is drawn in front of the user photo (both fitted to the container).
        int w = container.getWidth(), h = container.getHeight();
        // editBitmap is indexed with container sizes, so it is expected to match the container's
        // dimensions.
        assertEquals(Color.RED, ed.editBitmap.getPixel(w / 2, h * 9 / 10));
        assertEquals(Color.BLUE, ed.editBitmap.getPixel(w / 2, h / 10));

        // Drags from the centre by (60, 40); the container starts at (0, 0) in its parent, so its
        // new position equals the drag.
        drag(container, w / 2f, h / 2f, 60, 40);
        assertEquals(60f, container.getX(), 0.5f);
        assertEquals(40f, container.getY(), 0.5f);
        // Taken after the move, because at() reads the view's current location.
        float[] c = at(container, w / 2f, h / 2f);
        View decor = ed.getWindow().getDecorView();
        // Two fingers 100 px apart horizontally, then moved to 200 px apart vertically: the
        // distance doubles to scale 2 and the line between them turns by 90°. The abs and % 180
        // accept either direction, so -90 also passes.
        decor.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, c[0] - 50, c[1]));
        decor.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, c[0] - 50, c[1], c[0] + 50, c[1]));
        decor.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, c[0], c[1] - 100, c[0], c[1] + 100));
        assertEquals(2f, container.getScaleX(), 0.05f);
        assertEquals(90f, Math.abs(container.getRotation()) % 180, 0.5f);

        tap(R.id.btn_options); // the first tap wires the zoom buttons (onClick="zoom")
        tap(R.id.btn_options);
        // Lets delayed work from the toggle run before visibility is checked.
        idle(1000);
        assertEquals(View.VISIBLE, ed.findViewById(R.id.options_layout).getVisibility());
        // The assertions trace steps of 0.2 from 1.0: 1.2, 1.4, then back to 1.2.
        tap(R.id.zoomin);
        tap(R.id.zoomin);
        assertEquals(1.4f, ed.zoomLayout.getScaleX(), 0.01f);
        tap(R.id.zoomout);
        assertEquals(1.2f, ed.zoomLayout.getScaleX(), 0.01f);
        // A further tap hides the panel again.
        tap(R.id.btn_options);
        idle(1000);
        assertEquals(View.GONE, ed.findViewById(R.id.options_layout).getVisibility());
    }

    @Test
    public void backgroundGridSetsTheFullImageOrAColourAndOfflineToasts() throws Exception {
        // DressSelection fills the background list from the stand-in server, as on the way here.
        Intent select = new Intent(app, DressSelection.class).putExtra(AppHelper.categoryCodeKey, 0)
                .putExtra(AppHelper.categoryNameKey, "Dresses").putExtra(AppHelper.categoryPositionKey, 0);
        Robolectric.buildActivity(DressSelection.class, select).setup();
        // waitFor polls until the static list holds all four items; the grid below is expected to
        // show those same four.
        waitFor(() -> DressSelection.dressItems != null && DressSelection.dressItems.size() == 4);
        open();
        tap(R.id.background_layout_P);
        tap(R.id.addBackground_P);
        RecyclerView grid = ed.findViewById(R.id.recycler_view_background_P);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(4, grid.getChildCount());
        DressListAdapter adapter = (DressListAdapter) grid.getAdapter();
        // The grid item's URL points at the thumbnail.
        assertTrue(adapter.items.get(1).getImageUrl().endsWith("images/Background_Eraser/2_thumb.png"));

        tap(grid.getChildAt(1));
        View canvas = ed.findViewById(R.id.constraintLayout_);
        // Polled, not asserted at once, because the background arrives later than the tap.
        waitFor(() -> canvas.getBackground() instanceof BitmapDrawable);
        // A width of 480 tells the full image apart from its thumbnail.
        assertEquals(480, ((BitmapDrawable) canvas.getBackground()).getBitmap().getWidth()); // the full image, not the thumbnail
        assertEquals(View.GONE, grid.getVisibility());

        tap(R.id.background_layout_P);
        tap(R.id.addColorBack_P);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class, null);
        // A press without movement at one third of the picker's width selects a colour there.
        drag(picker, picker.getWidth() / 3f, picker.getHeight() / 2f, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        int colour = ((ColorDrawable) canvas.getBackground()).getColor();
        assertNotEquals(Color.WHITE, colour);
        // The applied colour is stored under "color_1"; the default of 0 fails the check unless
        // the colour really is 0.
        assertEquals(colour, app.getSharedPreferences("color_picker_dialog", 0).getInt("color_1", 0));

        // With no active network info the editor treats the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.addBackground_P);
        assertEquals(ed.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adjustSlidersChangeThePictureAndReleaseShowsAllThreeCombined() {
        open();
        tap(R.id.adjest_layout__);
        tap(R.id.brightnes_btn_P);
        SeekBar bar = ed.findViewById(R.id.seekbar_brightness);
        // Starts at the bar's middle and moves right by a quarter of its width.
        drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, bar.getWidth() / 4f, 0);
        assertTrue(bar.getProgress() > 130);
        View preview = ed.findViewById(R.id.image_preview);
        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) preview).getDrawable()).getBitmap();
        // Identity, not equality: the preview shows resultBitmap itself.
        assertTrue(shown == ed.resultBitmap);
        int y = ed.editBitmap.getHeight() / 10;
        int x = ed.editBitmap.getWidth() / 2;
        // The source stays untouched; only the shown copy changes.
        assertEquals(Color.BLUE, ed.editBitmap.getPixel(x, y));
        // Brightening adds to every channel, so pure blue's red channel rises above 0.
        assertTrue(Color.red(shown.getPixel(x, y)) > 30); // blue, brightened
    }

    /** Brightness is progress-100, contrast and saturation progress/100; on release brightness, saturation, contrast run in that order. */
    @Test
    public void filterMathsAsTheEditorCombinesThem() {
        open();
        // A 2x1 bitmap gives exact per-pixel results to check the arithmetic against.
        ed.editBitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        ed.editBitmap.setPixel(0, 0, Color.rgb(100, 100, 100));
        ed.editBitmap.setPixel(1, 0, Color.rgb(200, 100, 0));
        SeekBar brightness = ed.findViewById(R.id.seekbar_brightness);
        SeekBar contrast = ed.findViewById(R.id.seekbar_constrant);
        SeekBar saturation = ed.findViewById(R.id.seekbar_saturation);
        brightness.setProgress(150);
        contrast.setProgress(200);
        // The listener reads every bar's current progress, so brightness counts here even though
        // the contrast bar is passed.
        ed.onStopTrackingTouch(contrast);
        // (100 + 50 - 128) * 2 + 128 = 172; contrast first would give 122.
        assertEquals(Color.rgb(172, 172, 172), ed.resultBitmap.getPixel(0, 0));
        brightness.setProgress(100);
        contrast.setProgress(100);
        saturation.setProgress(0);
        ed.onStopTrackingTouch(saturation);
        // The luminance weights applied to (200, 100, 0); blue's weight drops out since blue is 0,
        // leaving about 118.5 before rounding.
        int grey = Math.round(0.299f * 200 + 0.587f * 100);
        assertEquals(Color.rgb(grey, grey, grey), ed.resultBitmap.getPixel(1, 0));
        // Brightness 0, contrast 1 and saturation 1 leave the pixel exactly as it was.
        saturation.setProgress(100);
        ed.onStopTrackingTouch(saturation);
        assertEquals(Color.rgb(200, 100, 0), ed.resultBitmap.getPixel(1, 0));
    }

    private StickerCategoriesFragment accessories() throws Exception {
        // Fast network first, so the panel's server requests succeed.
        fastNetwork(app);
        tap(R.id.accessories_layout_P);
        idle(100);
        // The panel exists only once the tap has been handled.
        StickerCategoriesFragment panel = ed.selectionFragment;
        waitFor(() -> panel.hatItems.size() == 4 && panel.necklaceItems.size() == 4);
        return panel;
    }

    private void scrollToEnd(RecyclerView list) throws Exception {
        // Scrolling far past the end reaches the last item and starts load-more.
        list.scrollBy(0, 5000);
        idle(2100); // the load-more's 2 s delay
        // 12 bundled plus 4 server items gives 16.
        waitFor(() -> list.getAdapter().getItemCount() >= 16);
    }

    @Test
    public void accessoriesShowBundledThenServerItemsAndATapAddsASticker() throws Exception {
        open();
        StickerCategoriesFragment panel = accessories();
        RecyclerView earrings = ed.findViewById(R.id.stickerlist_earrings);
        // The 12 bundled items come before any server item.
        assertEquals(12, earrings.getAdapter().getItemCount());
        // Item 11, the last bundled one, points at a drawable resource.
        assertTrue(panel.earringsAdapter.getItemUrl(11).endsWith("/drawable/ear11"));
        scrollToEnd(earrings);
        // Item 12 is the first server item.
        assertTrue(panel.earringsAdapter.items.get(12).getImageUrl().endsWith("Jewellery_App/Earrings/1_thumb.png"));

        // findViewByPosition returns only laid-out items, so position 12 must be scrolled into
        // view first.
        earrings.scrollToPosition(12);
        idle(100);
        tap(earrings.getLayoutManager().findViewByPosition(12));
        idle(100);
        // The item's menu opens in a window of its own; the last root in WindowManagerGlobal's
        // view list is that newest window.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView menu = find(windows.get(windows.size() - 1), ListView.class, null);
        assertEquals("Apply", String.valueOf(menu.getAdapter().getItem(0)));
        View stickers = ed.findViewById(R.id.sticker_panel);
        float[] mid = at(stickers, stickers.getWidth() / 2f, stickers.getHeight() / 2f);
        // The colour at the sticker area's centre before applying, for comparison.
        int before = screen().getPixel((int) mid[0], (int) mid[1]);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // The click returns at once, with the download still running behind the progress dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, screen().getPixel((int) mid[0], (int) mid[1]));
        // The accessory panel closes as soon as Apply is chosen.
        assertEquals(View.GONE, ed.findViewById(R.id.mainContainer).getVisibility());
        // Then the full server image (an oval of its own colour) is drawn in the middle of the sticker view.
        waitFor(() -> screen().getPixel((int) mid[0], (int) mid[1]) != before);
        // The progress dialog is gone once the sticker has been drawn.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** Each list's load-more takes the next 12 server items, so the first one shown after the bundled 12 is server item 1. */
    @Test
    public void everyListsLoadMoreStartsAtTheFirstServerItem() throws Exception {
        open();
        StickerCategoriesFragment panel = accessories();
        // Four parallel arrays, indexed alike: button text, adapter, list id, and the server
        // folder name in the item URLs.
        String[] buttons = {"Earrings", "Necklaces", "Hairbands", "Hats"};
        StickerListAdapter[] adapters = {panel.earringsAdapter, panel.necklaceAdapter, panel.hairbandAdapter, panel.hatAdapter};
        int[] lists = {R.id.stickerlist_earrings, R.id.stickerlist_necklaces, R.id.stickerlist_hairbands, R.id.stickerlist_hat};
        String[] keys = {"Earrings", "Face_Costumes", "Headband", "Caps"};
        for (int i = 0; i < 4; i++) {
            // The tab buttons are found by their text inside the panel.
            tap(find(ed.findViewById(R.id.mainContainer), TextView.class, buttons[i]));
            idle(100);
            scrollToEnd(ed.findViewById(lists[i]));
            for (int n = 0; n < 4; n++)
                assertTrue(adapters[i].items.get(12 + n).getImageUrl().endsWith(keys[i] + "/" + (n + 1) + "_thumb.png"));
        }
    }

    /** Offline when a load-more ends: a later scroll asks again, with one dialog however often it scrolls, and loads once back online. */
    @Test
    public void offlineLoadMoreShowsOneDialogAndAsksAgainLater() throws Exception {
        open();
        accessories();
        RecyclerView earrings = ed.findViewById(R.id.stickerlist_earrings);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        earrings.scrollBy(0, 5000); // load-more starts
        // Offline while load-more's delay is still pending, so it ends without a network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        idle(2100);
        // Nothing is added while offline.
        assertEquals(12, earrings.getAdapter().getItemCount());
        // Baseline, so only dialogs shown from here on are counted.
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < 3; i++) {
            // Each up-and-down pair reaches the end again, asking for more each time.
            earrings.scrollBy(0, -20);
            earrings.scrollBy(0, 20);
        }
        // Three more end-of-list scrolls add exactly one dialog.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().dismiss();
        fastNetwork(app);
        // Scrolling up first makes scrollToEnd's scroll a fresh arrival at the end.
        earrings.scrollBy(0, -20);
        scrollToEnd(earrings);
    }

    private StickerTextView addText(String text, boolean pickColour) {
        tap(R.id.add_text_P);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(text);
        if (pickColour) {
            View picker = dialog.findViewById(R.id.color_picker_view);
            // Picks a colour at two thirds of the picker's width.
            drag(picker, picker.getWidth() * 2 / 3f, picker.getHeight() / 2f, 0, 0);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        screen(); // a draw places the sticker's box and icons
        ViewGroup frame = ed.findViewById(R.id.test_frame);
        // The newest sticker is the frame's last child.
        return (StickerTextView) frame.getChildAt(frame.getChildCount() - 1);
    }

    private static RectF box(StickerTextView t) {
        RectF r = t.getTextRect();
        // The text rect widened by 20 on each side and 10 at the bottom; the tests treat its
        // corners as the icon spots (delete top-left, rotate/scale bottom-right).
        return new RectF(r.left - 20, r.top, r.right + 20, r.bottom + 10);
    }

    @Test
    public void addTextWithColourThenSelectMoveRotateScaleAndDelete() {
        open();
        StickerTextView text = addText("Hello", true);
        assertEquals("Hello", text.text);
        // The picked colour reached the text paint.
        assertNotEquals(Color.BLACK, text.textPaint.getColor());
        // Draws both layouts; the test only needs each draw to finish.
        text.curved = true; // curved text draws along a circle
        screen();
        text.curved = false;
        screen();

        drag(text, 0, 0, 0, 0); // a tap off the box deselects
        assertTrue(!text.selected);
        RectF box = box(text);
        // The centre before moving, to compare with after the drag.
        int x = text.centerX, y = text.centerY;
        drag(text, box.centerX(), box.centerY(), 40, 30);
        assertTrue(text.selected);
        assertEquals(x + 40, text.centerX, 4);
        assertEquals(y + 30, text.centerY, 4);

        screen();
        box = box(text);
        // Dragging the bottom-right icon to the right by half the box width both enlarges and
        // turns the text.
        drag(text, box.right, box.bottom, box.width() / 2, 0); // the rotate/scale icon
        assertTrue(text.scale > 1.1f);
        assertNotEquals(0f, text.rotateAngle, 0.1f);

        screen();
        box = box(text);
        // The top-left corner's offset from the box centre, rotated by the sticker's angle to find
        // where the delete icon now is. At 90°, an offset of (-50, -20) becomes (20, -50).
        float[] corner = {box.left - box.centerX(), box.top - box.centerY()};
        double a = Math.toRadians(text.rotateAngle);
        drag(text, (float) (box.centerX() + corner[0] * Math.cos(a) - corner[1] * Math.sin(a)),
                (float) (box.centerY() + corner[0] * Math.sin(a) + corner[1] * Math.cos(a)), 0, 0); // the delete icon
        // The sticker is already selected, so one tap on the delete icon clears it.
        assertNull(text.text);
    }

    /** Deleting one of two text stickers clears that one only; an empty text becomes the app name. */
    @Test
    public void deletingATextStickerFindsThatSticker() {
        open();
        StickerTextView first = addText("First", false);
        // An empty entry takes the app name as its text.
        StickerTextView second = addText("", false);
        assertEquals(ed.getString(R.string.app_name), second.text);
        // Adding a sticker deselects the one before it.
        assertTrue(!first.selected);

        RectF box = box(second);
        // Moved 400 px down so the newer sticker no longer covers the older one's icon.
        drag(second, box.centerX(), box.centerY(), 0, 400); // move the newer one off the older one
        screen();
        RectF old = box(first);
        drag(first, old.left, old.top, 0, 0); // first tap on the delete icon selects
        drag(first, old.left, old.top, 0, 0); // the second deletes
        assertNull(first.text);
        // The other sticker keeps its text.
        assertEquals(ed.getString(R.string.app_name), second.text);
    }

    @Test
    public void saveAsksPermissionThenWritesTheJpegAndOpensTheAlbum() throws Exception {
        open();
        // Saved pictures go here, under the app's external Pictures directory.
        File folder = new File(ed.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Fashion_SuitZee");
        View save = find(ed.getWindow().getDecorView(), TextView.class, "Save");
        // Without the media permission, nothing is written.
        tap(save);
        idle(100);
        assertTrue(!folder.exists() || folder.list().length == 0);

        // Granting the permission lets the next save go ahead.
        shadowOf(ed.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // The parent must exist for createNewFile to succeed.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile()); // a file where the folder goes: the JPEG can't be written
        shadowOf(ed).clearNextStartedActivities(); // the permission request
        tap(save);
        idle(100);
        // A failed write shows the error toast, opens no album and keeps the editor open.
        assertEquals(ed.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ed).getNextStartedActivity());
        assertTrue(!ed.isFinishing());

        // Removing the blocking file lets the next save succeed.
        assertTrue(folder.delete());
        tap(save);
        idle(100);
        String[] files = folder.list();
        assertEquals(1, files.length);
        // Name pattern: "FSE-", 8 digits, "-", 6 digits, ".jpg".
        assertTrue(files[0].matches("FSE-\\d{8}-\\d{6}\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(new File(folder, files[0]).getPath());
        View canvas = ed.findViewById(R.id.constraintLayout_);
        // The JPEG has the canvas's exact size.
        assertEquals(canvas.getWidth(), saved.getWidth());
        assertEquals(canvas.getHeight(), saved.getHeight());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(ed.getString(R.string.save_image)));
        // After a successful save the album opens and the editor finishes.
        assertEquals(BlenderAlbum.class.getName(), shadowOf(ed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ed.isFinishing());
    }
}
