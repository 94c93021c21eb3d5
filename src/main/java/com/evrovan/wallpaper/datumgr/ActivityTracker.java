/*
 * Holds one static reference to the activity that messages appear over. It is null until set and
 * null again after it is cleared.
 */
package com.evrovan.wallpaper.datumgr;

import android.app.Activity;

/**
 * The activity that application-wide messages are shown over. The preview screen sets itself
 * when it opens and clears it when it closes.
 */
public class ActivityTracker {
    /**
     * Volatile, so a value written on the main thread is seen by background threads that read it.
     * The activity stays referenced until it is cleared.
     */
    private static volatile Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setActivity(Activity activity) {
        currentActivity = activity;
    }
}
