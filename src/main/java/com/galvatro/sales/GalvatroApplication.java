/*
 * Application subclass that keeps itself in a static field for getApplication and initialises
 * Firebase in onCreate.
 */
package com.galvatro.sales;

import android.app.Application;

import com.google.firebase.FirebaseApp;

public class GalvatroApplication extends Application {

    private static GalvatroApplication application;

    public static GalvatroApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        FirebaseApp.initializeApp(this);
    }
}
