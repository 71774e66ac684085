// Stands in for the not-served locale helper: passes the context through unchanged.
package com.akexorcist.localizationactivity.core;

import android.content.Context;

public class LocalizationApplicationDelegate {
    public Context attachBaseContext(Context context) {
        return context;
    }

    public Context getApplicationContext(Context context) {
        return context;
    }

    public void onConfigurationChanged(Context context) {
    }
}
