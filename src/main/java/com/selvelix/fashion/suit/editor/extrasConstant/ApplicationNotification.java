package com.selvelix.fashion.suit.editor.extrasConstant;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import d2.c_2;

import java.util.Map;

import n0.a_2;
import n0.b_2;

public class ApplicationNotification extends b_2 {

    /**
     * Set in onCreate from the overridden getApplicationContext(), so it holds the context
     * returned by localeHelper.b.
     */
    private static Context appContext;

    private static AppOpenManager appOpenManager;
    private FirebaseAnalytics analytics;

    //Locale
    c_2 localeHelper = new c_2();

    /**
     * The base context passes through localeHelper before super receives it, so every later
     * resource lookup goes through it.
     */
    @Override
    protected void attachBaseContext(Context base) {
          super.attachBaseContext(localeHelper.a(base));
        a_2.l(this);
    }

    @Override
    public Context getApplicationContext() {
        return localeHelper.b(super.getApplicationContext());
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Precondition: call only after onCreate has finished, since appOpenManager stays null until
     * then.
     */
    public static void showAppOpenAd() {
        appOpenManager.showAdIfAvailable();
    }

    //Locale
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localeHelper.c(this);
    }

    /**
     * Dropping the reference makes isAdAvailable() false, so the next request loads a new ad.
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
        g4.c_2.a( this );
        analytics = FirebaseAnalytics.getInstance( this );

        // Open App Ads
        // Log the Mobile Ads SDK adapter status.
        MobileAds.b( this, new s6.c_2() {
            @Override
            public void a(s6.b_2 initializationStatus) {
                Map<String, s6.a_2> statusMap = initializationStatus.a();
                for (String adapterClass : statusMap.keySet()) {
                    s6.a_2 status = statusMap.get(adapterClass);
                    Log.d( "MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.a(), status.b()));
                }
            }
        } );
        AudienceNetworkAds.initialize( this );

        AppLovinSdk.initializeSdk( this );

      MobileAds.a(this);
     // Created last, after the SDK calls above; the static helpers need it to exist.
     appOpenManager=new AppOpenManager(this);







    }

}
