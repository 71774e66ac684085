/*
 * Application subclass that applies the chosen locale to the app context and, on launch, starts
 * Firebase, analytics, Fresco, Google Mobile Ads, Audience Network and AppLovin, and finally the
 * app-open ad manager. The manager is held statically, so other code can show or clear app-open
 * ads through the static helpers without a reference to the application.
 */
package com.selvelix.fashion.suit.editor.extrasConstant;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;

import java.util.Map;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class ApplicationNotification extends MultiDexApplication {

    /**
     * Set in onCreate from the overridden getApplicationContext(), so it holds the context
     * returned by localeHelper.getApplicationContext.
     */
    private static Context appContext;

    private static AppOpenManager appOpenManager;
    private FirebaseAnalytics analytics;

    //Locale
    LocalizationApplicationDelegate localeHelper = new LocalizationApplicationDelegate();

    @Override
    protected void attachBaseContext(Context base) {
          // The base context is wrapped by the locale delegate before it is attached, so resources
          // resolve in the chosen locale.
          super.attachBaseContext(localeHelper.attachBaseContext(base));
        MultiDex.install(this);
    }

    @Override
    public Context getApplicationContext() {
        return localeHelper.getApplicationContext(super.getApplicationContext());
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * appOpenManager is only set at the end of onCreate, so calling this or clearAppOpenAd any
     * earlier dereferences null.
     */
    public static void showAppOpenAd() {
        appOpenManager.showAdIfAvailable();
    }

    //Locale
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localeHelper.onConfigurationChanged(this);
    }

    /**
     * Drops the cached ad, so the next showAdIfAvailable finds none and starts a fresh load
     * instead of showing.
     */
    public static void clearAppOpenAd(){
        if ( appOpenManager.appOpenAd != null) {
            appOpenManager.appOpenAd = null;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
//        Firebase
        FirebaseApp.initializeApp( this );
        analytics = FirebaseAnalytics.getInstance( this );
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());

        // Open App Ads
        // Log the Mobile Ads SDK adapter status.
        MobileAds.initialize( this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Once initialization completes, logs the description and latency of each
                // mediation adapter.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d( "MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        } );
        AudienceNetworkAds.initialize( this );

        AppLovinSdk.initializeSdk( this );

      MobileAds.initialize(this);
     // Created last, after the ad SDKs are initialized. Its constructor registers for lifecycle
     // events, so app-open ads can load and show from the first foreground start.
     appOpenManager=new AppOpenManager(this);







    }

}
