/*
 * Runs the album screen under Robolectric, started by a plain intent as the editors start it after
 * a save. Each test writes PNG files with chosen last-modified times into the app's external
 * pictures folder "Fashion_SuitZee", starts the album, and lays its views out at 720x1280 so the
 * grid creates its rows. The tests cover listing order and filtering, the empty state, opening,
 * sharing and deleting a picture, ignored taps, back navigation through the back-press ad, and the
 * remove-ads purchase.
 */
package com.selvelix.fashion.suit.editor;

import static com.selvelix.fashion.suit.editor.AndroidStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.selvelix.fashion.suit.editor.FashionActvities.BlenderAlbum;
import com.selvelix.fashion.suit.editor.FashionActvities.MainScreen;
import com.selvelix.fashion.suit.editor.extrasConstant.AppOpenManager;
import com.selvelix.fashion.suit.editor.extrasConstant.ApplicationNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import editor.fragments.ShareDeleteFragment;

/** The album as the editors open it after a save: new Intent(context, BlenderAlbum.class). */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Recreated for each test in setUp; picture files are written under it.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        // Called before every test, ahead of any activity being started.
        AndroidStart.providersAndServers();
        folder = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Fashion_SuitZee");
        folder.mkdirs();
    }

    /**
     * Writes a 40x30 PNG no matter what the name's extension is, so the tests below show that the
     * album picks files by name and not by content.
     */
    private File picture(String name, long modified) throws Exception {
        File file = new File(folder, name);
        // Names such as "sub/middle.png" need their subfolder created first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Increasing times fix the expected newest-first order.
        file.setLastModified(modified);
        return file;
    }

    private BlenderAlbum startAlbum() {
        BlenderAlbum album = Robolectric.buildActivity(BlenderAlbum.class, new Intent(app, BlenderAlbum.class)).setup().get();
        // Runs the main looper so work posted during start-up has finished before the asserts.
        idle();
        return album;
    }

    private static View laidOut(View view) {
        // Robolectric does not lay views out on its own; without an exact measure and layout the
        // RecyclerView would have no child rows for getChildAt.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    private static RecyclerView grid(BlenderAlbum album) {
        // Lays the grid out again on every call, so rows reflect the adapter's latest contents.
        return (RecyclerView) laidOut(album.findViewById(R.id.album_list));
    }

    private static String title(RecyclerView list, int row) {
        // Reads the name label of the row at that child index, which matches the adapter position
        // only while all rows fit on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.media_name)).getText().toString();
    }

    @Test
    public void listsJpgAndPngPicturesNewestFirstInTwoColumnsSubfoldersIncluded() throws Exception {
        picture("old.jpg", 1_000_000_000_000L);
        picture("sub/middle.png", 1_300_000_000_000L);
        picture("new.png", 1_600_000_000_000L);
        // The .txt file is the newest, yet it must not appear, because only .jpg and .png names
        // are listed.
        picture("notes.txt", 1_700_000_000_000L);
        BlenderAlbum album = startAlbum();
        RecyclerView list = grid(album);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Three pictures, including the one in the subfolder.
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first: the rows follow the last-modified times in descending order, not the
        // names.
        assertEquals("new.png", title(list, 0));
        assertEquals("middle.png", title(list, 1));
        assertEquals("old.jpg", title(list, 2));
        assertEquals(View.GONE, album.findViewById(R.id.directory_empty).getVisibility());
    }

    @Test
    public void anEmptyFolderShowsDirectoryEmpty() {
        BlenderAlbum album = startAlbum();
        assertEquals(View.VISIBLE, album.findViewById(R.id.directory_empty).getVisibility());
        // With no pictures, the empty message replaces the grid.
        assertEquals(View.GONE, album.findViewById(R.id.album_list).getVisibility());
    }

    @Test
    public void aTapOpensThePictureBackReturnsShareSendsItAndDeleteRemovesIt() throws Exception {
        File older = picture("older.jpg", 1_000_000_000_000L);
        File newer = picture("newer.jpg", 1_600_000_000_000L);
        BlenderAlbum album = startAlbum();

        // Row 1 is the older picture, because rows are sorted newest first.
        grid(album).getChildAt(1).performClick();
        idle();
        Fragment page = album.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(page instanceof ShareDeleteFragment);
        // The opened page is read through reflection to confirm it got the tapped file's path and
        // adapter position.
        assertEquals(older.getAbsolutePath(), ReflectionHelpers.getField(page, "imagePath"));
        assertEquals(1, (int) ReflectionHelpers.getField(page, "position"));
        page.getView().findViewById(R.id.back_press).performClick();
        idle();
        // Back only removes the page; the album itself stays open.
        assertNull(album.getSupportFragmentManager().findFragmentById(R.id.frame));
        assertFalse(album.isFinishing());

        grid(album).getChildAt(0).performClick();
        idle();
        // The fragment's view must be laid out before its buttons can be clicked.
        View view = laidOut(album.getSupportFragmentManager().findFragmentById(R.id.frame).getView());
        view.findViewById(R.id.share_press).performClick();
        Intent share = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // Opening and closing the shared stream checks that the content resolver can actually read
        // the URI.
        app.getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).close();

        view.findViewById(R.id.delete_press).performClick();
        idle();
        // Only the picture that was opened is deleted.
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertNull(album.getSupportFragmentManager().findFragmentById(R.id.frame));
        RecyclerView list = grid(album);
        // After the delete, the grid is reloaded and shows just the remaining file.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("older.jpg", title(list, 0));
    }

    @Test
    public void aTapOnARowWithNoAdapterPositionIsIgnored() throws Exception {
        picture("a.png", 1_000_000_000_000L);
        BlenderAlbum album = startAlbum();
        RecyclerView list = grid(album);
        // A row that is not bound to the list, as while it is being removed, has no adapter position.
        list.getAdapter().createViewHolder(list, 0).itemView.performClick();
        idle();
        assertNull(album.getSupportFragmentManager().findFragmentById(R.id.frame));
    }

    @Test
    public void backShowsTheBackPressAdThenMainScreen() {
        BlenderAlbum album = startAlbum();
        assertNotNull(album.backPressAd);
        album.findViewById(R.id.back_press).performClick();
        // Nothing has started yet: the album's start of the next screen only runs after the looper
        // does.
        assertNull(shadowOf(album).getNextStartedActivity());
        idle();
        assertEquals(MainScreen.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        // The album finishes after starting MainScreen, so back does not return to it.
        assertTrue(album.isFinishing());
    }

    @Test
    public void purchaseStaysUnpaidWithoutPlayAndAnOkPurchaseHidesTheAds() throws Exception {
        BlenderAlbum album = startAlbum();
        // With no billing service in the test, the app starts out unpaid.
        assertFalse(album.isPurchased());
        View removeAds = album.findViewById(R.id.animation_view);
        removeAds.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Continue only dismisses the dialog.
        dialog.findViewById(R.id.btnContinue).performClick();
        assertFalse(dialog.isShowing());

        removeAds.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Purchase dismisses the dialog as well, but without the store nothing is bought, so the
        // remove-ads view, the back-press ad and the app-open ad all stay.
        dialog.findViewById(R.id.btnPurchase).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(album.isPurchased());
        assertFalse(album.isDestroyed());
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        assertNotNull(album.backPressAd);
        // The app-open manager is read from a static field to check its loaded ad.
        AppOpenManager appOpen = ReflectionHelpers.getStaticField(ApplicationNotification.class, "appOpenManager");
        assertNotNull(appOpen.appOpenAd);

        // Play's answer to a purchase, as the billing library hands it to the album's listener.
        PurchasesUpdatedListener listener = ReflectionHelpers.getField(album, "purchaseListener");
        // Response code 0 is OK; the purchase is in state 0 and not yet acknowledged.
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), java.util.List.of(new Purchase(
                "{\"productId\":\"remove_ads\",\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "signature")));
        idle();
        // The paid flag is stored in "removeAdsPref" under "isPurchased".
        assertTrue(app.getSharedPreferences("removeAdsPref", Context.MODE_PRIVATE).getBoolean("isPurchased", false));
        // The TAG_INAPP log must contain a response code of -1 from the billing calls made after
        // the purchase.
        assertTrue(ShadowLog.getLogsForTag("TAG_INAPP").stream().anyMatch(log -> log.msg.equals("response code: -1")));
        // The album was recreated: the app-open manager now tracks a new album instance, and the
        // old one is destroyed.
        BlenderAlbum paid = ReflectionHelpers.getField(appOpen, "currentActivity");
        assertTrue(paid != album && album.isDestroyed());
        assertEquals(View.GONE, paid.findViewById(R.id.animation_view).getVisibility());
        assertEquals(View.GONE, paid.bannerContainer.getVisibility());
        // Once paid, the remove-ads view, the banner and the app-open ad are all gone.
        assertNull(appOpen.appOpenAd);
        paid.findViewById(R.id.back_press).performClick();
        // Unlike the unpaid case, no looper run is needed: back starts MainScreen at once.
        assertEquals(MainScreen.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }
}
