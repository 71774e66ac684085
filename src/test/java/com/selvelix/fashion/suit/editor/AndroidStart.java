package com.selvelix.fashion.suit.editor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * What Android does for the app before its first activity and Robolectric does not: it starts the
 * content providers of the libraries' manifests; and the stand-in servers the app talks to.
 */
public final class AndroidStart {
    public static void providersAndServers() throws Exception {
        StandInServer.start();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.selvelix.fashion.suit.editor.androidx-startup");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.selvelix.fashion.suit.editor.com.squareup.picasso");
    }

    /** The shown ad fails to show: the stand-in's own show is stopped and the screen's callback told. */
    public static void failToShow(InterstitialAd ad) {
        FullScreenContentCallback callback = ReflectionHelpers.getField(ad, "callback");
        ad.setFullScreenContentCallback(null);
        callback.onAdFailedToShowFullScreenContent(null);
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (downloads, decoding) and the main looper run until done holds, for up to 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }
}
