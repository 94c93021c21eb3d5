/*
 * Given a finished download id, looks up the downloaded file name and reads the package name from
 * that apk in ApkDownloadManager.downloadDir. It then logs a statistics event for it. A missing
 * file name, an apk with no readable info, or an empty package name logs nothing. Names ending in
 * the one package checked below log event 144 without the name; every other name logs event 146
 * with it.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.content.Context;
import android.text.TextUtils;

import com.evrovan.wallpaper.backop.ApkDownloadManager;
import com.evrovan.wallpaper.util.ApkInfo;
import com.evrovan.wallpaper.util.AppInstallUtils;
import com.evrovan.wallpaper.util.StatisticsManager;

import java.io.File;
import java.util.List;

class DownloadCheckRunnable implements Runnable {
    final AppsRecommendReceiver parent;
    final Context context;
    final long id;

    DownloadCheckRunnable(AppsRecommendReceiver parent, Context context, long id) {
        this.parent = parent;
        this.context = context;
        this.id = id;
    }

    @Override
    public void run() {
        String filePath = AppInstallUtils.getDownloadedFileName(context, id);
        if (filePath != null) {
            File apk = new File(ApkDownloadManager.downloadDir, filePath);
            List infos = AppInstallUtils.getApkInfos(context, apk);
            String packageName = null;
            if (infos != null && infos.size() > 0) {
                packageName = ((ApkInfo)infos.get(0)).packageName;
            }
            if (!TextUtils.isEmpty(packageName)) {
                // endsWith rather than equals, so any package name with this suffix takes the 144
                // branch.
                if (packageName.endsWith("com.sohu.inputmethod.sogou")) {
                    StatisticsManager.getInstance().logEvent(144, "download");
                } else {
                    StatisticsManager.getInstance().logEvent(146, "download", packageName);
                }
            }
        }
    }

}
