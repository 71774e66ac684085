// Stand-in for Firebase Analytics (Firebase is not served by Maven): logged events are kept in memory only.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    private static final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params));
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }

    /** For tests: the events logged so far (name, params), oldest first; the live list, so a test may clear it. */
    public static List<Pair<String, Bundle>> loggedEventsForTest() {
        return events;
    }
}
