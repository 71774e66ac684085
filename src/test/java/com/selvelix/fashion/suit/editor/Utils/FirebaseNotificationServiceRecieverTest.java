/*
 * Builds the messaging service with Robolectric, hands it a RemoteMessage made from a bundle, and
 * checks that it logs exactly three lines, in order, under the tag MyFirebaseMsgService.
 */
package com.selvelix.fashion.suit.editor.Utils;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FirebaseNotificationServiceRecieverTest {
    @Test
    public void aMessageLogsItsSenderDataAndNotificationBody() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender-1");
        bundle.putString("level", "3");
        // gcm.n.e set to 1 marks the bundle as carrying a notification, so gcm.n.body becomes its
        // body; RemoteMessage keeps gcm. keys and from out of the data map, which leaves only
        // level in the logged payload.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "New suits");
        Robolectric.buildService(FirebaseNotificationServiceReciever.class).create().get()
                .onMessageReceived(new RemoteMessage(bundle));

        List<String> logs = ShadowLog.getLogsForTag("MyFirebaseMsgService").stream().map(log -> log.msg).collect(Collectors.toList());
        assertEquals(List.of("From: sender-1", "Message data payload: {level=3}", "Message Notification Body: New suits"), logs);
    }
}
