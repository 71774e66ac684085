/*
 * Drives the home screen, the two category screens and the dress list under Robolectric, starting
 * from the package's launch intent. Taps are synthetic touches on the RecyclerViews, and tap does
 * not idle, so a test can show that nothing starts before the interstitial has run. Started
 * activities are read back with next and checked for DressSelection's three extras. Some tests
 * build the next screen from the intent the previous one started, so data passes from screen to
 * screen through intents, AppHelper's shared bitmap and DressSelection's static dressItems. Tests
 * that change static state, such as ServerCatalog.baseUrl, put it back in a finally block.
 */
package com.selvelix.fashion.suit.editor;

import static com.selvelix.fashion.suit.editor.EditorFlowTest.withText;
import static com.selvelix.fashion.suit.editor.AndroidStart.failToShow;
import static com.selvelix.fashion.suit.editor.AndroidStart.idle;
import static com.selvelix.fashion.suit.editor.AndroidStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.selvelix.fashion.suit.editor.FacePlacer.FacePlacer;
import com.selvelix.fashion.suit.editor.FacePlacer.categoriesFacePlacerActivity;
import com.selvelix.fashion.suit.editor.FashionActvities.DressSelection;
import com.selvelix.fashion.suit.editor.FashionActvities.MainActivity;
import com.selvelix.fashion.suit.editor.FashionActvities.MainScreen;
import com.selvelix.fashion.suit.editor.FashionActvities.categoriesEditorActivity;
import com.selvelix.fashion.suit.editor.Services.CleanDirectoryService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.suit.util.AppHelper;
import app.suit.util.ServerCatalog;

