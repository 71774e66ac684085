/*
 * Tests the editor's AI cut-out against a real HTTP server on localhost. The first test starts a
 * JDK HttpServer, points the activity's stored cut-out URL at it and has answer set the status and
 * body of the next upload through two volatile fields. It then checks that each reply form
 * replaces the photo and that a failed upload offers a retry that works. The second test uses
 * StandInServer's server list: it checks from the logs that every listed URL was checked, then
 * starts a second check from another thread in the middle of a tap's own check.
 */
package com.selvelix.fashion.suit.editor.FashionActvities;

import static com.selvelix.fashion.suit.editor.AndroidStart.idle;
import static com.selvelix.fashion.suit.editor.EditorFlowTest.shown;
import static com.selvelix.fashion.suit.editor.AndroidStart.waitFor;
import static com.selvelix.fashion.suit.editor.EditorFlowTest.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.selvelix.fashion.suit.editor.EditorFlowTest;
import com.selvelix.fashion.suit.editor.R;
import com.sun.net.httpserver.HttpServer;

import standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;

/** The AI cut-out's reply: JSON or the server's bytes text, with or without b'...', and a failed upload's retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityCutOutTest {
    /**
     * Volatile because the server's handler thread reads what answer writes on the test thread;
     * the reply must be set before the click that uploads.
     */
    private volatile int status;
    private volatile String reply;

    @Test
    public void repliesInEachFormReplaceThePhotoAndAFailureOffersARetry() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress(); a backlog of 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The request body is read fully before replying.
            ex.getRequestBody().readAllBytes();
            // Only POST counts as an upload and gets the scripted reply; any other method gets 200
            // "ok", which is what a server check sees.
            boolean upload = ex.getRequestMethod().equals("POST");
            byte[] body = (upload ? reply : "ok").getBytes();
            ex.sendResponseHeaders(upload ? status : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            EditorFlowTest flow = new EditorFlowTest();
            flow.setUp();
            MainActivity a = flow.editorWithPhoto();
            SharedPreferences servers = a.getSharedPreferences("MySharedPref", 0);
            // Waits until the activity has stored a cut-out URL of its own, so the local URL is
            // written after it and not replaced by it.
            waitFor(() -> !servers.getString("URL1", "").isEmpty());
            // commit() writes synchronously, so the next click already reads the new URL.
            servers.edit().putString("URL1", "http://127.0.0.1:" + server.getAddress().getPort() + "/cutter").commit();
            a.findViewById(R.id.background_btn).performClick();

            // Four reply forms: JSON with key "0" holding the base64 text, the same wrapped in
            // b'...', a bare b'...' and bare base64. Their lengths 11, 14, 5 and 2 give red values
            // 110, 140, 50 and 20, so each cut-out differs from the last.
            for (String form : new String[]{"{\"0\": \"%s\"}", "{\"0\": \"b'%s'\"}", "b'%s'", "%s"}) {
                Bitmap cut = answer(200, form);
                a.findViewById(R.id.background_color_btn).performClick();
                // sameAs compares size, config and pixels, so the photo must be the decoded reply,
                // not merely some new bitmap.
                waitFor(() -> shown(a, R.id.user_image_view).sameAs(cut));
            }

            answer(500, "busy");
            a.findViewById(R.id.background_color_btn).performClick();
            // A 500 reply must lead to a dialog that shows the cutter_connection_error text.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    a.getString(R.string.cutter_connection_error)) != null);
            Dialog retry = ShadowDialog.getLatestDialog();
            // The next reply is set before Retry is pressed, so the retried upload gets a 200 with
            // a fresh picture.
            Bitmap cut = answer(200, "{\"0\": \"%s\"}");
            withText(retry.getWindow().getDecorView(), a.getString(R.string.cutter_retry_y)).performClick();
            idle();
            waitFor(() -> shown(a, R.id.user_image_view).sameAs(cut));
        } finally {
            server.stop(0);
        }
    }

    /**
     * The downloaded server list is checked line by line, from the first; a tap's own check keeps
     * its answer while another server is being checked on the download's thread.
     */
    @Test
    public void everyListedServerIsCheckedAndATapKeepsItsOwnCheck() throws Exception {
        EditorFlowTest flow = new EditorFlowTest();
        flow.setUp();
        MainActivity a = flow.editorWithPhoto();
        // Started after the editor is built, and not in a finally, so nothing stops it here.
        String base = StandInServer.start();
        // The list's download ends by closing its "Loading..." dialog.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && withText(d.getWindow().getDecorView(), "Loading...") != null));
        assertTrue(logged("onUrl-->" + base + "cut1") && logged("onUrl-->" + base + "cut2"));
        // No line in the list may be checked as null.
        assertFalse(logged("onUrl-->null"));

        Bitmap photo = shown(a, R.id.user_image_view);
        PrintStream log = ShadowLog.stream;
        Thread main = Thread.currentThread();
        // While installed, this stream drops all other log output; only println(String) is
        // overridden, to catch the check's log line.
        ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
            @Override
            public void println(String line) {
                // The tap's check has just found its server up: a server that is down is checked now.
                if (Thread.currentThread() == main && line.contains("onIf-->")) {
                    // The normal stream is restored before anything else, so this runs only on the
                    // first "onIf-->" line and the other thread's logging goes to the normal log.
                    ShadowLog.stream = log;
                    Thread other = new Thread(() -> a.fetchServerUrl("http://127.0.0.1:1/"));
                    other.start();
                    try {
                        // join waits at most one second, so the main thread cannot hang on the
                        // check of the port-1 URL.
                        other.join(1000);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        };
        try {
            a.findViewById(R.id.background_btn).performClick();
            a.findViewById(R.id.background_color_btn).performClick();
        } finally {
            ShadowLog.stream = log;
        }
        // The tap's check found a server that was up, so the photo must still be replaced even
        // though another check ran in between.
        waitFor(() -> shown(a, R.id.user_image_view) != photo);
    }

    private static boolean logged(String msg) {
        // Exact match on the message among log lines under the "MainActivity" tag.
        return ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals(msg));
    }

    /** Makes the next upload answer with a picture of its own colour in the given form; returns the picture. */
    private Bitmap answer(int code, String form) {
        Bitmap cut = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Red is 10 times the form's length mod 256, so different forms give pictures that sameAs
        // can tell apart.
        cut.eraseColor(Color.rgb(10 * form.length() % 256, 200, 50));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        cut.compress(Bitmap.CompressFormat.PNG, 100, png);
        status = code;
        // NO_WRAP leaves out line breaks, so the base64 text sits on one line inside the JSON
        // string or the b'...' text.
        reply = String.format(form, Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        return cut;
    }
}
