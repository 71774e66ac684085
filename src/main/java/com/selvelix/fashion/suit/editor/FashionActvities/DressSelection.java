/*
 * Shows a three-column grid of dress thumbnails for one category and hands the chosen dress bitmap
 * to the editor or the face placer. onCreate reads the category from the intent extras, picks the
 * category URL by mode, shows a progress dialog and posts DressListSetup to wire the grid. It also
 * starts two AsyncTasks whose background work only queues Volley requests; the list request's
 * response fills the adapter. A tap reaches onDressClicked, which gets a bitmap directly or
 * through BitmapLoader, and openEditor stores it with AppHelper.setSharedBitmap before starting
 * the next screen and finishing. Interstitial ads are requested only while the purchase flag in
 * prefs is false.
 */
package com.selvelix.fashion.suit.editor.FashionActvities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvelix.fashion.suit.editor.FacePlacer.FacePlacer;
import com.selvelix.fashion.suit.editor.R;

import app.adapters.DressListAdapter;

import app.suit.util.AppHelper;
import app.suit.util.ServerCatalog;
import app.suit.util.StickerItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity;

public class DressSelection extends BaseActivity implements MaxAdListener {

    private final String logTag = "DressActivity";
    /**
     * Set to the most recent instance in onCreate and not cleared anywhere in this class.
     */
    public static DressSelection instance;
    // 0 opens the editor, any other value opens the face placer
    public int mode = 0;
    public String title;
    public int categoryId;
    public String url;
    /**
     * Delay before DressListSetup runs: 100 ms by default, raised to 3000 ms in onCreate on large
     * or extra-large screens.
     */
    public int delayMillis = 100;
    public RelativeLayout dressListLayout;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public AsyncTask<String, Void, List<StickerItem>[]> listTask, backgroundTask;
    public BitmapLoader bitmapTask;
    public DressListAdapter adapter;
    /**
     * Static list that BackgroundListLoader replaces with the list returned by fetchDressItems;
     * that list starts empty and fills only when its Volley response arrives.
     */
    public static ArrayList<StickerItem> dressItems;
    public StaggeredGridLayoutManager layoutManager;
    public StickerItem selectedItem;

    public AdView adView;
    public RelativeLayout adLayout;
    FirebaseAnalytics analytics;
    SharedPreferences prefs;
    public LinearLayout bannerContainer;
    /**
     * Google interstitial set by the load callback. Non-null means a loaded ad not yet shown;
     * DressListSetup reads it and AdDismissCallback clears it.
     */
    public InterstitialAd interstitialAd;

