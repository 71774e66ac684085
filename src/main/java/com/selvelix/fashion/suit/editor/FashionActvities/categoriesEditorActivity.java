/*
 * Shows a grid of outfit categories and opens the dress-selection screen for the one tapped,
 * logging that choice to Firebase Analytics. Unless the "isPurchased" flag in the "removeAdsPref"
 * preferences is set, onCreate loads two AdMob interstitials: one is shown before a category opens
 * and the other before the screen is left. In both cases the navigation runs from the ad's dismiss
 * or fail-to-show callback instead of at once. The AppLovin listener methods reload
 * maxInterstitial after it is hidden or fails, and back off exponentially between failed loads.
 */
package com.selvelix.fashion.suit.editor.FashionActvities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CountryListAdapter;
import app.suit.util.AppHelper;
import app.suit.util.CountryInfo;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvelix.fashion.suit.editor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import base.BaseActivity;

import recycler.ItemClickListener;
import recycler.SpaceItemDecoration;

public class categoriesEditorActivity extends BaseActivity implements MaxAdListener {

    /**
     * Set in onCreate, so this always points at the most recently created instance of this screen;
     * cleared when that instance is destroyed.
     */
    public static categoriesEditorActivity instance = null;
    /**
     * Number of grid columns. It is read only when the layout manager is built in onCreate, so
     * changing it later does not change the grid.
     */
    public int spanCount = 3;
    CountryListAdapter adapter;

    public List<CountryInfo> categories;
    /**
     * Paired by index with categoryNames. buildCategoryList reads indices 0 to 16 of both arrays,
     * so the categories_ed string array needs at least 17 entries, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    int[] homeImages = {R.drawable.pakihome, R.drawable.indianhome, R.drawable.arabhome, R.drawable.englishhome,
            R.drawable.wedhome, R.drawable.honeyhome, R.drawable.traditionalhome, R.drawable.partyhome,
            R.drawable.ceremonyhome, R.drawable.officehome, R.drawable.frockhome,
            R.drawable.winter_home,R.drawable.stylish_base,R.drawable.modern_home,R.drawable.vietnamehome,R.drawable.police_ed,R.drawable.cow_ed};
    /**
     * Filled in onCreate. openDressSelection also indexes it by adapter position to pass the
     * chosen name on.
     */
    String[] categoryNames;
    private final String logTag = "CategoryActivity";


    public FirebaseAnalytics analytics;

    /**
     * Null until a load succeeds, and set back to null once the ad shows or fails to show. A null
     * value means taps navigate with no ad.
     */
    public InterstitialAd interstitialAd;
    public InterstitialAd backPressAd;

    //AppLovin

    public MaxInterstitialAd maxInterstitial;
    public LinearLayout bannerContainer;

    /**
     * Counts consecutive AppLovin load failures and sets the retry delay. A successful load resets
     * it to zero.
     */
    private int retryAttempt;

