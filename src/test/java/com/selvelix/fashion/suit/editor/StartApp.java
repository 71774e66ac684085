/*
 * Boots the app under Robolectric as a launcher would: it asks the package manager for the
 * package's launch intent, builds that activity through its full lifecycle, waits for the category
 * images, then draws the decor view into a PNG and writes an indented outline of its visible
 * views. The fixed qualifiers give the same 360 by 640 dp xhdpi screen on every run.
 */
package com.selvelix.fashion.suit.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the stand-in server, lets Robolectric
 * create the manifest's Application and launcher activity as Android does, and writes the first screen
 * to target/screen.png and its visible views to target/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        AndroidStart.providersAndServers();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names the launcher activity only by class name, so it is loaded
        // reflectively and narrowed to Activity; a package without a launcher activity gives a
        // null intent and the test stops here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Picasso delivers the category images from its own thread: wait for them, then for its fade-in.
        for (int i = 0; i < 100 && !imagesSet(root); i++) {
            // The real sleep gives the loader thread time to run, and idleFor advances
            // Robolectric's paused main looper so results posted to it are delivered; the loop
            // gives up after 100 rounds, about five seconds, without failing.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A further 300 ms of looper time passes before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The bitmap takes the decor view's laid-out size, already measured by setup and idle;
        // ARGB_8888 keeps transparency in the PNG.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the process working directory, and FileOutputStream does not
        // create the target folder.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // Android ignores the quality argument for PNG, which is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter("target/screen.txt")) {
            out.println(app.getClass().getName() + " started " + activity.getClass().getName());
            dump(root, "", out);
        }
    }

    /**
     * True when every view with id country_photo in the tree holds a drawable whose class is
     * simply named PicassoDrawable; it returns at the first failing child. A view with another id
     * passes, and the cast assumes each country_photo view is an ImageView that already has a
     * drawable.
     */
    private static boolean imagesSet(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!imagesSet(((ViewGroup) view).getChildAt(i))) return false;
            }
        }
        return view.getId() != R.id.country_photo
                || ((ImageView) view).getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    /**
     * Writes one line per visible view, indented two spaces per level, with its simple class name,
     * its id entry name and, for a TextView, its text in quotes; an invisible or gone view is
     * skipped with its whole subtree.
     */
    private static void dump(View view, String indent, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id has View.NO_ID (-1), so the > 0 test leaves it unnamed rather than
        // asking resources for an entry that does not exist.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
