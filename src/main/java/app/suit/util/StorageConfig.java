/*
 * Holds shared static storage locations: the external storage root, read once at class load, and
 * output and temp paths that stay null until assigned.
 */
package app.suit.util;

import android.os.Environment;

import java.io.File;

public class StorageConfig {
    public static final File externalStorageDir = Environment.getExternalStorageDirectory();

    public static String outputPath = null;
    public static String tempPath = null;

    private static String libraryName = "libCGE";

}
