/*
 * Shows the face-placer outfit categories as a three-column grid and sends each tap through an
 * optional interstitial ad before opening DressSelection for that category. onCreate reads the
 * remove-ads flag and loads a category ad and a back-press ad only for non-buyers. It then pairs
 * the string-array names with the drawable list to fill the grid. A tap either shows categoryAd,
 * whose CategoryAdCallback later calls openDressSelection, or calls openDressSelection at once;
 * that method starts the next screen, finishes this one and logs the chosen category to Firebase
 * Analytics. Back presses use the same pattern with backPressAd.
 */
package com.selvelix.fashion.suit.editor.FacePlacer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.selvelix.fashion.suit.editor.FashionActvities.DressSelection;
import com.selvelix.fashion.suit.editor.R;

import app.adapters.CountryListAdapter;
import app.suit.util.AppHelper;
import app.suit.util.CountryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import base.BaseActivity;

import recycler.ItemClickListener;
import recycler.SpaceItemDecoration;

public class categoriesFacePlacerActivity extends BaseActivity implements MaxAdListener {

    private final String tag = "CategoryActivity";
    /**
     * Column count for the grid; with 14 categories this gives four full rows and a fifth row
     * holding two tiles.
     */
    public int spanCount = 3;
    public List<CountryInfo> items;
    /**
     * Null until loaded, after it is shown and after it fails to show; in each null case back
     * navigates directly.
     */
    public InterstitialAd backPressAd;
    public FirebaseAnalytics analytics;
    public LinearLayout bannerContainer;
    public MaxInterstitialAd maxInterstitial;
    /**
     * Filled by loadInterstitialAd and read by openCategory; CategoryAdCallback nulls it once it
     * is shown or fails, and loading happens only in onCreate, so later taps skip the ad.
     */
    public InterstitialAd categoryAd;
    /**
     * Must be opened in onCreate before isPurchased is first called, because isPurchased reads it
     * directly.
     */
    SharedPreferences preferences;
    String[] categoryNames;
    /**
     * Drawables in the same order as the categories_fp string array: index i of both describes one
     * tile, and the analytics keys in openDressSelection follow this order too.
     */
    int[] categoryImages = {R.drawable.couplehome_fp,R.drawable.modern_fp, R.drawable.stylish_fp, R.drawable.police_fp,
            R.drawable.cowgirls_fp, R.drawable.euro_fp, R.drawable.wedding_fp, R.drawable.party_fp,R.drawable.office_fp,
            R.drawable.cermonial_fp,R.drawable.vietnamese_fp,R.drawable.traditional_fp,R.drawable.honeymoon_fp,R.drawable.adventure_fp};

