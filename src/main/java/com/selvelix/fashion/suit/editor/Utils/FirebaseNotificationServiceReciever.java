/*
 * Firebase Cloud Messaging service that only logs incoming messages: the sender, then the data
 * payload when it has entries, then the notification body when a notification payload is present.
 * Nothing is stored, shown or passed on.
 */
package com.selvelix.fashion.suit.editor.Utils;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseNotificationServiceReciever extends FirebaseMessagingService {

    @Override
    public void onMessageReceived( RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if ( remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

        }

        // Check if message contains a notification payload.
        if ( remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
}
