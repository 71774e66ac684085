/*
 * Writes a bitmap to a file path as a JPEG at quality 100 and returns where the result should be
 * read from. That is the path on success or when there is nothing to write, and an
 * android.resource URI for a warning drawable when writing throws. It inherits the static storage
 * fields of StorageConfig.
 */
package app.suit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.selvelix.fashion.suit.editor.R;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver extends StorageConfig {

    public static String saveBitmap(Bitmap bitmap, String path, Context context){

        Log.i("Fashion.LOG_TAG", "saving Bitmap : "+path);

        // A null bitmap skips writing entirely but still reaches the success log and returns the
        // path, so a returned path does not prove that a file exists.
        if (bitmap != null) {
            // try-with-resources closes the buffered stream and then the file stream, even when
            // compress throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(path);
                 BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
            } catch (NullPointerException e) {
                Log.e("Fashion.LOG_TAG", "Err when saving bitmap...");
                e.printStackTrace();
                return BitmapSaver.getDrawableUri(R.drawable.ic_warning_no_net);

            } catch (IOException e) {
                Log.e("Fashion.LOG_TAG", "Err when saving bitmap...");
                e.printStackTrace();
                return BitmapSaver.getDrawableUri(R.drawable.ic_warning_no_net);
            } catch (Exception e) {
                Log.e("Fashion.LOG_TAG", "Err when saving bitmap...");
                e.printStackTrace();
                return BitmapSaver.getDrawableUri(R.drawable.ic_warning_no_net);
            }
        }

        Log.i("Fashion.LOG_TAG", "Bitmap "+path+" saved!");

        return path;
    }
    public static String getDrawableUri(int drawableID){
        // The authority is the application's package, where the drawable lives.
        final String pkg = R.class.getPackage().getName();
        return Uri.parse("android.resource://" + pkg + "/" + drawableID).toString();
    }
}
