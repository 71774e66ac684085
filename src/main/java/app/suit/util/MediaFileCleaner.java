/*
 * Empties a directory, deleting every file and subdirectory beneath it but keeping the directory
 * itself. Each removed path is handed to the media scanner so the device's media index drops it.
 */
package app.suit.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class MediaFileCleaner {
    private final File rootDir;
    private Context appContext;

    public MediaFileCleaner(Context context, File dir) {
        rootDir = dir;
        appContext = context;
    }

    /**
     * Depth-first: children are deleted before their parent because File.delete does not remove a
     * non-empty directory. Each child is scanned after its deletion, with a callback that only
     * logs.
     */
    private void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File sub : file.listFiles()) {
                deleteRecursively(sub);
                MediaScannerConnection.scanFile(appContext, new String[] { sub.getPath() }, null,new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
            }
        }
        file.delete();
    }

    public void clearDirectory() {
        // Returns quietly when the directory is null, missing, not a directory or unreadable.
        if (rootDir == null || !rootDir.exists() || ! rootDir.isDirectory() || rootDir.listFiles() == null)
            return;
        for (File file : rootDir.listFiles()) {
            deleteRecursively(file);
            MediaScannerConnection.scanFile(appContext, new String[] { file.getPath() }, null, null);
        }
    }
}
