/*
 * Startup screen whose five jobs run on separate threads with no order between them. Two of them
 * leave results in fields here, activityInfo and updated. createMainIntent reads both when the
 * delay ends, to choose the next screen.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.push.PushMessage;
import com.evrovan.wallpaper.util.WallpaperConfig;

/**
 * The splash screen. It asks the welcome server whether a campaign page is on, cleans the cache,
 * shows the newest local wallpaper and migrates old settings, each on its own thread; after three
 * to six seconds it opens the campaign page, a guide or MainActivity and finishes.
 */
public class LaunchActivity extends Activity {
    /**
     * Set by WelcomeFetchRunnable; read and written under the ActivityInfo.class lock.
     */
    ActivityInfo activityInfo;
    ImageView launchImage;
    /**
     * Set by VersionMigrationRunnable when this start follows an update from an older version.
     */
    volatile boolean updated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        launchImage = (ImageView) findViewById(R.id.iv_launch);
        // The threads start in this order but may finish in any order; createMainIntent sees
        // whatever WelcomeFetchRunnable and VersionMigrationRunnable have set by then.
        new Thread(new WelcomeFetchRunnable(this)).start();
        new Thread(new SplashDelayRunnable(this)).start();
        new Thread(new CacheCleanRunnable(this)).start();
        new Thread(new ImageInitRunnable(this)).start();
        new Thread(new VersionMigrationRunnable(this)).start();
    }

    /**
     * @return the campaign page when the welcome server turned it on, which leads to MainActivity
     *         when it is closed; else the new-feature guide after an update; else the lock guide
     *         while it has not been shown; else MainActivity
     */
    Intent createMainIntent() {
        ActivityInfo info;
        // The reference is copied under the same lock the fetch thread uses, then read outside it.
        synchronized (ActivityInfo.class) {
            info = activityInfo;
        }
        // A campaign wins only when it is enabled and has a non-empty URL; the same URL serves as
        // both page and content URL.
        if (info != null && info.enabled && info.url != null && info.url.length() > 0) {
            Intent intent = new Intent(this, PushWebViewActivity.class);
            PushMessage message = new PushMessage();
            message.setUrl(info.url);
            message.setContentUrl(info.url);
            intent.putExtra("message", message);
            intent.putExtra("enterType", 0);
            return intent;
        }
        if (updated) {
            return new Intent(this, LeShareGuide.class);
        }
        if (WallpaperConfig.getInstance().getShowLockStartGuide()) {
            // Cleared as soon as it is chosen, so the lock guide is chosen on one start at most.
            WallpaperConfig.getInstance().setShowLockStartGuide(false);
            return new Intent(this, LockStartGuide.class);
        }
        return new Intent(this, MainActivity.class);
    }
}
