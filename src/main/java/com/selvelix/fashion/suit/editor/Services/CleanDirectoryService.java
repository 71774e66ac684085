/*
 * Deletes a directory in the background while a foreground notification is shown. The caller must
 * start the service with a String extra named directory_path. onHandleIntent builds the
 * notification, creating a channel first on Android O and later, and puts the service in the
 * foreground. It then empties the directory with MediaFileCleaner, deletes the directory itself,
 * broadcasts a media scanner request for its path and leaves the foreground state.
 */
package com.selvelix.fashion.suit.editor.Services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import com.selvelix.fashion.suit.editor.R;

import java.io.File;

import app.suit.util.MediaFileCleaner;

public class CleanDirectoryService extends IntentService {
    /**
     * The same id is used on every run, so a new cleanup notification replaces any earlier one
     * instead of stacking.
     */
    private static int notificationId = 1337;
    String directoryPath;

    public CleanDirectoryService() {
        super("CleanDirectoryService");
    }

    @Override
    protected void onHandleIntent( Intent intent ) {
        // Requires extras that carry directory_path; if the extras are missing, this throws before
        // any notification is posted.
        directoryPath = (String) intent.getExtras().get( "directory_path" );
        File directory = new File(directoryPath);

        Notification.Builder builder;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE );
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            NotificationChannel notificationChannel = new NotificationChannel( "com.jk.click2cut.photocutbackground.Services.CleanDirectoryService", "Channel One", NotificationManager.IMPORTANCE_HIGH );
            notificationChannel.enableLights( true );
            notificationChannel.setLightColor( Color.RED );
            notificationChannel.setShowBadge( true );
            notificationChannel.setLockscreenVisibility( Notification.VISIBILITY_PUBLIC );
            notificationManager.createNotificationChannel( notificationChannel );
            // The builder's channel id must match the id of the channel created just above, so the
            // notification posts on that channel.
            builder = new Notification.Builder(getApplicationContext(), "com.jk.click2cut.photocutbackground.Services.CleanDirectoryService");
        } else
            builder = new Notification.Builder(this);
        Notification notification = builder
                .setContentTitle( getApplicationContext().getResources().getString( R.string.fashion_clean_service_title ) )
                .setContentText( getApplicationContext().getResources().getString( R.string.fashion_clean_service_message ) )
                .setSmallIcon( android.R.drawable.stat_notify_sync )
                .setTicker( "Processing I.." )
                .build();
        startForeground( notificationId, notification );


        new MediaFileCleaner(getApplicationContext(), directory).clearDirectory();
        // File.delete removes a directory only when it is empty, so this depends on clearDirectory
        // having removed the contents first; the result is ignored.
        directory.delete();
        getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(directory)));
        stopForeground( true );
    }
}
