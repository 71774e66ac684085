/*
 * Runs the home screen: a promo slider, two buttons that open the category activities, two
 * horizontal lists of dress categories, and a side drawer of share, rate, feedback, policy and
 * more actions. Unless the removeAdsPref flag says purchased, onCreate loads one AdMob and one
 * AppLovin interstitial. Tapping a list item shows whichever ad is ready, AdMob first, and
 * attaches a per-click callback holding the tapped position, so the category opens only after the
 * ad closes or fails, or at once when no ad is ready. Every path ends in startFacePlacerDress or
 * startPhotoEditorDress, which index the name arrays read in onCreate. Back presses start a
 * directory cleanup service and then pop nested fragment back stacks before leaving.
 */
package com.selvelix.fashion.suit.editor.FashionActvities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvelix.fashion.suit.editor.FacePlacer.categoriesFacePlacerActivity;
import com.selvelix.fashion.suit.editor.R;
import com.selvelix.fashion.suit.editor.Services.CleanDirectoryService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.adapters.FaceplacerListAdapter;
import app.adapters.PhotoEditorListAdapter;
import base.BaseActivity;
import editor.fragments.PrivacyPolicyDialogFragment;
import recycler.ItemClickListener;
import prefs.PrefsStore;
import recycler.SpaceItemDecoration;
import app.suit.util.AppHelper;
import app.suit.util.CountryInfo;
import app.suit.util.NetworkUtil;

/**
 * Besides being the screen, this activity is the MaxAdListener that drives AppLovin loading and
 * retries; its public adMobInterstitial field is also written by the AdMob callback classes, which
 * set it to null once an ad shows or fails to show.
 */
public class MainScreen extends BaseActivity implements MaxAdListener {

    /**
     * Tag used for the AdMob load results logged in loadAdMobInterstitial.
     */
    private final String logTag = "MainScreen";
    PrefsStore helper;
    FaceplacerListAdapter facePlacerAdapter;
    PhotoEditorListAdapter photoEditorAdapter;
    /**
     * Built once in onCreate by pairing each category name with its drawable by index, in the same
     * order the tapped positions refer to.
     */
    public List<CountryInfo> photoEditorItems;
    /**
     * Built the same way from facePlacerNames and facePlacerImages, indices 0 to 13.
     */
    public List<CountryInfo> facePlacerItems;
    Dialog dialog;
    TextView photoEditorButton, facePlacerButton;
    ArrayList<SlideModel> sliderItems = new ArrayList<>();
    /**
     * Read from the categories_ed array in onCreate; startPhotoEditorDress indexes it by tapped
     * position, so positions must stay below its length.
     */
    String[] photoEditorNames;
    /**
     * Read from the categories_fp array in onCreate and indexed by position in
     * buildFacePlacerItems and startFacePlacerDress.
     */
    String[] facePlacerNames;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ImageView menuButton;
    LinearLayout shareButton, rateButton, feedButton, policyButton, moreButton;
    LinearLayout sideNavImage;

    // Shared Preferences
    SharedPreferences prefs;

