/*
 * Checks that the application object Robolectric creates is returned by its static accessor and
 * has Fresco set up. It also checks that the app-open ad holder starts with no ad and has one only
 * after an activity has come to the front.
 */
package com.selvelix.fashion.suit.editor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.selvelix.fashion.suit.editor.extrasConstant.AppOpenManager;
import com.selvelix.fashion.suit.editor.extrasConstant.ApplicationNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApplicationNotificationTest {
    @Test
    public void onCreateSetsUpTheAppAndTheAppOpenAdLoadsWhenTheAppComesToTheFront() throws Exception {
        ApplicationNotification app = (ApplicationNotification) RuntimeEnvironment.getApplication();
        assertSame(app, ApplicationNotification.getAppContext());
        assertNotNull(Fresco.getImagePipeline());
        // The manager is read from a private static field, so the check runs against the same
        // instance the application uses.
        AppOpenManager manager = ReflectionHelpers.getStaticField(ApplicationNotification.class, "appOpenManager");
        assertNull(manager.appOpenAd);

        // Providers and servers are started only after the empty check. Idling the main looper
        // then runs the work queued by the activity coming to the front before the ad is asserted.
        AndroidStart.providersAndServers();
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.appOpenAd);
    }
}
