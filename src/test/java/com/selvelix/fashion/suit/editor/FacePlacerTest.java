/*
 * Exercises the face placer screen under Robolectric as a user drives it: importing photos into
 * its two slots, moving and selecting them, erasing, adjusting, saving and sharing. setUp builds a
 * dress and grants permissions. start hands that dress over through AppHelper's shared bitmap and
 * builds the activity. The helpers then feed each started request its result in the order the
 * screen asks for them: answer for the gallery and camera, crop for the cropper. drag and touch
 * send synthetic touches to canvasLayout. After each step the main looper is idled or advanced, so
 * posted work has run before anything is asserted.
 */
package com.selvelix.fashion.suit.editor;

import static com.selvelix.fashion.suit.editor.AndroidStart.failToShow;
import static com.selvelix.fashion.suit.editor.AndroidStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvelix.fashion.suit.editor.EraseImage.EraserUtills.EditorTouchImageView;
import com.selvelix.fashion.suit.editor.FacePlacer.FacePlacer;
import com.selvelix.fashion.suit.editor.FacePlacer.categoriesFacePlacerActivity;
import com.selvelix.fashion.suit.editor.FashionActvities.BlenderAlbum;
import com.selvelix.fashion.suit.editor.FashionActvities.DressSelection;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.suit.util.AppHelper;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FacePlacerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before each test; start hands over this very instance, so a test can check it with
     * assertSame rather than by comparing pixels.
     */
    private Bitmap dress;

    @Before
    public void setUp() throws Exception {
        AndroidStart.providersAndServers();
        // With these granted, the camera, gallery and notification paths run without a permission
        // prompt; the save-failure test denies POST_NOTIFICATIONS again on its own.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS);
        // A wide blue dress with a transparent hole for the face.
        dress = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        dress.eraseColor(Color.BLUE);
        Paint clear = new Paint();
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // CLEAR sets every pixel inside the circle to alpha 0: with centre (200, 100) and radius
        // 60, the hole spans x 140..260 and y 40..160, so a photo placed behind the dress shows
        // through there.
        new Canvas(dress).drawCircle(200, 100, 60, clear);
    }

    /** Started as DressSelection.openEditor starts it for a face placer category. */
    private FacePlacer start(int categoryPosition) {
        Intent faceSwap = new Intent(app, FacePlacer.class);
        // The position picks the mode: with 0 the second slot is visible (two-photo mode), with 1
        // it stays hidden, as openShowsTheDressAndTheGuideUntilAgreed checks.
        faceSwap.putExtra(AppHelper.categoryPositionKey, categoryPosition);
        // Must be set before the activity is built, because the dress shown after setup is this
        // same instance.
        AppHelper.setSharedBitmap(dress);
        // setup() runs create, start, postCreate, resume and visible, so the layout exists and
        // clicks work when this returns.
        FacePlacer placer = Robolectric.buildActivity(FacePlacer.class, faceSwap).setup().get();
        idle();
        return placer;
    }

    private static void wait(int millis) {
        // Advances the main looper's clock by millis and runs every delayed task that falls due in
        // that span; erase uses 600 ms around opening and closing the eraser.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Hands the started request's result back, after checking its request code. */
    private static void answer(Activity activity, int requestCode, Intent data) {
        // Takes the oldest request not yet handled, so callers must answer requests in the order
        // the screen started them; a wrong code fails here rather than later.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // Delivered as RESULT_OK with data, as the started app would return it, then idled so the
        // screen's result handling has finished.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** The cropper (request 203) crops what it was given and hands its result back. */
    private static void crop(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, request.requestCode);
        // Only create() runs, so the cropper's result code and result intent are whatever it set
        // while creating; they are passed back unchanged.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).create().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
    }

    private void importFromGallery(FacePlacer placer) throws Exception {
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A fresh 120x160 bitmap, written as lossless PNG so the gallery result decodes to a
            // picture of that size.
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        placer.findViewById(R.id.G_button).performClick();
        // Request code 1 is the gallery. This helper does not crop: the screen then starts the
        // cropper, and each caller answers it with crop.
        answer(placer, 1, new Intent().setData(Uri.fromFile(photo)));
    }

    private void importFromCamera(FacePlacer placer) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Without a resolvable activity for ACTION_IMAGE_CAPTURE the capture intent finds no app;
        // this registers one under made-up names.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The Camera button (android:onClick="takePiC") sits next to the Gallery button.
        ((ViewGroup) placer.findViewById(R.id.G_button).getParent()).getChildAt(1).performClick();
        // Request code 0 is the camera, which returns an 80x60 thumbnail under the "data" extra.
        // The cropper that the screen starts next is answered here, so callers must not call crop
        // again.
        answer(placer, 0, new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)));
        crop(placer);
    }

    private static Bitmap shown(ImageView view) {
        // Assumes the slot shows a BitmapDrawable; the cast throws ClassCastException on any other
        // drawable or on null.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Robolectric's MediaStore hands back a blank bitmap for any picture: colour the slot's photo. */
    private static void paint(ImageView slot, int color) {
        // Colours the shown bitmap in place, so it has to be mutable. Every pixel, alpha included,
        // becomes the given colour.
        shown(slot).eraseColor(color);
        slot.invalidate();
    }

    private static void touch(View canvas, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The event is recycled after dispatch, so
        // nothing may keep it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        canvas.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger on the middle of the slot's photo, moved by dx, dy. */
    private static void drag(FacePlacer placer, ImageView slot, float dx, float dy) {
        View canvas = placer.findViewById(R.id.canvasLayout);
        // Slot centre in canvasLayout coordinates is layout position plus translation plus half
        // the size; for example left 0, width 200 and translationX -100 give x = 0.
        float x = slot.getLeft() + slot.getTranslationX() + slot.getWidth() / 2f;
        float y = slot.getTop() + slot.getTranslationY() + slot.getHeight() / 2f;
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        // A move at the touch-down point comes first, so the whole shift of dx, dy arrives in the
        // single move that follows.
        touch(canvas, MotionEvent.ACTION_MOVE, x, y);
        touch(canvas, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(canvas, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle();
    }

    /** Two photos in two-photo mode, the first moved aside so that both can be touched. */
    private FacePlacer twoPhotos() throws Exception {
        // Mode 0 so that both slots are visible.
        FacePlacer placer = start(0);
        importFromGallery(placer);
        // importFromGallery leaves the cropper unanswered; importFromCamera below answers its own.
        crop(placer);
        importFromCamera(placer);
        // Both slots get the same opaque colour, so slider and eraser effects show up as known
        // pixel values: an erased pixel has alpha 0, and a brightened one becomes, for example,
        // rgb(255, 160, 110).
        paint(placer.findViewById(R.id.canvasImage_view_1), Color.rgb(200, 100, 50));
        paint(placer.findViewById(R.id.canvasImage_view_2), Color.rgb(200, 100, 50));
        // Slot 1 moves by -250, -250 so that touches at slot 2's centre reach slot 2. Later tests
        // build on this offset: another drag of +40 leaves translationX at -210.
        drag(placer, placer.findViewById(R.id.canvasImage_view_1), -250, -250);
        return placer;
    }

    /** Touches the slot, erases a stroke across the middle of its photo in the eraser and presses Done. */
    private static void erase(FacePlacer placer, ImageView slot) {
        // A drag of zero selects the slot without moving it, which makes the erase button visible.
        drag(placer, slot, 0, 0);
        placer.findViewById(R.id.fab_erase_btns).performClick();
        wait(600);
        // The eraser opens as a fragment in R.id.eraser once the 600 ms have run.
        assertNotNull(placer.getSupportFragmentManager().findFragmentById(R.id.eraser));
        ((SeekBar) placer.findViewById(R.id.sb_offset)).setProgress(0);
        EditorTouchImageView drawing = placer.findViewById(R.id.drawingImageView);
        PointF at = drawing.getTransForm();
        // Bitmap coordinates map to view coordinates as transform + coordinate * zoom. For
        // example, with transform (10, 20), zoom 2 and a 120x160 bitmap, the middle row lies at y
        // = 20 + 80 * 2 = 180.
        float zoom = drawing.getCurrentZoom(), middle = at.y + FacePlacer.capturedBitmap.getHeight() / 2f * zoom;
        // The stroke runs from bitmap x = 1 to x = width - 1 along that row (x 12 to 248 in the
        // example), clearing the middle band but not the top rows.
        touch(drawing, MotionEvent.ACTION_DOWN, at.x + zoom, middle);
        touch(drawing, MotionEvent.ACTION_MOVE, at.x + (FacePlacer.capturedBitmap.getWidth() - 1) * zoom, middle);
        touch(drawing, MotionEvent.ACTION_UP, at.x + (FacePlacer.capturedBitmap.getWidth() - 1) * zoom, middle);
        // Done hands the erased bitmap back to the screen; the following wait lets the fragment
        // close and the slot update.
        placer.findViewById(R.id.iv_done).performClick();
        wait(600);
    }

    @Test
    public void openShowsTheDressAndTheGuideUntilAgreed() {
        FacePlacer placer = start(1);
        // Mode 1 shows the handed-over dress itself, not a copy, and keeps the second slot hidden.
        assertSame(dress, shown(placer.findViewById(R.id.m_imagview)));
        assertNotEquals(View.VISIBLE, placer.findViewById(R.id.canvasImage_view_2).getVisibility());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // The guide's description is the placer_guide string rendered as compact HTML, compared as
        // plain text.
        assertEquals(Html.fromHtml(app.getString(R.string.placer_guide), Html.FROM_HTML_MODE_COMPACT).toString(),
                ((TextView) guide.findViewById(R.id.description)).getText().toString());
        ((CheckBox) guide.findViewById(R.id.check_box_i_agree)).setChecked(true);
        Button done = null;
        // The Done button is found by its text among the dialog's touchable views; if none
        // matches, done stays null and the click below throws.
        for (View v : guide.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && app.getString(R.string.info_done).contentEquals(((Button) v).getText())) done = (Button) v;
        }
        done.performClick();
        assertFalse(guide.isShowing());
        // Agreeing and pressing Done stores placerGuideKey as true.
        assertTrue(new PrefsStore(app).getBoolean(AppHelper.placerGuideKey));

        // Counted before the second start; an equal count afterwards shows that the stored flag
        // kept the guide from opening again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        placer = start(0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The same screen in mode 0 shows the second slot.
        assertEquals(View.VISIBLE, placer.findViewById(R.id.canvasImage_view_2).getVisibility());
    }

    @Test
    public void galleryAndCameraFillTheSlotsWhichMoveSelectAndSwapWithTheDress() throws Exception {
        FacePlacer placer = start(0);
        ImageView one = placer.findViewById(R.id.canvasImage_view_1), two = placer.findViewById(R.id.canvasImage_view_2);
        importFromGallery(placer);
        crop(placer);
        // A gallery photo lands in slot 1 only after the crop is answered.
        assertNotNull(one.getDrawable());
        importFromCamera(placer);
        assertNotNull(two.getDrawable());
        // The two slots hold different bitmap objects, not one shared bitmap.
        assertNotEquals(shown(one), shown(two));

        View eraseButton = placer.findViewById(R.id.fab_erase_btns);
        // Nothing is selected yet, so the erase button is not visible.
        assertNotEquals(View.VISIBLE, eraseButton.getVisibility());
        drag(placer, one, -100, -50);
        // The translation follows the finger exactly, within half a pixel.
        assertEquals(-100, one.getTranslationX(), 0.5);
        assertEquals(-50, one.getTranslationY(), 0.5);
        // Only the touched slot moves.
        assertEquals(0, two.getTranslationX(), 0.5);
        assertEquals(View.VISIBLE, eraseButton.getVisibility());

        ViewGroup canvas = placer.findViewById(R.id.canvasLayout);
        placer.findViewById(R.id.fab_apply_change_pic).performClick();
        // A ViewGroup draws its last child on top. The first press brings slot 2 to the top, the
        // second brings the dress frame there.
        assertSame(two, canvas.getChildAt(canvas.getChildCount() - 1));
        placer.findViewById(R.id.fab_apply_change_pic).performClick();
        assertSame(placer.findViewById(R.id.dress_image_frame), canvas.getChildAt(canvas.getChildCount() - 1));
    }

    @Test
    public void eraseReturnsTheErasedPhotoToTheSlotItCameFrom() throws Exception {
        FacePlacer placer = twoPhotos();
        ImageView one = placer.findViewById(R.id.canvasImage_view_1), two = placer.findViewById(R.id.canvasImage_view_2);
        ViewGroup canvas = placer.findViewById(R.id.canvasLayout);
        // Slot 2 first, then slot 1 after it, so each slot is erased both above and below the
        // other.
        for (ImageView slot : new ImageView[]{two, one}) {
            ImageView other = slot == one ? two : one;
            // Kept as an instance, so the check below shows that erasing one slot never replaces
            // the other slot's bitmap.
            Bitmap otherPhoto = shown(other);
            erase(placer, slot);
            Bitmap erased = shown(slot);
            // The stroke's middle is transparent, while a pixel two rows from the top is still
            // opaque.
            assertEquals(0, Color.alpha(erased.getPixel(erased.getWidth() / 2, erased.getHeight() / 2)));
            assertEquals(255, Color.alpha(erased.getPixel(erased.getWidth() / 2, 2)));
            assertSame(otherPhoto, shown(other));
            // The erased slot ends up as the last child of the canvas, drawn on top.
            assertSame(slot, canvas.getChildAt(canvas.getChildCount() - 1));
        }
        // The photo can still be moved and selected afterwards.
        drag(placer, one, 40, 0);
        // Both erase calls dragged by zero, so slot 1 is still at -250 from twoPhotos: -250 + 40 =
        // -210.
        assertEquals(-210, one.getTranslationX(), 0.5);
        assertEquals(View.VISIBLE, placer.findViewById(R.id.fab_erase_btns).getVisibility());
    }

    @Test
    public void anErasedPhotoStaysErasedWhenASliderMoves() throws Exception {
        FacePlacer placer = twoPhotos();
        ImageView two = placer.findViewById(R.id.canvasImage_view_2);
        erase(placer, two);
        placer.findViewById(R.id.btnAdjust).performClick();
        placer.findViewById(R.id.brightnes_btn_P).performClick();
        ((SeekBar) placer.findViewById(R.id.seekbar_brightness)).setProgress(160);
        Bitmap adjusted = shown(two);
        // Adjusting keeps the erased alpha: the middle stays transparent.
        assertEquals(0, Color.alpha(adjusted.getPixel(adjusted.getWidth() / 2, adjusted.getHeight() / 2)));
        // The opaque top pixel started as rgb(200, 100, 50); the expected value is each channel
        // raised by 60 and capped at 255.
        assertEquals(Color.rgb(255, 160, 110), adjusted.getPixel(adjusted.getWidth() / 2, 2));
    }

    @Test
    public void adjustSlidersChangeTheSelectedPhotoWhichStaysMovable() throws Exception {
        FacePlacer placer = twoPhotos();
        ImageView one = placer.findViewById(R.id.canvasImage_view_1), two = placer.findViewById(R.id.canvasImage_view_2);
        // Slot 2 was never moved (twoPhotos moved only slot 1), so a drag of zero selects it in
        // place.
        drag(placer, two, 0, 0);
        // Slot 1's bitmap instance is kept; the loop checks that no slider replaces it.
        Bitmap first = shown(one);
        placer.findViewById(R.id.btnAdjust).performClick();
        // Each row holds a tab button, its slider and its back button, in that order.
        int[][] tabs = {
                {R.id.smooth_btn_P, R.id.seekbar_saturation, R.id.back_adjustSmooth},
                {R.id.contrast_btn_P, R.id.seekbar_constrant, R.id.back_Contrast},
                {R.id.brightnes_btn_P, R.id.seekbar_brightness, R.id.back_Brightness}};
        for (int[] tab : tabs) {
            Bitmap before = shown(two);
            placer.findViewById(tab[0]).performClick();
            SeekBar slider = placer.findViewById(tab[1]);
            assertTrue(slider.isShown());
            slider.setProgress(160);
            // Pixel (5, 5) is compared before and after, because the shown bitmap may or may not
            // be replaced.
            assertNotEquals(before.getPixel(5, 5), shown(two).getPixel(5, 5));
            assertSame(first, shown(one));
            // The tab's back button is pressed before the next tab opens.
            placer.findViewById(tab[2]).performClick();
        }
        // The erase button hides while the eraser is open and comes back when the photo is touched.
        placer.findViewById(R.id.fab_erase_btns).performClick();
        wait(600);
        placer.findViewById(R.id.back).performClick();
        idle();
        assertNotEquals(View.VISIBLE, placer.findViewById(R.id.fab_erase_btns).getVisibility());
        drag(placer, two, 30, 20);
        // Slot 2 was still at 0 after twoPhotos, so a drag of 30 puts it at 30.
        assertEquals(30, two.getTranslationX(), 0.5);
        assertEquals(View.VISIBLE, placer.findViewById(R.id.fab_erase_btns).getVisibility());
    }

    @Test
    public void saveWritesTheCanvasCroppedToTheDressThenOpensTheAlbum() throws Exception {
        FacePlacer placer = start(1);
        importFromGallery(placer);
        crop(placer);
        paint(placer.findViewById(R.id.canvasImage_view_1), Color.RED);
        // The folder that the save writes into, under the app's external pictures folder.
        File folder = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Fashion_SuitZee");

        placer.findViewById(R.id.saveBtn).performClick();
        // Nothing is written by the click itself; the file appears only after the looper idles.
        assertFalse(folder.exists() && folder.list().length > 0);
        idle();
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name pattern is "FSE-", eight digits, "-", six digits, then ".jpg".
        assertTrue(saved[0].getName().matches("FSE-\\d{8}-\\d{6}\\.jpg"));
        // The dress (400x200) fills the 720-pixel-wide canvas as a 720x360 band in its middle.
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // At w360dp and xhdpi (2x) the canvas is 720 px wide; the 400x200 dress scaled to that
        // width is 720x360, and only that band is saved.
        assertEquals(720, picture.getWidth());
        assertEquals(360, picture.getHeight());
        for (int[] corner : new int[][]{{2, 2}, {717, 2}, {2, 357}, {717, 357}}) {
            // JPEG changes colours slightly, so the corners are checked against thresholds (blue
            // above 200, red below 50), two pixels in from each edge.
            assertTrue(Color.blue(picture.getPixel(corner[0], corner[1])) > 200 && Color.red(picture.getPixel(corner[0], corner[1])) < 50);
        }
        // The centre lies in the dress's hole, where the red photo shows through.
        assertTrue(Color.red(picture.getPixel(360, 180)) > 200);
        Intent album = shadowOf(placer).getNextStartedActivity();
        assertEquals(BlenderAlbum.class.getName(), album.getComponent().getClassName());
        // A successful save opens the album and finishes the face placer.
        assertTrue(placer.isFinishing());
    }

    @Test
    public void saveNeedsNoNotificationPermissionGoesOnWhenItsAdFailsAndSaysWhenItCannotWrite() throws Exception {
        // Save must still work without the notification permission.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        FacePlacer placer = start(1);
        importFromGallery(placer);
        crop(placer);
        // A file where the pictures folder goes: nothing can be written there.
        File folder = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Fashion_SuitZee");
        // A plain file in the folder's place means the pictures folder cannot be used, so the save
        // must fail.
        assertTrue(folder.createNewFile());
        placer.findViewById(R.id.saveBtn).performClick();
        // The save goes ahead even when its interstitial fails to show.
        failToShow(placer.interstitialAlbumAd);
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // On failure the screen shows the error toast and stays open.
        assertFalse(placer.isFinishing());

        assertTrue(folder.delete());
        // With the file gone, a second save writes one picture and opens the album; this time no
        // failToShow is needed before idling.
        placer.findViewById(R.id.saveBtn).performClick();
        idle();
        assertEquals(1, folder.list().length);
        assertEquals(BlenderAlbum.class.getName(), shadowOf(placer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(placer.isFinishing());
    }

    @Test
    public void aCategoryTapOpensItsDressesWhenTheAdFailsToShow() throws Exception {
        categoriesFacePlacerActivity categories = Robolectric.buildActivity(categoriesFacePlacerActivity.class).setup().get();
        idle();
        RecyclerView grid = categories.findViewById(R.id.id_recyclerview);
        View item = grid.getLayoutManager().findViewByPosition(2);
        // The down and up both land 5 px inside item 2's top-left corner, so the grid reads them
        // as a tap on that item.
        touch(grid, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5);
        touch(grid, MotionEvent.ACTION_UP, item.getLeft() + 5, item.getTop() + 5);
        // The tap waits on the category ad; its failure to show still lets DressSelection open.
        failToShow(categories.categoryAd);
        Intent dresses = shadowOf(categories).getNextStartedActivity();
        assertEquals(DressSelection.class.getName(), dresses.getComponent().getClassName());
        // The tapped position is passed on under categoryPositionKey.
        assertEquals(2, dresses.getIntExtra(AppHelper.categoryPositionKey, -1));
        assertTrue(categories.isFinishing());
    }

    @Test
    public void shareAlbumInfoAndBack() throws Exception {
        FacePlacer placer = start(1);
        importFromGallery(placer);
        crop(placer);

        placer.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(placer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        placer.findViewById(R.id.galleryBtn).performClick();
        assertEquals(BlenderAlbum.class.getName(), shadowOf(placer).getNextStartedActivity().getComponent().getClassName());

        placer.findViewById(R.id.fab_extra_btns).performClick();
        idle();
        // The info panel is a fragment in R.id.dilog.
        View info = placer.getSupportFragmentManager().findFragmentById(R.id.dilog).getView();
        // Counts every ImageView in the panel, ImageButtons included; the panel is expected to
        // hold seven.
        assertEquals(7, countImages(info));
        // Pops the panel off the back stack, so the back button below reaches the activity.
        placer.getSupportFragmentManager().popBackStackImmediate();

        placer.findViewById(R.id.back_press).performClick();
        // Back does not finish at once; the screen finishes only after posted work runs.
        assertFalse(placer.isFinishing());
        idle();
        assertTrue(placer.isFinishing());
    }

    private static int countImages(View view) {
        // An ImageView counts as one and is not descended into; a plain View that is neither
        // counts zero.
        if (view instanceof ImageView) return 1;
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += countImages(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }
}