    SharedPreferences prefs;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caetgory);
        getIntent();
        instance = this;
        categoryNames = getResources().getStringArray(R.array.categories_ed);
        analytics = FirebaseAnalytics.getInstance(this);
        bannerContainer = findViewById(R.id.banner_container);
        // Must be assigned before the isPurchased call below, which reads it.
        prefs = getSharedPreferences("removeAdsPref", MODE_PRIVATE);


        // For a purchaser neither ad loads, so both ad fields stay null and taps and back presses
        // navigate straight away.
        if (!isPurchased()) {
            loadBackPressAd();
            loadInterstitialAd();
        }

        RecyclerView recyclerView = findViewById(R.id.id_recyclerview);
        recyclerView.setHasFixedSize(true);
        // With 3 columns the 17 categories fill 6 rows, and the last row holds 2 items.
        final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // categoryNames must already be set, because buildCategoryList indexes it.
        categories = buildCategoryList();
        adapter = new CountryListAdapter(this, categories);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20, 40, 20, 10));
        recyclerView.addOnItemTouchListener(new ItemClickListener(this, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // Navigation is deferred until the ad is dismissed or fails to show. The field is
                // cleared once the ad shows, so each loaded ad appears at most once and later taps
                // open the category directly.
                if (categoriesEditorActivity.this.interstitialAd != null) {
                    interstitialAd.show(categoriesEditorActivity.this);

                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                            openDressSelection(position);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            categoriesEditorActivity.this.interstitialAd = null;
                            openDressSelection(position);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            categoriesEditorActivity.this.interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }


                    });

                } else {
                    openDressSelection(position);
                }


            }
        }));

        Button backBtn = findViewById(R.id.back_press);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }


    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous. A tap that comes before onAdLoaded finds the field null and
        // opens the category with no ad.
        InterstitialAd.load(
                this,
                getResources().getString(R.string.am_interstitial_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The interstitial ad has successfully loaded, save this ad
                        interstitialAd = ad;
                        Log.i(logTag, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load is not retried, so the category ad stays absent for the
                        // life of this screen.
                        Log.i(logTag, loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }

    private void loadBackPressAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                this,
                getResources().getString(R.string.am_backpress), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The interstitial ad has successfully loaded, save this ad
                        backPressAd = ad;
                        Log.i(logTag, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(logTag, loadAdError.getMessage());
                        backPressAd = null;
                    }
                });

    }


    /**
     * Builds one entry per category, pairing the name and image at the same index, in grid order.
     * The adapter position of a tile therefore equals its index in categoryNames.
     */
    private List<CountryInfo> buildCategoryList() {
        List<CountryInfo> items = new ArrayList<>();
        items.add(new CountryInfo(categoryNames[0], homeImages[0]));
        items.add(new CountryInfo(categoryNames[1], homeImages[1]));
        items.add(new CountryInfo(categoryNames[2], homeImages[2]));
        items.add(new CountryInfo(categoryNames[3], homeImages[3]));
        items.add(new CountryInfo(categoryNames[4], homeImages[4]));
        items.add(new CountryInfo(categoryNames[5], homeImages[5]));
        items.add(new CountryInfo(categoryNames[6], homeImages[6]));
        items.add(new CountryInfo(categoryNames[7], homeImages[7]));
        items.add(new CountryInfo(categoryNames[8], homeImages[8]));
        items.add(new CountryInfo(categoryNames[9], homeImages[9]));
        items.add(new CountryInfo(categoryNames[10], homeImages[10]));
        items.add(new CountryInfo(categoryNames[11], homeImages[11]));
        items.add(new CountryInfo(categoryNames[12], homeImages[12]));
        items.add(new CountryInfo(categoryNames[13], homeImages[13]));
        items.add(new CountryInfo(categoryNames[14], homeImages[14]));
        items.add(new CountryInfo(categoryNames[15], homeImages[15]));
        items.add(new CountryInfo(categoryNames[16], homeImages[16]));

        return items;
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen waits for the back-press ad to be dismissed or fail. The field is cleared
        // once the ad shows, so a second back press exits without an ad.
        if (this.backPressAd != null) {
            this.backPressAd.show(this);
            this.backPressAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    // Calls the inherited back behaviour directly instead of this override, so the
                    // ad check is not run again once the ad is gone.
                    categoriesEditorActivity.super.onBackPressed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // Cleared here as well as in onAdShowedFullScreenContent, so an ad that cannot
                    // show is not tried again.
                    backPressAd = null;
                    categoriesEditorActivity.super.onBackPressed();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    backPressAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });

        } else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        // Only clears the static reference if it still points at this instance. A newer instance
        // created before this one is destroyed keeps its reference.
        if (instance == this) instance = null;
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from an ad, so the screen view is reported each
        // time the screen comes back to the front.
        analytics.setCurrentScreen(this, "Categories ED Screen", this.getClass().getSimpleName());
    }


    public boolean isPurchased() {

        // Defaults to false when the flag has never been written, so ads load unless a purchase
        // was stored.
        return prefs.getBoolean("isPurchased", false);


    }

    public void openDressSelection(int position) {
        Intent dress = new Intent(categoriesEditorActivity.this, DressSelection.class);
        // The category code is always 0 from this screen. The chosen category is told apart by its
        // name and position.
        dress.putExtra(AppHelper.categoryCodeKey, 0);
        dress.putExtra(AppHelper.categoryNameKey, categoryNames[position]);
        dress.putExtra(AppHelper.categoryPositionKey, position);
        startActivity(dress);
        // Removes this screen from the back stack, so pressing back in DressSelection does not
        // return here. finish only schedules the close, so the logging below still runs.
        finish();

        // Maps the position to an analytics label. For example, position 4 gives "ED Wedding" and
        // position 16 gives "ED cowgirl". Any position above 16 is logged as "other".
        String eventName = (position == 0) ? "ED Pakistani" : (position == 1) ? "ED Indian" : (position == 2) ? "ED Arabin" :
                (position == 3) ? "ED European" : (position == 4) ? "ED Wedding" :
                        (position == 5) ? "ED HoneMoon" : (position == 6) ? "ED Traditional" : (position == 7) ? "ED Party" : (position == 8) ? "ED ceremony" :
                                (position == 9) ? "ED office" : (position == 10) ? "ED Frock" : (position == 11) ? "ED winter" :
                                        (position == 12) ? "ED stylish" : (position == 13) ? "ED modern" : (position == 14) ? "ED vietnamese" : (position == 15) ? "ED police" : (position == 16) ? "ED cowgirl" : "other";


        Bundle bundle = new Bundle();
        // Each tap logs one "EditorCategory_Click" event, with the label under the
        // "ED_Category_Click" parameter.
        bundle.putString("ED_Category_Click", eventName);
        analytics.logEvent("EditorCategory_Click", bundle);
    }


    @Override
    public void onAdLoaded(MaxAd ad) {
        // Resets the backoff so the next failure waits only 2 seconds again.
        retryAttempt =0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Delay is 2 to the power of the attempt count, with the exponent capped at 6. Attempt 1
        // waits 2 s, attempt 3 waits 8 s, and attempt 6 or later waits 64 s.
        retryAttempt++;
        // Exponential backoff, capped at 64 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(6, retryAttempt)));

        // A Handler built with no argument posts to the Looper of the calling thread, so the
        // reload runs on that thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                maxInterstitial.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Starts loading the next ad as soon as the current one closes, so one is ready for the
        // next show.
        maxInterstitial.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // An ad that fails to display is discarded and a fresh load begins at once, without the
        // backoff delay.
        maxInterstitial.loadAd();
    }

}
