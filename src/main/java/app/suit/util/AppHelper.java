/*
 * Static helpers for one Android app: string constants used as keys and settings, a process-wide
 * bitmap slot, HTTP GET downloads decoded into a Bitmap, and intents that open email, store pages
 * and the system share sheet. loadBitmap goes through openUrlStream, which hands back a stream
 * only on a 200 reply. Every other method stands alone and shares nothing with the rest, apart
 * from sendFeedback reading supportEmail.
 */
package app.suit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ShareCompat;

import com.selvelix.fashion.suit.editor.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class AppHelper {


    public static String supportEmail="support@appstudio.example";
    public static String appName="Fashion Suit";
    public static String tempFolderName="Fashion_Suit_temp";
    /**
     * Key names shared between whoever writes a value and whoever reads it. Editing the text here
     * is harmless only where both sides refer to this field rather than repeating the literal.
     */
    public static String imagePathKey = "image_path";
    public static String imagePositionKey = "image_position";
    public static String categoryPositionKey = "category_position";
    public static String categoryCodeKey = "category_code";
    public static String categoryNameKey = "category_name";
    public static String privacyPolicyUrl = "https://policy.example/privacy_policy";
    /**
     * One static slot per process. Each set replaces the previous reference, and the bitmap stays
     * reachable until it is replaced.
     */
    public static Bitmap sharedBitmap;

    public static String eraserGuideKey = "key_eraser_guide";
    public static String permissionDetailKey = "key_permission_detail";
    public static String editorGuideKey = "key_editor_guide";
    public static String placerGuideKey = "key_placer_guide";
    public static String editorCutterKey = "key_editor_cutter";
    public static String lastPicPathKey = "key_last_pic_path";
    public static String fpLastPicPathKey = "key_fp_last_pic_path";






    /**
     * Opens a GET connection and returns its body stream only on HTTP 200; any other status gives
     * null. Failures inside the try are logged and also give null, including the
     * ClassCastException for a non-HTTP URL such as file:. A malformed URL or a failure in
     * openConnection is thrown as IOException instead. The caller owns the returned stream and
     * must close it.
     */
    public static InputStream openUrlStream(String strUrl) throws IOException {
        InputStream inputStream = null;
        URL url = new URL(strUrl);
        URLConnection conn = url.openConnection();
        try{
            HttpURLConnection httpConn = (HttpURLConnection)conn;
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = httpConn.getInputStream();
            }
        }catch(Exception ex)
        {
            Log.i("strUrl Exception", ex.toString());
        }

        return inputStream;
    }


    /**
     * Downloads and decodes an image, returning null on any failure. When openUrlStream yields
     * null, for example on a 404, the close call throws NullPointerException, which is caught
     * here, so the method still ends with null.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bm = null;
        InputStream is = null;
        try {
            BitmapFactory.Options bf  = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution, so memory use grows with the image's
            // full width times height.
            bf.inSampleSize = 1;
            is = openUrlStream(url);
            bm = BitmapFactory.decodeStream(is, null, bf);
            is.close();

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bm;
    }

    public static void sendFeedback(Context context) {
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email addresses;
        // the body is left empty.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + supportEmail));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,  "App Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
    }



    public static Bitmap getSharedBitmap() {
        return sharedBitmap;
    }

    public static void setSharedBitmap(Bitmap sharedBitmap) {
        AppHelper.sharedBitmap = sharedBitmap;
    }

    public static void openDeveloperPage(Context context) {

        String devID = "YOUR_DEVELOPER_ID";
        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id="+devID+"&hl=en");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(myAppLinkToMarket);
    }

    public static void openAppPage(Context context) {

        // The package is a fixed string, unlike shareApp, which uses context.getPackageName(). A
        // build with a different application id still opens this listing.
        String pkg = "com.selvelix.fashion.suit.editor";
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+pkg);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(myAppLinkToMarket);
    }

    public static void deleteFile(Context context, File file) {
        context.getContentResolver();
        file.delete();
    }

    public static void shareApp(Context context) {

        String link = "https://play.google.com/store/apps/details?id="+context.getPackageName();
        // The link is appended with no separator, so the share_app string must end with its own
        // space or punctuation.
        String message = context.getResources().getString(R.string.share_app) +link;

        // The cast means context must be an Activity; any other Context throws ClassCastException
        // here.
        Intent mShareIntent = ShareCompat.IntentBuilder.from((Activity) context)
                .setType("text/plain")
                .setText(message)
                .getIntent();

        context.startActivity(Intent.createChooser(mShareIntent, "Share App!"));

    }
}
