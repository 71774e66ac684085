/*
 * Builds request URLs for a remote catalog, produces fixed lists of bundled drawable stickers, and
 * downloads single images. Each URL getter turns an int position into baseUrl plus a query string.
 * Out-of-range positions fall back to a default category rather than failing. getItems picks one
 * of four sticker lists by tab index, and each list holds twelve items whose URIs name drawables.
 * loadBitmap fetches one image through openUrlStream.
 */
package app.suit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ServerCatalog {

    public static String baseUrl = System.getProperty("catalog.base.url", "http://203.0.113.10/");


    /**
     * Fixed URL that takes no position argument.
     */
    public static String getEraserListUrl(){
        return baseUrl+"api/index.php?all=yes&keys=Background_Eraser";
    }


    /**
     * Positions 0 to 16 each select one editor category. Any other value, including a negative
     * one, returns the same URL as position 1, so a bad position cannot be told apart from
     * position 1.
     */
    public static String getEditorCategoryUrl(int position)
    {
        switch (position)
        {

            case 0:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/pakistani_jk";
            case 1:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/indian_jk";
            case 2:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/Arabian_dresses";
            case 3:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/European_Dresses";
            case 4:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/wedding_Dresses";
            case 5:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/honeymoon_dresses";
            case 6:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/traditional_jk";
            case 7:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/party_dresses_jk";
            case 8:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/cermony_dresses_jk";
            case 9:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/Office_dresses";
            case 10:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/frock_dresses";
            case 11:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/winter_dress";
            case 12:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/Stylish_dresses";
            case 13:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/Modern_dresses";
            case 14:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/vitnameses_dresses";
            case 15:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/Police_dresses";
            case 16:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/Cow_Girl_dresses";
            default:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_editor/indian_jk";

        }
    }


    /**
     * Positions 0 to 13 each select a face placer category; any other value returns the URL of
     * position 1.
     */
    public static String getFacePlacerCategoryUrl(int position)
    {
        switch (position)
        {

            case 0:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/couple_dress_fp";
            case 1:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/Modern_fp";
            case 2:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/Stylish_fp";
            case 3:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/Police_fp";
            case 4:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/Cow_Girl_fp";
            case 5:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/European_fp";
            case 6:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/wedding_fp";
            case 7:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/Party_fp";
            case 8:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/Office_fp";
            case 9:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/Ceremonial_Fp";
            case 10:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/Vietnemese_fp";
            case 11:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/Traditional_fp";
            case 12:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/Honeymoon_fp";
            case 13:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/Adventure_fp";
            default:
                return baseUrl+"api/index.php?all=yes&keys=Women_Fashion_App/category_face_placer/Modern_fp";

        }
    }


    /**
     * Positions 0 to 3 are valid, and position 3 uses a different key prefix from positions 0 to
     * 2. Any other value returns the URL of position 0.
     */
    public static String getJewelleryUrl(int position)
    {
        switch (position)
        {

            case 0:
                return baseUrl+"api/index.php?all=yes&keys=Jewellery_App/Earrings";
            case 1:
                return baseUrl+"api/index.php?all=yes&keys=Jewellery_App/Face_Costumes";
            case 2:
                return baseUrl+"api/index.php?all=yes&keys=Jewellery_App/Headband";
            case 3:
                return baseUrl+"api/index.php?all=yes&keys=Fashion_Glasses_App/Caps";
            default:
                return baseUrl+"api/index.php?all=yes&keys=Jewellery_App/Earrings";

        }
    }

    /**
     * Behaves the same as AppHelper.openUrlStream: a stream only on HTTP 200, null on other
     * statuses and on failures inside the try, and IOException for a malformed URL or a failed
     * openConnection.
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



    public static Uri getResourceUri(String name){
        String packageName = "com.selvelix.fashion.suit.editor";
        return Uri.parse("android.resource://" + packageName + "/drawable/" + name);
    }

    /**
     * Tabs 0 to 3 map to the ear, face, band and cap lists, and any other index returns the ear
     * list. The empty list created first is replaced on every path before returning.
     */
    public static ArrayList<StickerItem> getItems(int currentTabIndex) {

        ArrayList<StickerItem> items = new ArrayList<>();

        switch (currentTabIndex)
        {
            case 0:
                items = getDefaultItems();
                break;

            case 1:
                items = getFaceItems();
                break;

            case 2:
                items = getBandItems();
                break;

            case 3:
                items = getCapItems();
                break;

            default:
                items = getDefaultItems();
        }

        return items;
    }

    /**
     * Builds twelve items, ear0 to ear11, passing the same URI string as both constructor
     * arguments. The names are not checked against existing drawables.
     */
    public static ArrayList<StickerItem> getDefaultItems(){
        ArrayList<StickerItem> items = new ArrayList<>();

        for(int i=0; i<12; i++){
            StickerItem item = new StickerItem(

                    getResourceUri("ear"+i).toString(),
                    getResourceUri("ear"+i).toString()
            );

            items.add(item);
        }

        return items;
    }

    /**
     * Same pattern with face0 to face11, also logging each URI as it is built.
     */
    public static ArrayList<StickerItem> getFaceItems(){
        ArrayList<StickerItem> items = new ArrayList<>();

        for(int i=0; i<12; i++){
            StickerItem item = new StickerItem(

                    getResourceUri("face"+i).toString(),
                    getResourceUri("face"+i).toString()
            );

            items.add(item);
            Log.i("face",getResourceUri("face"+i).toString());
        }

        return items;
    }

    /**
     * Same pattern with band0 to band11.
     */
    public static ArrayList<StickerItem> getBandItems(){
        ArrayList<StickerItem> items = new ArrayList<>();

        for(int i=0; i<12; i++){
            StickerItem item = new StickerItem(

                    getResourceUri("band"+i).toString(),
                    getResourceUri("band"+i).toString()
            );

            items.add(item);
        }

        return items;
    }

    /**
     * Same pattern with cap0 to cap11.
     */
    public static ArrayList<StickerItem> getCapItems(){
        ArrayList<StickerItem> items = new ArrayList<>();

        for(int i=0; i<12; i++){
            StickerItem item = new StickerItem(

                    getResourceUri("cap"+i).toString(),
                    getResourceUri("cap"+i).toString()
            );

            items.add(item);
        }

        return items;
    }

    /**
     * Returns null when no stream opens, since closing the null stream throws a caught
     * NullPointerException, or when decoding fails. Unlike AppHelper.loadBitmap, only IOException
     * and NullPointerException are caught here. Any other runtime exception from decoding reaches
     * the caller.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bm = null;
        InputStream is = null;
        try {
            BitmapFactory.Options bf  = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution.
            bf.inSampleSize = 1;
            is = openUrlStream(url);
            bm = BitmapFactory.decodeStream(is, null, bf);
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return bm;
    }
}