    public MaxInterstitialAd maxInterstitial;
    /**
     * Consecutive failed MAX loads, reset to 0 on a successful load and used as the exponent of
     * the retry delay.
     */
    private int retryCount;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dress_selection);

        instance = this;
        Intent intent = getIntent();
        // getExtras() must be non-null here. The extras supply mode, the title text, and the
        // category id used for the URL and passed on to FacePlacer.
        mode = intent.getExtras().getInt(AppHelper.categoryCodeKey);
        title = intent.getExtras().getString(AppHelper.categoryNameKey);
        categoryId = intent.getExtras().getInt(AppHelper.categoryPositionKey);


        prefs = getSharedPreferences("removeAdsPref", MODE_PRIVATE);
        adLayout = findViewById(R.id.ad_layout);
        analytics = FirebaseAnalytics.getInstance(this);
        bannerContainer = findViewById(R.id.banner_container);

        // Without a stored purchase flag the interstitial is requested now; taps made before it
        // loads open the dress directly.
        if (!isPurchased()) {
            loadInterstitialAd();
        }

        dressListLayout = findViewById(R.id.DressListViewLayout);
        recyclerView = findViewById(R.id.recyclerview_dress_selection);
        TextView categoryTitle = findViewById(R.id.category_title);
        try {
            categoryTitle.setText(title);
        }
        catch (NullPointerException npE) {
            npE.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        selectedItem = new StickerItem();

        // Mode 0 reads the editor category list and any other mode reads the face placer list,
        // matching the branch openEditor takes later.
        url = mode == 0 ? ServerCatalog.getEditorCategoryUrl(categoryId) : ServerCatalog.getFacePlacerCategoryUrl(categoryId);
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        adapter = new DressListAdapter(this, recyclerView, layoutManager);


        // isTablet is true for large and extra-large screens, where the grid setup waits 3000 ms
        // instead of 100.
        if (isTablet(this)) {
            delayMillis = 3000;
        }
        // Handler() binds to the main looper here, so DressListSetup runs on the UI thread after
        // the delay; taps are not handled until it has attached the touch listener.
        new Handler().postDelayed(new DressListSetup(this), delayMillis);

        Log.d("Link Url", url);


        // This dialog is dismissed by fetchDressList once the whole category array has parsed, or
        // when the request fails.
        showProgress();

        // Both tasks only queue Volley requests in doInBackground and return at once; the actual
        // results arrive later through the Volley listeners on the main thread.
        listTask = new JsonObjectLoader().execute(url);
        backgroundTask = new BackgroundListLoader().execute(ServerCatalog.getEraserListUrl());
        // This runs before BackgroundListLoader.onPostExecute can, because that callback is also
        // posted to the main thread, so the task's list replaces this empty one.
        dressItems = new ArrayList<>();

        Button btnBack = findViewById(R.id.back_press);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Asynchronously requests one interstitial. Success stores it in interstitialAd; failure
     * leaves the field null, so taps skip the ad.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load an ad.
        InterstitialAd.load(this, getResources().getString(R.string.am_cat_dresselection), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i(logTag, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(logTag, loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }

    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits, and the size constants rise from small to
        // extra-large, so >= LARGE accepts large and extra-large.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onBackPressed() {
        // Cancels each of the three tasks that was started. A cancelled task does not get
        // onPostExecute, so BitmapLoader will not open the editor after leaving.
        if (bitmapTask != null)
            bitmapTask.cancel(true);
        if (backgroundTask != null)
            backgroundTask.cancel(true);
        if (listTask != null)
            listTask.cancel(true);

        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set screen name.
        analytics.setCurrentScreen(this, "Dress Selection", this.getClass().getSimpleName());
    }


    public class BackgroundListLoader extends AsyncTask<String, Void, List<StickerItem>[]> {
        @Override
        protected List<StickerItem>[] doInBackground(String... urls) {
            // fetchDressItems returns its list before the request completes, so the array holds a
            // list that is still empty and is filled later by Volley.
            return new List[]{fetchDressItems(urls[0])};
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<StickerItem>[] result) {
            // The cast holds because fetchDressItems returns an ArrayList; dressItems then points
            // at the same list the Volley listener keeps adding to.
            dressItems = (ArrayList<StickerItem>) result[0];

            super.onPostExecute(result);
        }
    }

    public class JsonObjectLoader extends AsyncTask<String, Void, List<StickerItem>[]> {
        @Override
        protected List<StickerItem>[] doInBackground(String... urls) {
            return new List[]{fetchDressList(urls[0])};
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<StickerItem>[] result) {
            // Nothing is done with the result here; fetchDressList's response listener adds the
            // items to the adapter itself.
            super.onPostExecute(result);
        }
    }

    public class BitmapLoader extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... pathList) {
            Bitmap bitmap = null;
            // Only the bitmap from the last path is returned; onDressClicked passes a single path.
            for (String path : pathList) {
                try {
                    bitmap = AppHelper.loadBitmap(path);
                }
                catch (NullPointerException npE) {
                    runOnUiThread(() -> Toast.makeText(DressSelection.this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show());
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_splash);
                }
            }
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here replaces progressDialog, and onPostExecute dismisses it before
            // opening the editor.
            showProgress();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            dismissProgress();
            openEditor(bitmap);
        }
    }

    public void onDressClicked(int position) {
        try {
            // Item URLs containing "drawable" are read synchronously through the content resolver;
            // anything else is loaded off the main thread by BitmapLoader.
            if (adapter.getItemUrl(position).contains("drawable")) {
                Uri uri = Uri.parse(adapter.getItemUrl(position));
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                openEditor(bitmap);
                // The returns on both branches skip the failure toast, which is reached only when
                // one of the catches runs.
                return;
            } else {
                bitmapTask = new BitmapLoader();
                bitmapTask.execute(adapter.getItemUrl(position));
                return;
            }
        } catch (NullPointerException npE) {
            npE.printStackTrace();
        } catch (IOException ioE) {
            ioE.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
    }

    public ArrayList<StickerItem> fetchDressItems(String url) {
        // Unlike fetchDressList, this stores links as given without ServerCatalog.baseUrl and
        // sends nothing to the adapter. Every object needs all five string keys; a missing key
        // throws a JSONException that stops the loop, keeping the items added so far.
        final ArrayList<StickerItem> items = new ArrayList<>();

        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("MAIN", response.toString());
                try {
                    for (int i = 0; i < response.length(); i++) {
                        final JSONObject object = (JSONObject) response.get(i);
                        final String ID = object.getString("id");
                        final String NAME = object.getString("name");
                        final String CATEGORY = object.getString("category");
                        final String TEMPLATE_LINK = object.getString("template_json_link");
                        final String THUMB_LINK = object.getString("thumbnail_link");

                        Log.i("JsonBg", "\n" + ID + "\b" + CATEGORY + "\b" + NAME + "\b" + TEMPLATE_LINK + "\b" + THUMB_LINK);

                        items.add(new StickerItem(TEMPLATE_LINK, THUMB_LINK));
                    }
                } catch (IndexOutOfBoundsException e) {
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Api Tag", "Error: " + error.getMessage());
            }
        });

        // A new request queue is created per call; the method returns immediately with the
        // still-empty list that the listener fills later.
        Volley.newRequestQueue(this).add(request);

        return items;
    }

    public ArrayList<StickerItem> fetchDressList(String url) {
        final ArrayList<StickerItem> items = new ArrayList<>();

        // The request uses the url field rather than the parameter; onCreate passes that same
        // field, so both are equal there.
        JsonArrayRequest request = new JsonArrayRequest(DressSelection.this.url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("MAIN", response.toString());
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = (JSONObject) response.get(i);
                        Log.i("JsonObject", object.toString());
                        final String ID = object.getString("id");
                        final String NAME = object.getString("name");
                        final String CATEGORY = object.getString("category");
                        final String TEMPLATE_LINK = object.getString("template_json_link");
                        final String THUMB_LINK = object.getString("thumbnail_link");

                        Log.i("JsonResponse", "\n" + ID + "\b" + CATEGORY + "\b" + NAME + "\b" + TEMPLATE_LINK + "\b" + THUMB_LINK);

                        // Links from the response are joined to ServerCatalog.baseUrl; for
                        // example, a thumbnail_link of "a.png" becomes baseUrl + "a.png".
                        items.add(new StickerItem(ServerCatalog.baseUrl + TEMPLATE_LINK, ServerCatalog.baseUrl + THUMB_LINK));
                    }

                    // Items are added to the adapter only after the whole array parses. On a
                    // JSONException none of this response's items reach the adapter, and the
                    // progress dialog is left for the user to cancel.
                    adapter.addItems(items);
                    adapter.notifyDataSetChanged();

                    dismissProgress();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Api Tag", "Error: " + error.getMessage());
                // On a network or server error the dialog is closed and the error message is
                // toasted, leaving the grid empty.
                dismissProgress();
                Toast.makeText(getApplicationContext(), "Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        Volley.newRequestQueue(this).add(request);

        return items;
    }

    public boolean isPurchased() {
        // A missing key reads as false, so ads load until something stores isPurchased as true in
        // removeAdsPref.
        return prefs.getBoolean("isPurchased", false);
    }

    public void openEditor(Bitmap bitmap) {
        try {
            if (mode == 0) {
                Intent editor = new Intent(this, MainActivity.class);
                // The bitmap goes through AppHelper rather than the intent. The editor receives no
                // extras, while FacePlacer also gets the category id.
                AppHelper.setSharedBitmap(bitmap);
                startActivity(editor);
            } else {
                Intent faceSwap = new Intent(this, FacePlacer.class);
                faceSwap.putExtra(AppHelper.categoryPositionKey, categoryId);
                AppHelper.setSharedBitmap(bitmap);
                startActivity(faceSwap);
            }
            // Finishing removes this screen, so back from the next one does not return to the
            // grid; any exception before this point shows the failure toast instead.
            this.finish();
            return;
        } catch (NullPointerException npE) {
            npE.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        retryCount = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        // Interstitial ad failed to load
        // Retry with exponentially higher delays, up to a maximum delay of 64 seconds
        retryCount++;
        // The delay is 2^min(6, retryCount) seconds: the first failure waits 2 s, the second 4 s,
        // and the sixth and later 64 s. This local shadows the delayMillis field.
        long delayMillis = TimeUnit.SECONDS.toMillis( ( long ) Math.pow( 2, Math.min( 6, retryCount ) ) );
        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                DressSelection.this.maxInterstitial.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Interstitial ad failed to display; load the next ad.
        maxInterstitial.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Interstitial ad is hidden. Pre-load the next ad.
        maxInterstitial.loadAd();
        // After the MAX interstitial closes, the next ad is requested and MainActivity is started
        // without a shared bitmap being set here.
        startActivity(new Intent(this, MainActivity.class));
    }

    public void dismissProgress() {
        try {
            // Exceptions are swallowed, so this does nothing when progressDialog is null, already
            // dismissed, or its window is gone.
            progressDialog.dismiss();
        } catch (Exception e) {
            //ignore
        }
    }

    public void showProgress() {
        // Each call creates a new dialog and overwrites progressDialog, so dismissProgress closes
        // only the most recently shown one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage(getResources().getString(R.string.progress_wait));
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        // The back key cancels the dialog, but touches outside it do not.
        progressDialog.setCancelable(true);
    }
}
