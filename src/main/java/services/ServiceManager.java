/*
 * Initializes the default Firebase app from the given context; Firebase Storage lookups fail until
 * this has run.
 */
package services;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Starts the services the app talks to. The lesson player's clips come from Firebase Storage,
 * which needs the default Firebase app.
 */
public class ServiceManager {
    public static void initialize(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
