/*
 * Process-wide singleton that holds the current lock background bitmap, the background view and a
 * Handler, and builds the tip text shown while a wallpaper loads. Worker tasks call postBitmap,
 * which hands the bitmap to the view on the handler's thread. initHandler and setBkgView must be
 * called first, or posts are dropped. The Wi-Fi-only setting is read from AppConfig at creation
 * and again on reloadConfig.
 */
package com.evrovan.wallpaper.lock.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lockchooser.AppConfig;
import com.evrovan.wallpaper.lock.services.LockService;
import com.evrovan.wallpaper.lock.views.LockBkgView;
import com.evrovan.wallpaper.util.UiUtils;

public class LockCacheManager {
    private static volatile LockCacheManager instance = null;
    private Bitmap bitmap;
    LockBkgView bkgView;
    private String pendingTip;
    private Handler handler;
    private boolean wifiOnly = false;

    private LockCacheManager() {
        AppConfig cfg = new AppConfig();
        wifiOnly = cfg.isWifiOnly();
    }

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still build one
     * instance.
     */
    public static LockCacheManager getInstance() {
        if (instance == null) {
            synchronized (LockCacheManager.class) {
                if (instance == null) {
                    instance = new LockCacheManager();
                }
            }
        }
        return instance;
    }

    public void setBitmap(Bitmap b) {
        bitmap = b;
    }

    public void setBkgView(LockBkgView v) {
        bkgView = v;
    }

    public void reloadConfig() {
        AppConfig cfg = new AppConfig();
        wifiOnly = cfg.isWifiOnly();
    }

    public void clearBitmap(Bitmap b) {
        // Clears only when the given bitmap is the one held, so a caller with an older bitmap
        // cannot drop a newer one.
        if (bitmap == b) {
            bitmap = null;
        }
    }

    public void postBitmap(Bitmap b) {
        if (handler != null && bkgView != null) {
            handler.post(new BitmapPostTask(this, b));
        }
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void initHandler() {
        // The no-argument Handler binds to the looper of the thread calling this, which is where
        // BitmapPostTask will run.
        handler = new Handler();
    }

    // Returns the pending tip once; otherwise picks a tip from the network state
    public String getTip() {
        String ret = pendingTip;
        pendingTip = "";
        Context context = LockService.getAppContext();
        if (TextUtils.isEmpty(ret)) {
            if (!UiUtils.isNetworkAvailable(context)) {
                ret = context.getResources().getString(R.string.net_err);
            } else {
                NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // A null active network counts as not Wi-Fi.
                boolean isWifi = (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
                // Wi-Fi-only on while connected without Wi-Fi gives the first shortcut tip; Wi-Fi,
                // or any network with the setting off, gives the loading message.
                if (wifiOnly && !isWifi) {
                    ret = context.getResources().getString(R.string.shortcut_or_shake_tip0);
                } else {
                    ret = context.getResources().getString(R.string.wall_loading_and_wait);
                }
            }
        }
        return ret;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean hasBitmap() {
        return bitmap != null;
    }
}