    /**
     * Loads asynchronously, so categoryAd stays null and taps open categories directly until the
     * callback delivers an ad, or for good if loading fails.
     */
    private void loadInterstitialAd() {
        //Load Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.am_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                categoryAd = interstitialAd;
                Log.i(tag, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(tag, loadAdError.getMessage());
                categoryAd = null;
            }
        });
    }

    /**
     * Same loading pattern as loadInterstitialAd, but with the back-press unit id, filling
     * backPressAd for onBackPressed.
     */
    private void loadBackPressAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.am_backpress), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                backPressAd = interstitialAd;
                Log.i(tag, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(tag, loadAdError.getMessage());
                backPressAd = null;
            }
        });
    }

    /**
     * Pairs names and images by index for the 14 tiles, so categoryNames must already hold at
     * least 14 entries; onCreate assigns it just before calling this.
     */
    private List<CountryInfo> buildCategoryItems() {
        List<CountryInfo> countryInfos = new ArrayList<>();
        countryInfos.add(new CountryInfo(categoryNames[0], categoryImages[0]));
        countryInfos.add(new CountryInfo(categoryNames[1], categoryImages[1]));
        countryInfos.add(new CountryInfo(categoryNames[2], categoryImages[2]));
        countryInfos.add(new CountryInfo(categoryNames[3], categoryImages[3]));
        countryInfos.add(new CountryInfo(categoryNames[4], categoryImages[4]));
        countryInfos.add(new CountryInfo(categoryNames[5], categoryImages[5]));
        countryInfos.add(new CountryInfo(categoryNames[6], categoryImages[6]));
        countryInfos.add(new CountryInfo(categoryNames[7], categoryImages[7]));
        countryInfos.add(new CountryInfo(categoryNames[8], categoryImages[8]));
        countryInfos.add(new CountryInfo(categoryNames[9], categoryImages[9]));
        countryInfos.add(new CountryInfo(categoryNames[10], categoryImages[10]));
        countryInfos.add(new CountryInfo(categoryNames[11], categoryImages[11]));
        countryInfos.add(new CountryInfo(categoryNames[12], categoryImages[12]));
        countryInfos.add(new CountryInfo(categoryNames[13], categoryImages[13]));
        return countryInfos;
    }

    private void openCategory(View view, int position) {
        // The toast appears on every tap, whether or not an ad is ready.
        Toast.makeText(this, "This Action May Show Ads", Toast.LENGTH_SHORT).show();
        // The callback is attached right after show(); once the ad is dismissed or cannot be
        // shown, it opens the category for this position.
        if (categoryAd != null) {
            categoryAd.show(categoriesFacePlacerActivity.this);
            categoryAd.setFullScreenContentCallback(new CategoryAdCallback(categoriesFacePlacerActivity.this, position));
        } else {
            // With no loaded ad, which is always the case for buyers, the category opens at once.
            openDressSelection(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caetgory);
        analytics = FirebaseAnalytics.getInstance(this);
        bannerContainer = findViewById(R.id.banner_container);
        preferences = getSharedPreferences("removeAdsPref", MODE_PRIVATE);
        // Buyers load no ads, so both ad fields stay null and taps and back presses act without
        // ads.
        if (!isPurchased()) {
            loadBackPressAd();
            loadInterstitialAd();
        }
        // Must be loaded before buildCategoryItems, which indexes this array.
        categoryNames = getResources().getStringArray(R.array.categories_fp);
        RecyclerView recyclerView = findViewById(R.id.id_recyclerview);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        items = buildCategoryItems();
        adapter = new CountryListAdapter(this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20, 40, 20, 10));
        // Each item tap hands its adapter position to openCategory.
        recyclerView.addOnItemTouchListener(new ItemClickListener(this, (view, position) -> openCategory(view, position)));

        Button backButton = findViewById(R.id.back_press);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * False when the flag was never saved.
     */
    public boolean isPurchased() {
        return preferences.getBoolean("isPurchased", false);
    }

    CountryListAdapter adapter;

    /**
     * Starts DressSelection with the category name, a fixed code of 1 and the position, then
     * finishes this screen, so back from there does not return here. position must index
     * categoryNames, which is read first. Example: position 3 sends the fourth name and logs FP
     * Police.
     */
    public void openDressSelection(int position) {
        Intent intent = new Intent(this, DressSelection.class);
        intent.putExtra(AppHelper.categoryNameKey, categoryNames[position]);
        intent.putExtra(AppHelper.categoryCodeKey, 1);
        intent.putExtra(AppHelper.categoryPositionKey, position);
        startActivity(intent);
        finish();
        String key;
        // Maps the position to a fixed analytics label; positions above 13 fall through to other.
        if (position == 0) {
            key = "FP Couple";
        } else if (position == 1) {
            key = "FP Modern";
        } else if (position == 2) {
            key = "FP Stylish";
        } else if (position == 3) {
            key = "FP Police";
        } else if (position == 4) {
            key = "FP Cowgirl";
        } else if (position == 5) {
            key = "FP European";
        } else if (position == 6) {
            key = "FP Wedding";
        } else if (position == 7) {
            key = "FP Party";
        } else if (position == 8) {
            key = "FP office";
        } else if (position == 9) {
            key = "FP cerenonial";
        } else if (position == 10) {
            key = "FP vietnamese";
        } else if (position == 11) {
            key = "FP Traditional";
        } else if (position == 12) {
            key = "FP Honeymoon";
        } else if (position == 13) {
            key = "FP adventure";
        } else {
            key = "other";
        }
        // Runs after finish(), which only schedules the close, so analytics is still usable here.
        Bundle bundle = new Bundle();
        bundle.putString("FP_Category_Click", key);
        analytics.logEvent("FacePlacerCategory_Click", bundle);
    }

    /**
     * Counts consecutive MAX load failures; it is reset to zero on a successful load and used to
     * stretch the retry delay.
     */
    private int retryCount;

    @Override
    public void onAdLoaded(MaxAd ad) {
        retryCount = 0;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    /**
     * Requests the next MAX interstitial as soon as the current one is closed.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        maxInterstitial.loadAd();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Interstitial ad failed to load 
        // Retry with exponentially higher delays, up to a maximum delay (in this case 64 seconds)

        retryCount++;
        // The delay doubles per failure and stops growing at 2^6: failure 1 waits 2 seconds,
        // failure 3 waits 8, and failure 6 or any later one waits 64.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

        // A Handler built with no arguments binds to the calling thread's Looper, so the retry
        // runs back on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                maxInterstitial.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        maxInterstitial.loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.setCurrentScreen(this, "Categories FP Screen", getClass().getSimpleName());
    }

    @Override
    public void onBackPressed() {
        if (backPressAd != null) {
            // The ad is shown first and the callback attached after; the activity's default back
            // behaviour runs only once the ad is dismissed or fails to show.
            backPressAd.show(categoriesFacePlacerActivity.this);
            backPressAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    // The qualified super is required because a bare super here would refer to
                    // FullScreenContentCallback, not the activity.
                    categoriesFacePlacerActivity.super.onBackPressed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    backPressAd = null;
                    categoriesFacePlacerActivity.super.onBackPressed();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared once shown, so the next back press goes straight to the default
                    // behaviour.
                    backPressAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
