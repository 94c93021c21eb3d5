/*
 * Reads the enter-page count kept by WallpaperConfig and shows a toast the first time a download
 * starts. One instance serves the whole activity and all its tabs.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.content.Context;
import android.widget.Toast;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.util.WallpaperConfig;

public class ScanNotifier {

    private Context context;
    /**
     * Per instance, so the toast appears at most once per activity instance.
     */
    private boolean toastShown = false;

    public ScanNotifier(Context context) {
        this.context = context;
    }

    public int getScanCount() {
        return WallpaperConfig.getInstance().consumeEnterAppRecommendPageCount(true);
    }

    public void notifyScanResult() {
        // Called with false here, unlike in getScanCount. A result of 0 or more allows the toast;
        // a negative one shows nothing.
        int scanCount = WallpaperConfig.getInstance().consumeEnterAppRecommendPageCount(false);
        if (scanCount >= 0) {
            if (!toastShown) {
                toastShown = true;
                Toast.makeText(context, context.getString(R.string.scan_page_toast_text), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
