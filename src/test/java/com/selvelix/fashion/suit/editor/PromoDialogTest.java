/*
 * Drives the editor's promo dialog three times in one Robolectric test and expects it to close
 * after each choice: a first tile click that starts a view intent for a store page, a second tile
 * click with activity resolution turned on that ends in a toast, and the decline button. The
 * activity is built only after AndroidStart.providersAndServers has run.
 */
package com.selvelix.fashion.suit.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selvelix.fashion.suit.editor.FashionActvities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The promo dialog the editor shows after a save when online (MainActivity's promoDialog). */
@RunWith(RobolectricTestRunner.class)
public class PromoDialogTest {
    /**
     * Depth-first search of a view tree for the first Button whose text equals text exactly,
     * checking a parent before its children; it returns null when nothing matches, so a missing
     * label surfaces as a NullPointerException at the click.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view, before
        // any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void entriesOpenTheirStorePagesOrToastAndNoCloses() throws Exception {
        AndroidStart.providersAndServers();
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Runs the main looper's queued work so anything posted during setup finishes before the
        // dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();

        editor.promoDialog.showPromo();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.makeup_container).performClick();
        assertFalse(dialog.isShowing());
        // The intent is read from the shadow's record of started activities; nothing is really
        // launched.
        Intent page = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promo.first", page.getDataString());

        // With checkActivities(true) Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so this tile's click is expected to end in a toast instead of a page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        editor.promoDialog.showPromo();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.jewellery_container).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("app not found", ShadowToast.getTextOfLatestToast());

        editor.promoDialog.showPromo();
        dialog = ShadowDialog.getLatestDialog();
        // The decline button is found by its R.string.promo_no label rather than by an id.
        button(dialog.getWindow().getDecorView(), editor.getString(R.string.promo_no)).performClick();
        assertFalse(dialog.isShowing());
    }
}
