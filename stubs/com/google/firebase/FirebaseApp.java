// Stand-in for Firebase's FirebaseApp (Firebase is not served by Maven): initialization only hands back an app object.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
