/*
 * Drives the photo editor along the user's path. DressSelection is built with a category intent,
 * and the test waits for its dress list. Its openEditor intent is then used to build MainActivity
 * under a controller kept in the editor field. Each test presses the editor's buttons, sends
 * synthetic touches, and checks bitmaps, visibilities, started intents and MainActivity's static
 * fields. The dress and photo are redrawn before every test, and a static eraser result from an
 * earlier test is cleared there. Background work is awaited with AndroidStart.waitFor, which
 * advances the main looper in 25 ms steps for at most 10 s.
 */
package com.selvelix.fashion.suit.editor;

import static com.selvelix.fashion.suit.editor.AndroidStart.idle;
import static com.selvelix.fashion.suit.editor.AndroidStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvelix.fashion.suit.editor.EraseImage.EraserUtills.BrushImageView;
import com.selvelix.fashion.suit.editor.FashionActvities.BlenderAlbum;
import com.selvelix.fashion.suit.editor.FashionActvities.DressSelection;
import com.selvelix.fashion.suit.editor.FashionActvities.HomeActivity;
import com.selvelix.fashion.suit.editor.FashionActvities.MainActivity;
import com.selvelix.fashion.suit.editor.FashionActvities.PostEditor_F;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.resources.InfoDialogFragment;
import app.suit.util.AppHelper;
import eraser.EraserFragment;
import editor.fragments.BeautyFragment;