/** The home screen, the category screens and the dress list, driven from the launcher as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Category names as resources list them; a list position indexes into these, so names[2] is
     * the name of item 2.
     */
    private String[] editorNames, placerNames;

    @Before
    public void setUp() throws Exception {
        AndroidStart.providersAndServers();
        editorNames = app.getResources().getStringArray(R.array.categories_ed);
        placerNames = app.getResources().getStringArray(R.array.categories_fp);
    }

    // ---- helpers

    private MainScreen home() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's intent must name MainScreen, and the screen is built from that same
        // intent.
        assertEquals(MainScreen.class.getName(), launch.getComponent().getClassName());
        MainScreen home = Robolectric.buildActivity(MainScreen.class, launch).setup().get();
        idle();
        return home;
    }

    /** A finger tap on the list item at position, as the lists' ItemClickListener sees it; does not idle. */
    private static void tap(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        // The down and the up share one down time and are 40 ms apart, which counts as a short
        // tap. The events are not recycled.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Intent next(Activity activity) {
        // Pops the next started activity, or returns null when none has started since the last
        // call.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertDressSelection(Intent intent, String name, int code, int position) {
        assertEquals(DressSelection.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra(AppHelper.categoryNameKey));
        // The missing-extra default of -1 is never a valid code or position, so an extra that is
        // absent fails these checks.
        assertEquals(code, intent.getIntExtra(AppHelper.categoryCodeKey, -1));
        assertEquals(position, intent.getIntExtra(AppHelper.categoryPositionKey, -1));
    }

    /** The drawer slides frame by frame (computeScroll), and Robolectric draws no frames. */
    private static void settle(DrawerLayout drawer, boolean open) throws InterruptedException {
        // Each poll calls computeScroll to run one step of the slide, until the drawer reaches the
        // wanted state.
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Fails unless the intent is a chooser, then returns the intent it wraps.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    // ---- home screen

    @Test
    public void aCategoryTapOpensDressSelectionOnlyAfterTheInterstitialWithTheThreeExtras() throws Exception {
        MainScreen home = home();
        RecyclerView placerList = home.findViewById(R.id.recyclerViewFaceplacer);
        RecyclerView editorList = home.findViewById(R.id.recyclerViewPhotoEditor);
        // Fourteen face placer categories and seventeen editor categories, the sizes of the two
        // string arrays.
        assertEquals(14, placerList.getAdapter().getItemCount());
        assertEquals(17, editorList.getAdapter().getItemCount());
        assertEquals(placerNames[0], ((TextView) placerList.getChildAt(0).findViewById(R.id.country_name)).getText().toString());
        assertEquals(editorNames[0], ((TextView) editorList.getChildAt(0).findViewById(R.id.country_name)).getText().toString());

        // The loaded AdMob interstitial: the category opens from FacePlacerAdCallback once the ad is dismissed.
        assertNotNull(home.adMobInterstitial);
        tap(placerList, 2);
        // Nothing starts before idle: the tap has only asked the ad to show.
        assertNull(next(home));
        idle();
        // Face placer categories carry code 1 and editor categories code 0; the position is the
        // tapped item's.
        assertDressSelection(next(home), placerNames[2], 1, 2);

        // The AdMob ad is used up and no AppLovin ad loads here (no SDK key, no network): the category opens at once.
        assertNull(home.adMobInterstitial);
        tap(editorList, 1);
        assertDressSelection(next(home), editorNames[1], 0, 1);
    }

    @Test
    public void aCategoryTapWhoseInterstitialFailsToShowOpensDressSelectionAllTheSame() {
        MainScreen home = home();
        // Kept before the tap, since the screen clears its field once the ad is used.
        InterstitialAd ad = home.adMobInterstitial;
        tap(home.findViewById(R.id.recyclerViewPhotoEditor), 1);
        failToShow(ad);
        assertNull(home.adMobInterstitial);
        // Even when the ad fails to show, the tapped editor category opens with code 0.
        assertDressSelection(next(home), editorNames[1], 0, 1);
    }

    @Test
    public void offlineTheTopButtonsAndTheListsShowTheNoNetDialogWhoseSettingsButtonOpensWifiSettings() {
        MainScreen home = home();
        home.findViewById(R.id.photoEditor).performClick();
        // While online, each top button starts its category screen.
        assertEquals(categoriesEditorActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.facePlacer).performClick();
        assertEquals(categoriesFacePlacerActivity.class.getName(), next(home).getComponent().getClassName());

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A disconnected Wi-Fi network becomes the active one, so the screen now counts as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        for (View button : new View[]{home.findViewById(R.id.photoEditor), home.findViewById(R.id.facePlacer)}) {
            button.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(withText(dialog.getWindow().getDecorView(), home.getString(R.string.text_no_net_title)));
            withText(dialog.getWindow().getDecorView(), home.getString(R.string.text_no_net_cancel)).performClick();
            assertFalse(dialog.isShowing());
            // Cancelling the no-net dialog starts nothing.
            assertNull(next(home));
        }
        tap(home.findViewById(R.id.recyclerViewFaceplacer), 0);
        // The list tap's dialog needs idling before it shows, unlike the buttons' dialogs.
        idle();
        assertNull(next(home));
        Dialog dialog = ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), home.getString(R.string.text_no_net_setting)).performClick();
        // The dialog's settings button opens Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next(home).getAction());
    }

    @Test
    public void theSliderAndTheDrawerHeaderItemsOpenTheirPages() throws Exception {
        MainScreen home = home();
        home.findViewById(R.id.image_slider).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promo.first&hl=en-IN", next(home).getDataString());

        DrawerLayout drawer = home.findViewById(R.id.home_layout);
        home.findViewById(R.id.menu_btn).performClick();
        // The header buttons are tapped only once the drawer is fully open.
        settle(drawer, true);

        home.findViewById(R.id.btn_share).performClick();
        // The share text ends with this app's store id.
        assertTrue(chosen(next(home)).getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        home.findViewById(R.id.btn_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), next(home).getDataString());
        home.findViewById(R.id.btn_feed).performClick();
        // Feedback goes through a chooser to a mailto: URI for AppHelper.supportEmail.
        assertEquals("mailto:" + AppHelper.supportEmail, chosen(next(home)).getDataString());
        home.findViewById(R.id.btn_more).performClick();
        assertTrue(next(home).getDataString().startsWith("https://play.google.com/store/apps/dev?id="));

        home.findViewById(R.id.btn_policy).performClick();
        idle();
        AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertNotNull(withText(policy.getWindow().getDecorView(), home.getString(R.string.optin_message)));
        // The link inside the dialog opens AppHelper.privacyPolicyUrl.
        policy.findViewById(R.id.link_tv).performClick();
        assertEquals(AppHelper.privacyPolicyUrl, next(home).getDataString());
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(policy.isShowing());
        // Closing the policy dialog also closes the drawer.
        settle(drawer, false);
    }

    @Test
    public void backOnHomeStartsTheCleanUpServiceWhichEmptiesAndDeletesTheEditorsTempFolder() throws Exception {
        // The folder the editors (MainActivity, FacePlacer) write their temp files to.
        File temp = new File(app.getExternalFilesDir(null), AppHelper.tempFolderName);
        new File(temp, "sub").mkdirs();
        // A nested file checks that the clean-up removes subfolders as well as files.
        assertTrue(new File(temp, "sub/a.png").createNewFile() && new File(temp, "b.png").createNewFile());

        MainScreen home = home();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(CleanDirectoryService.class.getName(), intent.getComponent().getClassName());
        // The service is told which folder to clean through the "directory_path" extra.
        assertEquals(temp, new File(intent.getStringExtra("directory_path")));

        // Built from the intent that the home screen started; startCommand passes flags 0 and
        // start id 1.
        ServiceController<CleanDirectoryService> service = Robolectric.buildService(CleanDirectoryService.class, intent).create().startCommand(0, 1);
        // Done once the folder is gone and the service has left the foreground.
        waitFor(() -> !temp.exists() && shadowOf(service.get()).isForegroundStopped());
        // It ran in the foreground with its notification, which it removed when done.
        assertEquals(1337, shadowOf(service.get()).getLastForegroundNotificationId());
        assertTrue(shadowOf(service.get()).isForegroundStopped() && shadowOf(service.get()).getNotificationShouldRemoved());
    }

    // ---- category screens

    @Test
    public void theCategoryScreensShowTheirGridAndATapOpensDressSelectionAfterTheInterstitial() {
        MainScreen home = home();
        home.findViewById(R.id.photoEditor).performClick();
        // Each category screen is built from the intent that the home screen's button started.
        categoriesEditorActivity editor = Robolectric.buildActivity(categoriesEditorActivity.class, next(home)).setup().get();
        home.findViewById(R.id.facePlacer).performClick();
        categoriesFacePlacerActivity placer = Robolectric.buildActivity(categoriesFacePlacerActivity.class, next(home)).setup().get();
        idle();

        RecyclerView editorGrid = editor.findViewById(R.id.id_recyclerview);
        RecyclerView placerGrid = placer.findViewById(R.id.id_recyclerview);
        assertEquals(17, editorGrid.getAdapter().getItemCount());
        assertEquals(14, placerGrid.getAdapter().getItemCount());
        // Both grids lay out three columns.
        assertEquals(3, ((GridLayoutManager) editorGrid.getLayoutManager()).getSpanCount());
        assertEquals(3, ((GridLayoutManager) placerGrid.getLayoutManager()).getSpanCount());

        tap(editorGrid, 4);
        assertNull(next(editor));
        idle();
        // The grid tap opens DressSelection after the interstitial, with the same three extras as
        // on the home screen, and the category screen finishes.
        assertDressSelection(next(editor), editorNames[4], 0, 4);
        assertTrue(editor.isFinishing());

        tap(placerGrid, 3);
        assertNull(next(placer));
        idle();
        assertDressSelection(next(placer), placerNames[3], 1, 3);
        assertTrue(placer.isFinishing());
    }

    @Test
    public void backOnTheCategoryScreensLeavesAfterTheBackPressAd() {
        categoriesEditorActivity editor = Robolectric.buildActivity(categoriesEditorActivity.class,
                new Intent(app, categoriesEditorActivity.class)).setup().get();
        categoriesFacePlacerActivity placer = Robolectric.buildActivity(categoriesFacePlacerActivity.class,
                new Intent(app, categoriesFacePlacerActivity.class)).setup().get();
        idle();
        // A back-press ad is loaded, so leaving waits for it.
        assertNotNull(editor.backPressAd);
        editor.findViewById(R.id.back_press).performClick();
        // Back does not finish at once; the screen finishes only after idling lets the ad run.
        assertFalse(editor.isFinishing());
        idle();
        assertTrue(editor.isFinishing());

        // The system back finishes the same way as the back_press button.
        placer.onBackPressed();
        assertFalse(placer.isFinishing());
        idle();
        assertTrue(placer.isFinishing());
    }

    // ---- dress list

    /** DressSelection as a category tap on the home screen starts it. */
    private DressSelection dressList(boolean facePlacer, int position) {
        MainScreen home = home();
        RecyclerView list = home.findViewById(facePlacer ? R.id.recyclerViewFaceplacer : R.id.recyclerViewPhotoEditor);
        tap(list, position);
        idle();
        // DressSelection is built from the intent the home tap started, so it gets the same
        // extras.
        return Robolectric.buildActivity(DressSelection.class, next(home)).setup().get();
    }

    private static Intent tapDress(DressSelection dresses, int position) throws InterruptedException {
        // Four dresses must be listed before the tap, or the item at position would be missing.
        waitFor(() -> dresses.recyclerView.getChildCount() == 4);
        tap(dresses.recyclerView, position);
        assertNull(dresses.bitmapTask); // the download starts once the interstitial is dismissed
        // The download runs off the main thread, so the started activity is polled for instead of
        // idling once.
        waitFor(() -> shadowOf(dresses).peekNextStartedActivity() != null);
        return next(dresses);
    }

    @Test
    public void theDressListComesFromTheCatalogAndATapHandsTheDressToTheEditorOrTheFacePlacer() throws Exception {
        DressSelection editorDresses = dressList(false, 2);
        assertEquals(editorNames[2], ((TextView) editorDresses.findViewById(R.id.category_title)).getText().toString());
        // Waits until both the RecyclerView and the static dressItems hold the catalog's four
        // dresses.
        waitFor(() -> editorDresses.recyclerView.getChildCount() == 4 && DressSelection.dressItems.size() == 4);
        assertEquals(3, ((StaggeredGridLayoutManager) editorDresses.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals("1", ((TextView) editorDresses.recyclerView.getChildAt(0).findViewById(R.id.dress_number)).getText().toString());
        // An item's image URL is the category URL with the query part replaced by "images/" and
        // then "/1.png" appended; the dress number is 1 for the first item.
        assertEquals(ServerCatalog.getEditorCategoryUrl(2).replace("api/index.php?all=yes&keys=", "images/") + "/1.png",
                editorDresses.adapter.getItemUrl(0));
        // dressItems keeps the catalog's relative thumbnail path.
        assertEquals("images/Background_Eraser/1_thumb.png", DressSelection.dressItems.get(0).getImageUrl());

        Intent editor = tapDress(editorDresses, 1);
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // The downloaded dress is handed over through AppHelper's shared bitmap; a 480x640 picture
        // is expected here.
        Bitmap dress = AppHelper.getSharedBitmap();
        assertEquals(480, dress.getWidth());
        assertEquals(640, dress.getHeight());
        assertTrue(editorDresses.isFinishing());

        DressSelection placerDresses = dressList(true, 1);
        Intent placer = tapDress(placerDresses, 0);
        assertEquals(FacePlacer.class.getName(), placer.getComponent().getClassName());
        // The face placer gets the category position (1 here) instead of the category name.
        assertEquals(1, placer.getIntExtra(AppHelper.categoryPositionKey, -1));
        // A new download replaces the shared bitmap with a different instance, also 480 wide.
        assertTrue(AppHelper.getSharedBitmap() != dress && AppHelper.getSharedBitmap().getWidth() == 480);
    }

    @Test
    public void backCancelsTheDressDownload() throws Exception {
        DressSelection dresses = dressList(false, 0);
        waitFor(() -> dresses.recyclerView.getChildCount() == 4);
        tap(dresses.recyclerView, 0);
        // Runs main looper tasks one at a time until the download task exists, so back comes while
        // the download is still running.
        while (dresses.bitmapTask == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        dresses.onBackPressed();
        assertTrue(dresses.bitmapTask.isCancelled());
        // Gives the background download time to end before idling, so any result it posts would
        // run and be checked.
        Thread.sleep(500);
        idle();
        // A cancelled download must start neither editor.
        assertNull(next(dresses));
        assertTrue(dresses.isFinishing());
    }

    @Test
    public void whenTheCatalogCannotBeReachedTheWaitDialogClosesWithAnErrorAndTheListStaysEmpty() throws Exception {
        String base = ServerCatalog.baseUrl;
        // Port 1 on localhost is used for a catalog that cannot be reached; baseUrl is static, so
        // the finally block puts it back for other tests.
        ServerCatalog.baseUrl = "http://127.0.0.1:1/";
        try {
            // Cleared first, so the count below sees only this screen's "Api Tag" lines.
            ShadowLog.clear();
            DressSelection dresses = dressList(true, 0);
            // Two lines under "Api Tag" mark that the failed request has finished.
            waitFor(() -> ShadowLog.getLogsForTag("Api Tag").size() == 2);
            assertEquals(0, dresses.adapter.getItemCount());
            assertTrue(DressSelection.dressItems.isEmpty());
            assertFalse(dresses.progressDialog.isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
            // The error leaves the screen open and empty.
            assertFalse(dresses.isFinishing());
            dresses.findViewById(R.id.back_press).performClick();
            // With no ad waiting, back finishes at once, without idling.
            assertTrue(dresses.isFinishing());
        } finally {
            ServerCatalog.baseUrl = base;
        }
    }
}
