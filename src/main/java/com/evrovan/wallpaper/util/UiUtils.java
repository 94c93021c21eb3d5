/*
 * Mostly thin static helpers. Many methods are aliases that forward to one implementation, so
 * changing dipToPx, showToast, showProgressDialog, showDialogResult, NetworkUtil or getChannelCode
 * reaches all of their aliases. The dialog helpers work as a pair: showProgressDialog opens a
 * dialog the user cannot cancel, and a result method later retitles it and closes it through a
 * posted DialogDismissRunnable. The disk cache uses Java serialization, so a cached class that
 * changes incompatibly reads back as null.
 */
package com.evrovan.wallpaper.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.evrovan.wallpaper.WallpaperApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Helpers shared by the screens: units, toasts and result dialogs, network state, the channel and
 * the common request parameters, and object caches on disk.
 */
public class UiUtils {
    private static final String TAG = UiUtils.class.getSimpleName();

    /**
     * The distribution channel of this build. The app has no other source for it; a build for
     * another store changes this constant. "0000" is the plain build: neither "0027" (asks for
     * confirmation on the first start) nor "0064" (the input-method edition).
     */
    private static final String CHANNEL = "0000";

    /**
     * How long a result stays in a dialog before the dialog closes.
     */
    private static final long RESULT_SHOW_MS = 1500;

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 3 dip at density
        // 1.5 gives 4.5 + 0.5 = 5 px instead of 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dip) {
        return dipToPx(context, dip);
    }

    public static int dpToPx(Context context, int dip) {
        return dipToPx(context, dip);
    }

    /**
     * The largest power of two that keeps the decoded image at least reqWidth x reqHeight. The
     * options must hold the bounds from an inJustDecodeBounds pass.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubles the size while the next halving still meets both required sizes. For example,
        // 4000x3000 against 1000x700: 2 gives 2000x1500, 4 gives 1000x750, and 8 would give only
        // 500 wide, so the result is 4.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        return calculateInSampleSize(options, reqWidth, reqHeight);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Activity activity, String message) {
        showToast(activity, message);
    }

    public static void showTip(Activity activity, String message) {
        showToast(activity, message);
    }

    /**
     * Shows a dialog with the message and icon (0 for none) that the user cannot cancel; one of
     * the result methods below closes it.
     */
    public static AlertDialog showProgressDialog(Activity activity, String message, int iconId) {
        // The dialog has only a title and an icon, with no buttons. Because it is not cancelable,
        // the back key does not close it either.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setIcon(iconId)
                .setTitle(message)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showLoadingDialog(Activity activity, String message, int iconId) {
        return showProgressDialog(activity, message, iconId);
    }

    /**
     * Puts the result message and icon (0 for none) into the dialog and closes it 1.5 s later
     * through the handler.
     */
    public static void showDialogResult(AlertDialog dialog, String message, int iconId, Handler handler) {
        dialog.setTitle(message);
        dialog.setIcon(iconId);
        // Each call posts its own dismissal; nothing here removes a dismissal posted earlier.
        handler.postDelayed(new DialogDismissRunnable(dialog), RESULT_SHOW_MS);
    }

    public static void showDialogToast(AlertDialog dialog, String message, int iconId, Handler handler) {
        showDialogResult(dialog, message, iconId, handler);
    }

    public static void dismissDialogWithMessage(AlertDialog dialog, String message, int iconId, Handler handler) {
        showDialogResult(dialog, message, iconId, handler);
    }

    public static void updateDialog(AlertDialog dialog, String message, int iconId, Handler handler) {
        showDialogResult(dialog, message, iconId, handler);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }

    public static void setNetworkType(String networkType) {
        // Overwrites the shared value that isWifiToastEnabled reads; the string is not checked.
        NetworkState.currentType = networkType;
    }

    /**
     * The connectivity receiver asks this before it stores the new network type, so it is true
     * exactly when the connection just left Wi-Fi: the "no Wi-Fi" toast shows once per loss.
     */
    public static boolean isWifiToastEnabled() {
        return "WIFI".equals(NetworkState.currentType);
    }

    /**
     * Whether the system lock screen is switched on, i.e. the keyguard is protected by a
     * pattern, PIN or password.
     */
    public static boolean isLockScreenOn(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard.isKeyguardSecure();
    }

    /**
     * True for the first three times it is asked (WallpaperConfig's guide count), counting each.
     */
    public static boolean shouldShowFingerGuide(Context context) {
        WallpaperConfig config = WallpaperConfig.getInstance();
        // shouldShowGuide is asked first, so once it says no, the count stops growing.
        if (!config.shouldShowGuide()) {
            return false;
        }
        // The count goes up on asking, not on showing: a caller that asks but then shows nothing
        // still uses up one of the showings.
        config.incrementGuideCount();
        return true;
    }

    public static String getChannelCode(Context context) {
        // The context is not consulted, and every alias returns this same constant, so all
        // requests and statistics report this build's channel.
        return CHANNEL;
    }

    public static String getChannel(Context context) {
        return getChannelCode(context);
    }

    public static String getChannelId(Context context) {
        return getChannelCode(context);
    }

    /**
     * Runs once after the first install: pins the channel the app was installed from.
     */
    public static void onFirstInstall(Context context) {
        // The returned id is dropped; only the call's effect inside WallpaperConfig matters.
        WallpaperConfig.getInstance().getFirstChannelId();
    }

    /**
     * The parameters every server request carries, as "k=v&k=v" without a leading '?': channel,
     * app version, Android version and screen size, each URL-encoded.
     */
    public static String getCommonParams() {
        Context context = WallpaperApplication.getAppContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Only the screen part is not encoded, since it holds just digits and "x". The result
        // looks like "channel=0000&version=…&os=…&screen=1080x1920", with width and height taken
        // from the current display metrics.
        return "channel=" + Uri.encode(getChannelCode(context))
                + "&version=" + Uri.encode(VersionUtil.getAppVersion())
                + "&os=" + Uri.encode(Build.VERSION.RELEASE)
                + "&screen=" + metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getUrlParams() {
        return getCommonParams();
    }

    /**
     * Reads an object written by writeObject; null when the file is missing or unreadable.
     */
    public static Object readObject(File file) {
        try {
            // Any failure, from a missing file to a changed class or a corrupt stream, lands in
            // the catch and gives null, so callers treat null as having no cache.
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                // Closing the object stream also closes the file stream under it.
                in.close();
            }
        } catch (Exception e) {
            SilentLog.logDebug(TAG, "read " + file + " failed: " + e);
            return null;
        }
    }

    /**
     * Serializes the object into the file, replacing it; a failure leaves only a log line.
     */
    public static void writeObject(Object object, File file) {
        try {
            // Opening the FileOutputStream empties the file at once. A write that fails partway
            // therefore leaves a cut-off file, which readObject later returns as null.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // SilentLog writes nothing, so a failed write leaves no trace at all.
            SilentLog.logDebug(TAG, "write " + file + " failed: " + e);
        }
    }
}