/** The photo editor (MainActivity) opened as DressSelection opens it, each job driven through its own buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorFlowTest {
    /**
     * Solid colours drawn into the test bitmaps, so pixels read back from the editor can be
     * compared exactly: PHOTO_FG is the photo's central square and PHOTO_BG its surround.
     */
    static final int DRESS = Color.RED, PHOTO_BG = Color.GREEN, PHOTO_FG = Color.BLUE;
    private final Application app = RuntimeEnvironment.getApplication();
    private Bitmap dress;
    /**
     * Rebuilt in setUp, but adjustSlidersRenderTheUserPhotoWhenReleased replaces it before calling
     * editorWithPhoto, which reads this field.
     */
    private Bitmap photo;
    /** The editor's controller, to pause, save and recreate it as Android does. */
    public ActivityController<MainActivity> editor;

    @Before
    public void setUp() throws Exception {
        // Run before every test because openEditor builds activities that use the library
        // providers and the servers.
        AndroidStart.providersAndServers();
        MainActivity.cachedUserBitmap = null; // static: an earlier test's eraser result
        // A dress on a clear ground, and a photo: a blue square on green.
        dress = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // A red rectangle 100 px wide and 300 px tall, centred on a 300×400 transparent bitmap, so
        // the dress's corners stay at alpha 0.
        new Canvas(dress).drawRect(100, 50, 200, 350, paint(DRESS));
        photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(PHOTO_BG);
        // The photo is 200×200 green with a blue square spanning 50 to 150 on both axes, so its
        // centre pixel is PHOTO_FG and its corners are PHOTO_BG.
        new Canvas(photo).drawRect(50, 50, 150, 150, paint(PHOTO_FG));
    }

    /**
     * A new Paint is made per call with only the colour set; the default fill style makes drawRect
     * paint solid rectangles.
     */
    static android.graphics.Paint paint(int color) {
        android.graphics.Paint p = new android.graphics.Paint();
        p.setColor(color);
        return p;
    }

    // ---- helpers

    /** MainActivity as DressSelection (editor mode) opens it with the dress the user tapped; the background list is DressSelection's. */
    MainActivity openEditor() throws Exception {
        // The extras select category code 0 at position 0; the next step waits for that category's
        // four items.
        Intent intent = new Intent(app, DressSelection.class).putExtra(AppHelper.categoryCodeKey, 0)
                .putExtra(AppHelper.categoryNameKey, "Dresses").putExtra(AppHelper.categoryPositionKey, 0);
        DressSelection dresses = Robolectric.buildActivity(DressSelection.class, intent).setup().get();
        // dressItems is static and filled by background work, so this polls until it holds four
        // items; otherwise waitFor's assertion fails after 10 s.
        waitFor(() -> DressSelection.dressItems.size() == 4);
        // openEditor only starts MainActivity through an intent, which Robolectric records instead
        // of launching. The recorded intent is taken and built with setup, which runs create,
        // start and resume.
        dresses.openEditor(dress);
        Intent started = shadowOf(dresses).getNextStartedActivity();
        // The controller is kept in the field so tests can later pause, stop and restart the
        // editor.
        editor = Robolectric.buildActivity(MainActivity.class, started).setup();
        // Lets work posted during resume run before the caller inspects dialogs and views.
        idle();
        return editor.get();
    }

    /** The editor with its guide closed and the photo in the user layer (imports arrive as a blank picture under Robolectric). */
    public MainActivity editorWithPhoto() throws Exception {
        MainActivity a = openEditor();
        // getLatestDialog can return null or a dialog that is already closed, so both cases are
        // checked before dismissing.
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) guide.dismiss();
        ((ImageView) a.findViewById(R.id.user_image_view)).setImageBitmap(photo);
        // Setting the bitmap directly puts a known picture in the user layer; idling lets the view
        // react before the test reads it.
        idle();
        return a;
    }

    /**
     * Works only when the ImageView holds a BitmapDrawable. Any other drawable fails the cast, and
     * no drawable gives a NullPointerException.
     */
    public static Bitmap shown(Activity a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals text
     * exactly, or null when none does. Views that are not groups end their branch at once because
     * the loop condition fails.
     */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static void touch(View v, int action, float x, float y) {
        // Down time and event time are the same and meta state is 0. The event goes straight to v,
        // so x and y are in v's own coordinates.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** The cropper's round trip: runs the crop screen the editor started and hands its result back. */
    static Intent crop(MainActivity a, Bitmap inMediaStore) throws Exception {
        // The crop screen must be the editor's next start-for-result with request code 203; any
        // other pending start fails here.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(203, started.requestCode);
        // When given a bitmap, its PNG bytes are registered for the crop intent's data URI so the
        // cropper can read them. Null means the caller has already registered the input.
        if (inMediaStore != null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            inMediaStore.compress(Bitmap.CompressFormat.PNG, 100, png);
            shadowOf(a.getContentResolver()).registerInputStream(started.intent.getData(), new ByteArrayInputStream(png.toByteArray()));
        }
        // setup runs the cropper to resume. Its result code and intent are then taken from its
        // shadow and delivered to the editor as if it had finished.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        shadowOf(a).receiveResult(started.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Runs whatever the editor's result handling queued, so callers can assert on the outcome
        // right away.
        idle();
        return shadowOf(cropper).getResultIntent();
    }

    /** Picks the item at position of the popup menu the editor just showed. */
    void menuItem(int position) {
        idle();
        // The popup's content is either the ListView itself or a wrapper whose first child is the
        // list.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ListView list = popup instanceof ListView ? (ListView) popup : (ListView) ((ViewGroup) popup).getChildAt(0);
        // performItemClick calls the item listener with a view built by the adapter, so the popup
        // needs no layout pass.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    /**
     * Opens the editor with the photo and presses the background button. It picks the first entry
     * of the eraser button's menu, then taps the second item of the background list once the list
     * has four children. It returns when the background view has a drawable.
     */
    MainActivity withBackgroundImage() throws Exception {
        MainActivity a = editorWithPhoto();
        a.findViewById(R.id.background_btn).performClick();
        // Advances the main looper five seconds so delayed work posted by the background button
        // runs before the menu opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        a.findViewById(R.id.eraser_btn).performClick();
        menuItem(0);
        RecyclerView list = a.findViewById(R.id.recycler_view_background);
        assertEquals(View.VISIBLE, list.getVisibility());
        waitFor(() -> list.getChildCount() == 4);
        View item = list.getChildAt(1);
        // The tap is sent to the list, not the item, as a down and an up at the same point 5 px
        // inside the item's top-left corner in list coordinates.
        touch(list, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5);
        touch(list, MotionEvent.ACTION_UP, item.getLeft() + 5, item.getTop() + 5);
        // The full image arrives through background work, so this waits until the background view
        // has any drawable.
        waitFor(() -> ((ImageView) a.findViewById(R.id.background_iv)).getDrawable() != null);
        return a;
    }

    // ---- 1. open

    @Test
    public void openShowsTheDressAndTheGuideUntilAgreed() throws Exception {
        MainActivity a = openEditor();
        // The dress view shows a bitmap whose pixels equal the dress passed to openEditor.
        assertTrue(shown(a, R.id.dress_image_view).sameAs(dress));
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertNotNull(withText(guide.getWindow().getDecorView(), a.getString(R.string.text_guide_title)));
        ((CheckBox) guide.findViewById(R.id.check_box_i_agree)).performClick();
        withText(guide.getWindow().getDecorView(), a.getString(R.string.text_guide_done)).performClick();
        assertFalse(guide.isShowing());
        assertTrue(app.getSharedPreferences("app_settings", 0).getBoolean("key_editor_guide", false));

        // A second editor opened in the same test must not show another dialog carrying the guide
        // title; only the first guide may have it.
        openEditor();
        for (Dialog shown : ShadowDialog.getShownDialogs())
            assertTrue(shown == guide || withText(shown.getWindow().getDecorView(), a.getString(R.string.text_guide_title)) == null);
    }

    // ---- 2. import

    @Test
    public void photosComeThroughTheCropperIntoTheUserLayerWhichMovesAndSwaps() throws Exception {
        MainActivity a = editorWithPhoto();
        // Permissions are granted first so the gallery and camera buttons start their intents at
        // once.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.POST_NOTIFICATIONS");
        a.findViewById(R.id.G_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked URI is returned as RESULT_OK data. Its bytes are registered only afterwards
        // because the cropper reads them when crop builds it, which is why crop gets null.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        Intent cropped = crop(a, null);
        assertEquals(cropped.getData(), a.croppedImageUri);
        // The cropped file must decode to the same pixels as the 200×200 photo.
        assertTrue(BitmapFactory.decodeFile(cropped.getData().getPath()).sameAs(photo));
        assertNotNull(((ImageView) a.findViewById(R.id.user_image_view)).getDrawable());

        // Camera path: the capture intent carries an output URI. After RESULT_OK with no data, the
        // editor must start the cropper on that same URI. peek checks this without consuming the
        // start, so crop can still take it.
        withText(a.getWindow().getDecorView(), "Camera").performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(shot, shadowOf(a).peekNextStartedActivityForResult().intent.getData());
        crop(a, photo);

        // A touch on the top layer (the dress) offers the layer swap; after it the photo is on top and follows the finger.
        View dressView = a.findViewById(R.id.dress_image_view), userView = a.findViewById(R.id.user_image_view);
        // Touching the dress, the top layer, shows applyChangeFab. Clicking it must make
        // user_image_frame the last child of saveView, which draws on top.
        touch(dressView, MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(View.VISIBLE, a.applyChangeFab.getVisibility());
        a.applyChangeFab.performClick();
        ViewGroup layers = a.findViewById(R.id.saveView);
        assertEquals(a.findViewById(R.id.user_image_frame), layers.getChildAt(layers.getChildCount() - 1));
        // From the touch at (100, 100) to the move at (160, 130), the photo view must be
        // translated by 160 − 100 = 60 and 130 − 100 = 30.
        touch(userView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(userView, MotionEvent.ACTION_MOVE, 100, 100);
        touch(userView, MotionEvent.ACTION_MOVE, 160, 130);
        assertEquals(60f, userView.getTranslationX(), 0.01f);
        assertEquals(30f, userView.getTranslationY(), 0.01f);
    }

    // ---- 3. background

    @Test
    public void backgroundMenuLoadsTheTappedFullImageOrFillsAColour() throws Exception {
        MainActivity a = withBackgroundImage();
        Bitmap background = shown(a, R.id.background_iv);
        // The tapped item is expected at 480 px wide; loading it enables cut and share and hides
        // the list.
        assertEquals(480, background.getWidth());
        assertTrue(a.findViewById(R.id.cut_btn).isEnabled());
        assertTrue(a.findViewById(R.id.share_btn).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.recycler_view_background).getVisibility());

        a.findViewById(R.id.eraser_btn).performClick();
        // The second menu entry opens a colour dialog tagged "1". A touch released at the picker's
        // left edge, half way down, must end as red after the positive button.
        menuItem(1);
        DialogFragment colours = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("1");
        View picker = ((ViewGroup) colours.getDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        touch(picker, MotionEvent.ACTION_UP, 0, picker.getHeight() / 2f);
        ((androidx.appcompat.app.AlertDialog) colours.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        ImageView backgroundView = a.findViewById(R.id.background_iv);
        // Picking a colour empties the image's bitmap and sets the view's background to a
        // ColorDrawable of that colour.
        assertNull(((BitmapDrawable) backgroundView.getDrawable()).getBitmap());
        assertEquals(Color.RED, ((ColorDrawable) backgroundView.getBackground()).getColor());
    }

    // ---- 4. AI cut-out

    @Test
    public void autoCutUploadsTheUserLayerAndShowsTheReturnedCutOut() throws Exception {
        MainActivity a = editorWithPhoto();
        // Waits until the URL1 entry of MySharedPref is filled before starting the cut.
        waitFor(() -> !app.getSharedPreferences("MySharedPref", 0).getString("URL1", "").isEmpty());
        a.findViewById(R.id.background_btn).performClick();
        a.findViewById(R.id.background_color_btn).performClick();
        // Compares references, so any new bitmap in the view ends the wait, whatever its pixels.
        waitFor(() -> shown(a, R.id.user_image_view) != photo);
        Bitmap cut = shown(a, R.id.user_image_view);
        View frame = a.findViewById(R.id.user_image_frame);
        // The cut-out comes back with the user frame's width.
        assertEquals(frame.getWidth(), cut.getWidth());
        // The clear ground around the photo came back transparent; the photo itself is kept.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        // The centre pixel must be opaque and mostly blue: blue above 200, red below 60.
        int centre = cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2);
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 60 && Color.alpha(centre) == 255);
    }

    // ---- 5. eraser

    @Test
    public void eraserOpensOverTheEditorAndDoneShowsItsResultInTheMergeView() throws Exception {
        MainActivity a = editorWithPhoto();
        a.findViewById(R.id.background_btn).performClick();
        a.findViewById(R.id.btn_eraserBackground).performClick();
        idle();
        // The eraser opens as the fragment in R.id.eraser with its own guide dialog. Its dress
        // view must show the very MainActivity.dressImageBitmap instance, and its brush centre
        // must be at half the window width, within 1 px.
        EraserFragment eraser = (EraserFragment) a.getSupportFragmentManager().findFragmentById(R.id.eraser);
        View v = eraser.getView();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.tv_eraser_guide_title)));
        assertTrue(shown(a, R.id.image_view_dress) == MainActivity.dressImageBitmap);
        assertEquals(a.getWindow().getDecorView().getWidth() / 2f, ((BrushImageView) v.findViewById(R.id.brushContainingView)).centerX, 1f);
        Bitmap working = ((BitmapDrawable) ((ImageView) v.findViewById(R.id.drawingImageView)).getDrawable()).getBitmap();
        // The eraser's working bitmap starts with the same pixels as MainActivity.userImageBitmap.
        assertTrue(working.sameAs(MainActivity.userImageBitmap));

        // One stroke across the middle of the picture, then Done.
        ImageView drawing = v.findViewById(R.id.drawingImageView);
        // The stroke runs 100 px horizontally through the drawing's centre, shifted 250 px down.
        // After Done, the centre pixel of MainActivity.cachedUserBitmap must be transparent.
        float cx = drawing.getWidth() / 2f, cy = drawing.getHeight() / 2f + 250;
        touch(drawing, MotionEvent.ACTION_DOWN, cx - 50, cy);
        touch(drawing, MotionEvent.ACTION_MOVE, cx, cy);
        touch(drawing, MotionEvent.ACTION_MOVE, cx + 50, cy);
        touch(drawing, MotionEvent.ACTION_UP, cx + 50, cy);
        v.findViewById(R.id.iv_done).performClick();
        // 400 ms of looper time lets the fragment's removal and the merge view update finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.eraser));
        assertEquals(View.VISIBLE, a.findViewById(R.id.merge_image_frame).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.user_image_frame).getVisibility());
        assertNotNull(((ImageView) a.findViewById(R.id.merge_image_view)).getDrawable());
        Bitmap erased = MainActivity.cachedUserBitmap;
        assertEquals(0, Color.alpha(erased.getPixel(erased.getWidth() / 2, erased.getHeight() / 2)));
    }

    // ---- 6. adjust

    static void slide(SeekBar bar, float fraction) {
        // Maps fraction to an x inside the padded track. With 10 px padding on each side and width
        // 200, 0.4 gives 10 + 0.4 × 180 = 82. DOWN, MOVE and UP at one point set the value and
        // release the bar, which is when the editor renders.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()), y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, x, y);
        touch(bar, MotionEvent.ACTION_MOVE, x, y);
        touch(bar, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void adjustSlidersRenderTheUserPhotoWhenReleased() throws Exception {
        // A photo of two greys with a sharp edge between them.
        photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.rgb(64, 64, 64));
        new Canvas(photo).drawRect(100, 0, 200, 200, paint(Color.rgb(192, 192, 192)));
        MainActivity a = editorWithPhoto();
        a.findViewById(R.id.adjust_).performClick();
        idle();
        BeautyFragment beauty = (BeautyFragment) a.getSupportFragmentManager().findFragmentById(R.id.mainContainer_beauty);
        SeekBar smooth = beauty.getView().findViewById(R.id.smooth_value), white = beauty.getView().findViewById(R.id.white_skin_value),
                contrast = beauty.getView().findViewById(R.id.contrast_val);

        // Whitening adds the bar's progress to the channels. With progress w, the dark half must
        // read 64 + w and the light half 192 + w, within 1.
        slide(white, 0.4f);
        waitFor(() -> shown(a, R.id.user_image_view) != photo);
        int w = white.getProgress();
        assertEquals(64 + w, Color.red(shown(a, R.id.user_image_view).getPixel(20, 20)), 1);
        assertEquals(192 + w, Color.red(shown(a, R.id.user_image_view).getPixel(180, 20)), 1);

        // Each slider is set back to zero and the current bitmap captured before the next slider
        // moves, so each wait ends only on that slider's rendering.
        slide(white, 0f);
        Bitmap before = shown(a, R.id.user_image_view);
        slide(contrast, 0.5f);
        waitFor(() -> shown(a, R.id.user_image_view) != before);
        // Contrast scales the distance from 128 by c = 1 + progress / 100. For progress 50, c =
        // 1.5 gives (64 − 128) × 1.5 + 128 = 32 and (192 − 128) × 1.5 + 128 = 224.
        float c = 1 + contrast.getProgress() / 100f;
        assertEquals(Math.round((64 - 128) * c + 128), Color.red(shown(a, R.id.user_image_view).getPixel(20, 20)), 1);
        assertEquals(Math.round((192 - 128) * c + 128), Color.red(shown(a, R.id.user_image_view).getPixel(180, 20)), 1);

        slide(contrast, 0f);
        Bitmap before2 = shown(a, R.id.user_image_view);
        slide(smooth, 1f);
        waitFor(() -> shown(a, R.id.user_image_view) != before2);
        Bitmap smoothed = shown(a, R.id.user_image_view);
        // Full smoothing keeps the flat dark area at 64 within 2. The pixel at x = 98, two pixels
        // left of the edge at 100, must blur to strictly between 80 and 176.
        assertEquals(64, Color.red(smoothed.getPixel(20, 100)), 2);
        int edge = Color.red(smoothed.getPixel(98, 100));
        assertTrue("edge " + edge, edge > 80 && edge < 176);
    }

    // ---- 7. cut, share, info, album

    @Test
    public void cutSharesInfoAndAlbum() throws Exception {
        MainActivity a = withBackgroundImage();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        a.findViewById(R.id.cut_btn).performClick();
        // Cut snapshots saveView into MainActivity.saveViewBitmap and sends it through the
        // cropper. The result keeps the width and is 4/3 as tall, for example 300 wide gives 400,
        // and its centre pixel is unchanged.
        Bitmap snapshot = MainActivity.saveViewBitmap;
        assertEquals(a.findViewById(R.id.saveView).getWidth(), snapshot.getWidth());
        Intent cropped = crop(a, snapshot);
        Bitmap cut = BitmapFactory.decodeFile(cropped.getData().getPath());
        assertEquals(snapshot.getWidth(), cut.getWidth());
        assertEquals(snapshot.getWidth() * 4 / 3, cut.getHeight());
        assertEquals(snapshot.getPixel(snapshot.getWidth() / 2, snapshot.getHeight() / 2), cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertEquals(cropped.getData(), a.croppedImageUri);

        a.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // The info button puts an InfoDialogFragment in R.id.dilog that shows both the capture and
        // the album-share texts.
        a.findViewById(R.id.tut_btn).performClick();
        idle();
        InfoDialogFragment info = (InfoDialogFragment) a.getSupportFragmentManager().findFragmentById(R.id.dilog);
        assertNotNull(withText(info.getView(), a.getString(R.string.jkwfpe_capture)));
        assertNotNull(withText(info.getView(), a.getString(R.string.jkwfpe_albumshare)));

        a.findViewById(R.id.galleryBtn).performClick();
        assertEquals(BlenderAlbum.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void infoShownAfterTheEditorSavedItsStateAppearsWhenItComesBack() throws Exception {
        MainActivity a = editorWithPhoto();
        // The info dialog is requested while the editor is stopped with its state saved. It must
        // appear only after restart, resume and idle.
        editor.pause().stop().saveInstanceState(new android.os.Bundle());
        a.dialogNavigator.showInfoDialog();
        editor.restart().resume();
        idle();
        InfoDialogFragment info = (InfoDialogFragment) a.getSupportFragmentManager().findFragmentById(R.id.dilog);
        assertNotNull(withText(info.getView(), a.getString(R.string.jkwfpe_capture)));
    }

    // ---- 8. save

    @Test
    public void saveAsksForStorageThenShowsTheInterstitialWritesTheJpegAndThePromo() throws Exception {
        MainActivity a = editorWithPhoto();
        a.findViewById(R.id.saveBtnNext).performClick();
        // Save asks for permissions with request code 122, READ_MEDIA_IMAGES first.
        assertEquals(122, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.READ_MEDIA_IMAGES", asked[0]);
        shadowOf(app).grantPermissions(asked);
        // The grant is delivered by calling onRequestPermissionsResult directly. The all-zero
        // results equal PERMISSION_GRANTED.
        a.onRequestPermissionsResult(122, asked, new int[asked.length]);
        assertEquals("This Action May Show Ads", ShadowToast.getTextOfLatestToast());
        // Cleared just before idling, so finding it true afterwards shows the work queued by the
        // save set it.
        HomeActivity.initialized = false;
        idle();
        assertTrue(HomeActivity.initialized);
        // Exactly one file must be in Pictures/Fashion_SuitZee. It must be named FSE- with eight
        // digits, a dash, six digits and .jpg, and decode as an image. The latest dialog must hold
        // makeup_container.
        File[] saved = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Fashion_SuitZee").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("FSE-\\d{8}-\\d{6}\\.jpg"));
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.makeup_container));
    }

    // ---- 9. continue

    @Test
    public void nextHandsBothLayersToThePostEditorAndCloses() throws Exception {
        MainActivity a = editorWithPhoto();
        // saveBtn starts PostEditor_F and finishes the editor. Both static layer bitmaps are sized
        // to the dress frame, so their centres hold the dress red and the photo's blue square.
        a.findViewById(R.id.saveBtn).performClick();
        assertEquals(PostEditor_F.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        View frame = a.findViewById(R.id.dress_image_frame);
        assertEquals(frame.getWidth(), MainActivity.dressImageBitmap.getWidth());
        assertEquals(DRESS, MainActivity.dressImageBitmap.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
        assertEquals(PHOTO_FG, MainActivity.userImageBitmap.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
    }
}
