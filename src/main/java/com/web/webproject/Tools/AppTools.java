/*
 * Keeps the application context set at startup and reads the device's Android ID through it.
 */
package com.web.webproject.Tools;

import android.content.Context;
import android.provider.Settings;

/**
 * Holds the application context and reads device facts.
 */
public class AppTools {
    private static AppTools instance;
    private Context context;

    public static synchronized AppTools getInstance() {
        if (instance == null) {
            instance = new AppTools();
        }
        return instance;
    }

    public void setContext(Context context) {
        // Stores the application context rather than the caller's context, so no activity is held.
        this.context = context.getApplicationContext();
    }

    public String getAndroidId() {
        // Before setContext is called, and whenever the system returns null, the ID is an empty
        // string.
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
