/*
 * Reads the display size once, when built, and derives the top and bottom heights from it by
 * integer division, so a later rotation is not reflected.
 */
package com.evrovan.wallpaper.lockGuideViews;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Splits the guide screen's height: a quarter for the top part, a fifth for the bottom part and
 * the rest for the lock-screen picture between them.
 */
public class GuideLayoutMetrics {
    private final int screenWidth;
    private final int screenHeight;

    public GuideLayoutMetrics(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getTopHeight() {
        // With a 1920 px screen, the top gets 480, the bottom 384, and 1056 are left for the
        // picture.
        return screenHeight / 4;
    }

    public int getBottomHeight() {
        return screenHeight / 5;
    }
}
