/*
 * Sets up process-wide state once, in onCreate: the static instance and context, the image loader,
 * three main-thread handlers, and a ScreenCounter that maintains activityCount. Activities and
 * background code reach it through the static getters, which return null before onCreate runs. The
 * public fields are flags shared between screens, and the handlers let background threads post
 * results that touch views.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.evrovan.wallpaper.lockchooser.ToastHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the process-wide context, the screen and push state shared between
 * activities, and the handlers that show results from background work on the main thread.
 */
public class WallpaperApplication extends Application {
    /**
     * Application context, set in onCreate before any activity runs.
     */
    public static Context appContext;
    /**
     * The running application, set in onCreate.
     */
    public static WallpaperApplication instance;

    /**
     * 1 while the lock settings screen is open, 0 otherwise.
     */
    public int screenState;
    /**
     * Set when a push page must return to MainActivity; the push page takes and clears it.
     */
    public boolean needStartMain;
    /**
     * Number of the app's screens alive, the push page aside (kept by ScreenCounter).
     */
    public int activityCount;
    /**
     * Set when a push link opened a page of the app.
     */
    public boolean openedFromPush;
    /**
     * The page a push link asked for (0 category, 2 keyword or banner, 5 main page).
     */
    public int pushTargetPage;
    /**
     * Set when the feedback screen was opened from a banner.
     */
    public boolean feedbackFromBanner;

    /**
     * Filled by addActivity and emptied by removeActivity. Because it is a List, an activity added
     * twice needs two removals.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    private boolean previewShowing;
    private ToastHandler toastHandler;
    private Handler messageHandler;
    private WallpaperSetHandler wallpaperSetHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and appContext are set before the handlers and the callback are created, so
        // anything they start can already use the static getters.
        instance = this;
        appContext = getApplicationContext();
        // ImageLoader must be initialised once, with this default configuration, before any
        // display call.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Created here so they run on the main thread whichever thread later posts to them.
        toastHandler = new ToastHandler(this);
        messageHandler = new AppMessageHandler(this);
        wallpaperSetHandler = new WallpaperSetHandler(this);
        // Registered last but still before any activity is created, so ScreenCounter sees every
        // creation and activityCount starts from 0.
        registerActivityLifecycleCallbacks(new ScreenCounter(this));
    }

    /**
     * getContext and getAppContext return the same object; both are null until onCreate.
     */
    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static WallpaperApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removing an activity that is not in the list does nothing.
        activities.remove(activity);
    }

    /**
     * Whether the big image preview is on screen.
     */
    public void setPreviewShowing(boolean showing) {
        previewShowing = showing;
    }

    /**
     * Shows what 0 messages as toasts; used by the shake and shortcut wallpaper switchers.
     */
    public ToastHandler getToastHandler() {
        return toastHandler;
    }

    /**
     * Shows share and sign-in results (AppMessageHandler codes 5, 6, 7, 8, 15) over the current
     * activity.
     */
    public Handler getMessageHandler() {
        return messageHandler;
    }

    /**
     * Shows the result of setting a wallpaper (what 1 success, 0 failure, 3 load error).
     */
    public WallpaperSetHandler getWallpaperSetHandler() {
        return wallpaperSetHandler;
    }
}