    private FrameLayout adBannerContainer;

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);

        adBannerContainer = findViewById(R.id.adBannerContainer2);

        analytics = FirebaseAnalytics.getInstance(this);

        imageSlider = findViewById(R.id.image_slider);

        // Four slides, in the order the click handler below maps positions 0 to 3.
        sliderItems.add(new SlideModel(R.drawable.slider_1, ScaleTypes.FIT));
        sliderItems.add(new SlideModel(R.drawable.slider_2, ScaleTypes.FIT));
        sliderItems.add(new SlideModel(R.drawable.slider_3,  ScaleTypes.FIT));
        sliderItems.add(new SlideModel(R.drawable.slider_4, ScaleTypes.FIT));

        imageSlider.setImageList(sliderItems, ScaleTypes.FIT);

        // Each of slide positions 0 to 3 opens its own store listing through ACTION_VIEW; any
        // other position does nothing, so a fifth slide needs its own branch.
        imageSlider.setItemClickListener(new com.denzcoskun.imageslider.interfaces.ItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo.first&hl=en-IN"));
                    startActivity(intent);
                }else if(position == 1){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo.second&hl=en-IN"));
                    startActivity(intent);
                }else if(position == 2){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo.third"));
                    startActivity(intent);
                }else if(position==3){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo.fourth&hl=en-IN"));
                    startActivity(intent);
                }
            }
        });

        // Shared Preferences
        prefs = getSharedPreferences("removeAdsPref", 0);

        // isPurchased reads prefs, so this check must follow the getSharedPreferences call; with
        // no stored flag it returns false and both interstitials load. When purchased, neither ad
        // field is ever set, which the null checks in the open methods depend on.
        if(!isPurchased()){

            loadAdMobInterstitial();
            loadAppLovinAd();
        }

        helper = new PrefsStore(this);

        photoEditorButton = findViewById(R.id.photoEditor);
        facePlacerButton = findViewById(R.id.facePlacer);
        // Temporary folder under the app's external files directory; onBackPressed hands it to
        // cleanDirectory.
        appFolder = new File(getExternalFilesDir(null) + "/" + AppHelper.tempFolderName + "/");

        photoEditorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a connection the button only shows the bottom dialog; with one it logs a
                // SELECT_CONTENT event tagged with this button's item id and opens the editor
                // categories activity.
                if (!NetworkUtil.isNetworkAvailable(MainScreen.this)) {
                    showNoNetDialog();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "MS BTN ED");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    Intent intent = new Intent(MainScreen.this, categoriesEditorActivity.class);
                    startActivity(intent);
                }
            }
        });

        facePlacerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same network check and event as the editor button, with its own item id, opening
                // the face placer categories activity instead.
                if (!NetworkUtil.isNetworkAvailable(MainScreen.this)) {
                    showNoNetDialog();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "MS BTN FP");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    Intent intent = new Intent(MainScreen.this, categoriesFacePlacerActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Must be loaded before buildFacePlacerItems runs a few lines below, because that method
        // indexes this array directly.
        facePlacerNames = getResources().getStringArray(R.array.categories_fp);

        RecyclerView recyclerViewFaceplacer = findViewById(R.id.recyclerViewFaceplacer);
        recyclerViewFaceplacer.setHasFixedSize(true);
        // Span count 1 with HORIZONTAL orientation gives a single row that scrolls sideways.
        RecyclerView.LayoutManager layoutManagerFP = new GridLayoutManager(recyclerViewFaceplacer.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        recyclerViewFaceplacer.setLayoutManager(layoutManagerFP);
        facePlacerItems = buildFacePlacerItems();
        facePlacerAdapter = new FaceplacerListAdapter(this, facePlacerItems);
        recyclerViewFaceplacer.setAdapter(facePlacerAdapter);
        recyclerViewFaceplacer.addItemDecoration(new SpaceItemDecoration(20, 40, 20, 10));
        // The touch listener reports the tapped adapter position, which travels through
        // openFacePlacerCategory and the ad callbacks into startFacePlacerDress.
        recyclerViewFaceplacer.addOnItemTouchListener(new ItemClickListener(this, (view, position) -> {
            openFacePlacerCategory(view, position);
        }));

        // Loaded before buildPhotoEditorItems for the same reason as the face placer names.
        photoEditorNames = getResources().getStringArray(R.array.categories_ed);

        RecyclerView recyclerViewPhotoEditor = findViewById(R.id.recyclerViewPhotoEditor);
        recyclerViewPhotoEditor.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManagerED = new GridLayoutManager(recyclerViewPhotoEditor.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        recyclerViewPhotoEditor.setLayoutManager(layoutManagerED);
        photoEditorItems = buildPhotoEditorItems();
        photoEditorAdapter = new PhotoEditorListAdapter(this, photoEditorItems);
        recyclerViewPhotoEditor.setAdapter(photoEditorAdapter);
        recyclerViewPhotoEditor.addItemDecoration(new SpaceItemDecoration(20, 40, 20, 10));
        recyclerViewPhotoEditor.addOnItemTouchListener(new ItemClickListener(this, (view, position) -> {
            openPhotoEditorCategory(view, position);
        }));

        menuButton = findViewById(R.id.menu_btn);
        drawerLayout = findViewById(R.id.home_layout);
        // Toggles the drawer at the start edge: closes it when open, otherwise opens it.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else
                    drawerLayout.openDrawer(GravityCompat.START);

            }
        });

        navigationView = findViewById(R.id.navigation_menu);
        // The action buttons sit in the first header view of the navigation drawer, not in its
        // menu, so they are looked up in that header.
        View headerView = navigationView.getHeaderView(0);

        shareButton = headerView.findViewById(R.id.btn_share);
        rateButton = headerView.findViewById(R.id.btn_rate);
        feedButton = headerView.findViewById(R.id.btn_feed);
        policyButton = headerView.findViewById(R.id.btn_policy);
        moreButton = headerView.findViewById(R.id.btn_more);
        sideNavImage = headerView.findViewById(R.id.side_nav_image);
        // Each drawer action runs first and then closes every open drawer.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppHelper.shareApp(MainScreen.this);
                drawerLayout.closeDrawers();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppHelper.openAppPage(MainScreen.this);
                drawerLayout.closeDrawers();
            }
        });
        feedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppHelper.sendFeedback(MainScreen.this);
                drawerLayout.closeDrawers();
            }
        });

        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown through the framework fragment manager from getFragmentManager, not the
                // support manager that onBackPressed inspects.
                PrivacyPolicyDialogFragment mAboutDialog = new PrivacyPolicyDialogFragment();
                mAboutDialog.show(getFragmentManager(), "");
                drawerLayout.closeDrawers();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppHelper.openDeveloperPage(MainScreen.this);
                drawerLayout.closeDrawers();
            }
        });

        sideNavImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
            }
        });

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {

                }
                // Every menu selection closes the drawer and returns false, so NavigationView does
                // not mark any item as selected.
                drawerLayout.closeDrawers();
                return false;
            }
        });

    }

    /**
     * Returns true once one back stack level has been popped and false when none could be. A
     * manager with entries pops one and resumes the last fragment in its list; one without entries
     * recurses depth-first into the child managers of its visible fragments and stops at the first
     * that pops. A null manager or an empty fragment list yields false.
     */
    private boolean popFragmentStack(FragmentManager fragmentManager) {

        if (fragmentManager != null) {

            if (fragmentManager.getBackStackEntryCount() > 0) {

                fragmentManager.popBackStack();
                // The index comes from the fragment list of the manager passed in.
                Fragment fragment = fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1);
                fragment.onResume();
                return true;
            } else {
                List<Fragment> fragments = fragmentManager.getFragments();

                if (fragments != null && fragments.size() > 0) {

                    for (Fragment parentFragment : fragments) {

                        if (parentFragment != null) {
                            if (parentFragment.isVisible()) {

                                if (popFragmentStack(parentFragment.getChildFragmentManager())) {
                                    return true;
                                }
                            }
                        }

                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onBackPressed() {

        // Cleanup starts on every back press, before the fragment check, so it also runs when the
        // activity is about to finish.
        cleanDirectory(appFolder);

        FragmentManager sfm = getSupportFragmentManager();
        // Only the support manager's own back stack decides the branch: if it is empty the
        // activity leaves through super, even when child managers hold entries.
        if (sfm.getBackStackEntryCount() > 0) {

            popFragmentStack(sfm);
        } else {

            super.onBackPressed();
        }
    }

    /**
     * Creates a new MaxInterstitialAd for the configured unit id with this activity as listener
     * and starts loading; a failure reaches onAdLoadFailed, which retries on this same instance.
     */
    public void loadAppLovinAd() {

        appLovinInterstitial = new MaxInterstitialAd(getResources().getString(R.string.interstitialAd_id_applovin), this);
        appLovinInterstitial.setListener(this);
        appLovinInterstitial.loadAd();
    }

    /**
     * Count of consecutive failed AppLovin loads; it sets the retry delay and drops back to 0 on a
     * successful load.
     */
    private int retryCount = 0;
    private final Handler retryHandler = new Handler();

    /**
     * Resetting the count means the next failure waits 2 seconds again rather than continuing the
     * longer backoff.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {

        retryCount = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        // Interstitial ad failed to load
        // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        retryCount++;
        // The exponent is the failure count held at 6 by Math.min: retryCount 1 gives 2000 ms, 3
        // gives 8000 ms, and 6 or any higher count gives 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

        // retryHandler is bound to the main Looper; onDestroy drops the pending retry.
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reloads the same instance, so whichever listener it currently has, this activity
                // or a per-click listener set after a tap, receives the result.
                appLovinInterstitial.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    /**
     * Runs only while this activity is still the listener; reloading keeps an ad ready for the
     * next tap.
     */
    @Override
    public void onAdHidden(MaxAd ad) {// Interstitial ad is hidden. Pre-load the next ad
        appLovinInterstitial.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Interstitial ad failed to display. We recommend loading the next ad
        appLovinInterstitial.loadAd();
    }

    /**
     * Returns the isPurchased flag from removeAdsPref, false when absent; prefs is assigned in
     * onCreate, so calling this before that throws a NullPointerException.
     */
    public boolean isPurchased() {

        return prefs.getBoolean("isPurchased", false);
    }

    /**
     * Three outcomes for a tap when online: a loaded AdMob ad is shown with a FacePlacerAdCallback
     * holding the position; otherwise a ready AppLovin ad is shown with a FacePlacerAdListener;
     * with neither, the category opens at once. Offline, only the no-network dialog appears.
     */
    private void openFacePlacerCategory(View view, int position) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNetDialog();
        } else {

            // AdMob wins whenever loaded; after it shows, the callback nulls the field and no new
            // AdMob ad is requested, since loadAdMobInterstitial is private and called only from
            // onCreate, so later taps fall through to AppLovin or open directly.
            if (adMobInterstitial != null) {
                adMobInterstitial.show(this);
                adMobInterstitial.setFullScreenContentCallback(new FacePlacerAdCallback(this, position));
            } else {

                if (appLovinInterstitial != null && appLovinInterstitial.isReady()) {

                    appLovinInterstitial.showAd();
                    // The per-click listener takes over from this activity, so the ad's hidden or
                    // failed-display event opens this tapped position rather than running the
                    // activity's reload handler.
                    appLovinInterstitial.setListener(new FacePlacerAdListener(this, position));
                } else {

                    startFacePlacerDress(position);
                }
            }
        }
    }

    /**
     * Same three-way choice as openFacePlacerCategory, using the photo editor callback and
     * listener so each path ends in startPhotoEditorDress.
     */
    private void openPhotoEditorCategory(View view, int position) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNetDialog();
        } else {

            if (adMobInterstitial != null) {
                adMobInterstitial.show(this);
                adMobInterstitial.setFullScreenContentCallback(new PhotoEditorAdCallback(this, position));
            } else {

                if (appLovinInterstitial != null && appLovinInterstitial.isReady()) {
                    appLovinInterstitial.showAd();
                    appLovinInterstitial.setListener(new PhotoEditorAdListener(this, position));
                } else {

                    startPhotoEditorDress(position);
                }
            }
        }
    }

    /**
     * Opens DressSelection with the face placer name at this position, category code 1 and the
     * position, then logs a SELECT_CONTENT event whose item id is the position as text, so
     * position 3 logs "3". A position at or past the length of facePlacerNames throws before any
     * activity starts.
     */
    public void startFacePlacerDress(int position) {

        Intent intent = new Intent(this, DressSelection.class);
        intent.putExtra(AppHelper.categoryNameKey, facePlacerNames[position]);
        intent.putExtra(AppHelper.categoryCodeKey, 1);
        intent.putExtra(AppHelper.categoryPositionKey, position);
        startActivity(intent);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(position));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FP Category Click");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Mirror of startFacePlacerDress with category code 0, the photoEditorNames entry and the
     * editor content type in the logged event.
     */
    public void startPhotoEditorDress(int position) {

        Intent intent = new Intent(this, DressSelection.class);
        intent.putExtra(AppHelper.categoryCodeKey, 0);
        intent.putExtra(AppHelper.categoryNameKey, photoEditorNames[position]);
        intent.putExtra(AppHelper.categoryPositionKey, position);
        startActivity(intent);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(position));
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Editor Category Click");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Pairs photoEditorNames with photoEditorImages for indices 0 to 16, so both arrays need at
     * least 17 entries. photoEditorImages is declared further down, but as a field initializer it
     * is filled at construction, before onCreate calls this.
     */
    private List<CountryInfo> buildPhotoEditorItems() {

        List<CountryInfo> list = new ArrayList<>();
        list.add(new CountryInfo(photoEditorNames[0],photoEditorImages[0]));
        list.add(new CountryInfo(photoEditorNames[1],photoEditorImages[1]));
        list.add(new CountryInfo(photoEditorNames[2],photoEditorImages[2]));
        list.add(new CountryInfo(photoEditorNames[3],photoEditorImages[3]));
        list.add(new CountryInfo(photoEditorNames[4],photoEditorImages[4]));
        list.add(new CountryInfo(photoEditorNames[5],photoEditorImages[5]));
        list.add(new CountryInfo(photoEditorNames[6],photoEditorImages[6]));
        list.add(new CountryInfo(photoEditorNames[7],photoEditorImages[7]));
        list.add(new CountryInfo(photoEditorNames[8],photoEditorImages[8]));
        list.add(new CountryInfo(photoEditorNames[9],photoEditorImages[9]));
        list.add(new CountryInfo(photoEditorNames[10],photoEditorImages[10]));
        list.add(new CountryInfo(photoEditorNames[11],photoEditorImages[11]));
        list.add(new CountryInfo(photoEditorNames[12],photoEditorImages[12]));
        list.add(new CountryInfo(photoEditorNames[13],photoEditorImages[13]));
        list.add(new CountryInfo(photoEditorNames[14],photoEditorImages[14]));
        list.add(new CountryInfo(photoEditorNames[15],photoEditorImages[15]));
        list.add(new CountryInfo(photoEditorNames[16],photoEditorImages[16]));

        return list;
    }

    /**
     * Fourteen drawables, one per index 0 to 13 read by buildFacePlacerItems; the entry at each
     * index is shown beside the categories_fp name at that index.
     */
    int[] facePlacerImages = {R.drawable.couplehome_fp, R.drawable.modern_fp, R.drawable.stylish_fp, R.drawable.police_fp, R.drawable.cowgirls_fp, R.drawable.euro_fp, R.drawable.wedding_fp, R.drawable.party_fp, R.drawable.office_fp, R.drawable.cermonial_fp, R.drawable.vietnamese_fp, R.drawable.traditional_fp, R.drawable.honeymoon_fp, R.drawable.adventure_fp};

    /**
     * Same index-by-index pairing for the face placer list, covering indices 0 to 13, so
     * facePlacerNames needs at least 14 entries.
     */
    private List<CountryInfo> buildFacePlacerItems() {

        List<CountryInfo> list = new ArrayList<>();
        list.add(new CountryInfo(facePlacerNames[0],facePlacerImages[0]));
        list.add(new CountryInfo(facePlacerNames[1],facePlacerImages[1]));
        list.add(new CountryInfo(facePlacerNames[2],facePlacerImages[2]));
        list.add(new CountryInfo(facePlacerNames[3],facePlacerImages[3]));
        list.add(new CountryInfo(facePlacerNames[4],facePlacerImages[4]));
        list.add(new CountryInfo(facePlacerNames[5],facePlacerImages[5]));
        list.add(new CountryInfo(facePlacerNames[6],facePlacerImages[6]));
        list.add(new CountryInfo(facePlacerNames[7],facePlacerImages[7]));
        list.add(new CountryInfo(facePlacerNames[8],facePlacerImages[8]));
        list.add(new CountryInfo(facePlacerNames[9],facePlacerImages[9]));
        list.add(new CountryInfo(facePlacerNames[10],facePlacerImages[10]));
        list.add(new CountryInfo(facePlacerNames[11],facePlacerImages[11]));
        list.add(new CountryInfo(facePlacerNames[12],facePlacerImages[12]));
        list.add(new CountryInfo(facePlacerNames[13],facePlacerImages[13]));
        return list;
    }

    /**
     * Seventeen drawables, one per index 0 to 16 read by buildPhotoEditorItems, matched by index
     * to the categories_ed names.
     */
    int[] photoEditorImages = {R.drawable.pakihome, R.drawable.indianhome, R.drawable.arabhome, R.drawable.englishhome, R.drawable.wedhome, R.drawable.honeyhome, R.drawable.traditionalhome, R.drawable.partyhome, R.drawable.ceremonyhome, R.drawable.officehome, R.drawable.frockhome, R.drawable.winter_home, R.drawable.stylish_base, R.drawable.modern_home, R.drawable.vietnamehome, R.drawable.police_ed, R.drawable.cow_ed};

    /**
     * shareClick, rateClick and moreClick have the public void (View) shape Android requires for
     * onClick handlers declared in XML, and run the same AppHelper actions as the drawer buttons.
     */
    public void shareClick(View view) {

        AppHelper.shareApp(this);
    }

    public void rateClick(View view) {

        AppHelper.openAppPage(this);
    }

    public void moreClick(View view) {

        AppHelper.openDeveloperPage(this);
    }

    /**
     * Builds an ACTION_SEND with an email item type, the support address and the app name as
     * subject, then wraps it in a chooser so the user picks the app; the NEW_TASK flag is set on
     * the inner intent, not on the chooser.
     */
    public void sendFeedBack(View view) {

        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("vnd.android.cursor.item/email");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppHelper.supportEmail});

        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

        startActivity(Intent.createChooser(intent, "Send mail using..."));
    }

    /**
     * Passes the folder's path to CleanDirectoryService under the directory_path extra and starts
     * it, so this method returns without waiting for the deletion; file must not be null because
     * getPath is called on it.
     */
    public void cleanDirectory(File file) {

        Intent intent = new Intent(getBaseContext(), CleanDirectoryService.class);
        intent.putExtra("directory_path", file.getPath());
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        retryHandler.removeCallbacksAndMessages(null);

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On every resume, reports this screen to Analytics under a fixed name with the class's
        // simple name as the screen class.
        analytics.setCurrentScreen(this, "Menu Screen Selection", this.getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * Requests one AdMob interstitial; on success the field holds it until a callback clears it,
     * and on failure the field is set to null so taps go to AppLovin or open directly. Unlike
     * AppLovin, no retry is scheduled here.
     */
    private void loadAdMobInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.am_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                adMobInterstitial = interstitialAd;
                Log.i(logTag, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(logTag, loadAdError.getMessage());
                adMobInterstitial = null;
            }
        });
    }

    private static void ignoreNoNetClick(BottomDialog dialog) {

    }

    private void openWifiSettings(BottomDialog dialog) {

        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * A cancelable bottom dialog whose positive button opens the Wi-Fi settings screen; the
     * negative button's handler, ignoreNoNetClick, does nothing.
     */
    public void showNoNetDialog() {

        new BottomDialog.Builder(MainScreen.this)
                .setTitle(getResources().getString(R.string.text_no_net_title))
                .setContent(getResources().getString(R.string.text_no_net_message))
                .setCancelable(true)
                .setIcon(R.drawable.ic_warning_no_net)
                .setPositiveText(getResources().getString(R.string.text_no_net_setting))
                .setPositiveBackgroundColorResource(R.color.colorPrimary)
                .setPositiveTextColorResource(R.color.white)
                .onPositive(dialog -> openWifiSettings(dialog))
                .setNegativeText(getResources().getString(R.string.text_no_net_cancel))
                .setNegativeTextColorResource(R.color.colorPrimary)
                .onNegative(dialog -> ignoreNoNetClick(dialog))
                .show();
    }

    /**
     * Assigned by the load callback; null before loading finishes, after a failed load, when
     * purchase skipped loading, and once a callback clears it after an ad shows or fails to show.
     */
    public InterstitialAd adMobInterstitial;
    /**
     * Created only in loadAppLovinAd, so it stays null when purchased; the same instance is reused
     * for every reload and retry.
     */
    public MaxInterstitialAd appLovinInterstitial;
    public File appFolder;
    public ImageSlider imageSlider;
    public FirebaseAnalytics analytics;
}
