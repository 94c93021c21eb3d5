/*
 * Each public method builds an intent for one system settings screen and hands it to open with its
 * request code, so the screen's result comes back to the activity's onActivityResult under that
 * code. When the screen cannot be found, the app's own details screen is opened under the same
 * code and the method returns false, letting the caller tell the two cases apart.
 */
package com.evrovan.wallpaper.lock.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

/**
 * Opens the system screens where the lock's permissions are granted. Each screen is opened for a
 * result; its request code is the bit SettingLockActivity records for it (1 or 64 close the system
 * lock, 2 lets the lock show as a floating window, 4 starts it after boot).
 */
public class LockSettingsUtils {

    /**
     * MIUI's auto-start manager. False when it is not there and the app's details screen was
     * opened instead.
     */
    public static boolean openAutoStartSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        return open(activity, intent, 4);
    }

    /**
     * MIUI's permission editor of this app. False when it is not there and the app's details
     * screen was opened instead.
     */
    public static boolean openFloatWindowSettings(Activity activity) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        return open(activity, intent, 2);
    }

    /**
     * The security settings, where the system lock screen is turned off.
     */
    public static boolean openSystemLockSettings(Activity activity) {
        // The choice between the two codes rests on LockUtils.isLineMatched; both codes open the
        // same security screen.
        return open(activity, new Intent(Settings.ACTION_SECURITY_SETTINGS), LockUtils.isLineMatched() ? 1 : 64);
    }

    /**
     * Once the system screen is up, a guide card over it tells what to turn on there.
     */
    private static boolean open(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            // new Handler() binds to the calling thread's looper, so open must be called on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new GuideStarter(activity, requestCode), 500);
            return true;
        } catch (ActivityNotFoundException e) {
            // No GuideStarter is posted on this path, so the details screen comes with no guide
            // card.
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)), requestCode);
            return false;
        }
    }
}
