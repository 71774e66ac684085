/*
 * Loads an app-open full-screen ad and shows it whenever the whole app comes to the foreground.
 * The constructor subscribes to activity callbacks, which keep currentActivity set to the latest
 * started or resumed activity. It also subscribes to the process lifecycle, whose ON_START calls
 * showAdIfAvailable. Showing needs a cached ad loaded within the last four hours and no ad already
 * on screen; otherwise a new load starts. Dismissing an ad, or failing to show it, drops it and
 * loads the next one.
 */
package com.selvelix.fashion.suit.editor.extrasConstant;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.selvelix.fashion.suit.editor.R;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so each new instance overwrites it with the openAd string resource.
     */
    private static String adUnitId;
    private final ApplicationNotification application;
    public AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;

    // Track the time an ad loads to ensure you don't show an expired ad.
    private long loadTime = 0;

    public AppOpenManager(ApplicationNotification application ){

        this.application = application;
        adUnitId = application.getResources().getString( R.string.openAd );
        this.application.registerActivityLifecycleCallbacks( this );
        ProcessLifecycleOwner.get().getLifecycle().addObserver( this );
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    private boolean isAdExpired( long hoursToExpire ) {
        // True while fewer than hoursToExpire hours have passed since loadTime. Four hours is 4 *
        // 3600000 = 14,400,000 ms, so an ad loaded at time t counts as available until t +
        // 14,400,000.
        return new Date().getTime() - loadTime < (hoursToExpire * 3600000L);
    }

    public void loadAd() {
        // A fresh cached ad makes this do nothing. Otherwise each call sends a new request, and
        // onAdLoaded stores the ad together with its load time.
        if ( isAdAvailable() ) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded( AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };

        AdRequest request = createAdRequest();
        AppOpenAd.load( application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback );
    }
     /**
      * Static, so the flag is shared by all instances. It is set only after the SDK reports the ad
      * on screen.
      */
     private static boolean isShowingAd = false;

    public boolean isAdAvailable() {
        return appOpenAd != null && isAdExpired( 4 ) ;
    }

    public void showAdIfAvailable() {
        if ( !isShowingAd && isAdAvailable() ) {
            Log.d( "AppOpenManager", "Will show ad." );

            FullScreenContentCallback fullScreenCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;
                            AppOpenManager.this.loadAd();
                        }


                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            AppOpenManager.this.loadAd();
                        }



                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenCallback);
            // currentActivity is whichever activity was most recently started or resumed.
            appOpenAd.show( currentActivity );
        } else {

            Log.d( "AppOpenManager", "Can not show ad." );

            loadAd();
        }
    }

    @OnLifecycleEvent( Lifecycle.Event.ON_START )
    public void onStart() {
        showAdIfAvailable();
        Log.d( "AppOpenManager", "onStart" );
    }

    @Override
    public void onActivityCreated( Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted( Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed( Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped( Activity activity) {}
    @Override
    public void onActivityPaused( Activity activity) {}

    @Override
    public void onActivitySaveInstanceState( Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed( Activity activity) {
        currentActivity = null;
    }


}
