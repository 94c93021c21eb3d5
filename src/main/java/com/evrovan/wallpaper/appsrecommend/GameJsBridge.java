/*
 * Methods exposed to page JavaScript. Each takes a JSON app description, parsed by parseAppInfo,
 * and drives downloads, cancels, installs, launches or status queries against
 * ApkDownloadManager.downloadDir. The page-level calls forward to the GamePageListener the
 * fragment sets. Every file name from the page goes through resolveApkFile, which only accepts
 * names that land inside the download directory.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.evrovan.wallpaper.backop.ApkDownloadManager;
import com.evrovan.wallpaper.util.ApkInfo;
import com.evrovan.wallpaper.util.AppInstallUtils;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.StatisticsManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GameJsBridge {
    private static final String TAG = GameJsBridge.class.getSimpleName();

    private Context context;
    private GamePageListener pageListener;
    private ScanNotifier scanNotifier;

    /**
     * The name page scripts use to reach this object; GameRecommendFragment registers the bridge
     * under it.
     */
    public static final String JS_ALIAS = "webapp";

    public GameJsBridge(Context context, ScanNotifier scanNotifier) {
        this.context = context;
        this.scanNotifier = scanNotifier;
    }

    @JavascriptInterface
    public void onDowloadApp(String appInfo) {
        ApkInfo info = parseAppInfo(appInfo);
        SilentLog.logWarn(TAG, "[onDowloadApp] start download:" + info);
     
        // Nothing happens when the JSON is unreadable or the file name resolves outside the
        // download directory. An apk already on disk under that name is left alone and no download
        // starts.
        if (info != null && resolveApkFile(info.fileName) != null) {
            if (AppInstallUtils.isApkDownloaded(context, info.fileName, ApkDownloadManager.downloadDir)) {
                SilentLog.logWarn(TAG, "[onDowloadApp]已经存在，不能下载");
            } else {
                ApkDownloadManager.startDownload(context, info.url, info);

                // May show the one-time toast; the same ScanNotifier is shared by every tab of the
                // activity.
                scanNotifier.notifyScanResult();

                // Every GameRecommendFragment registers for this action in onCreate, so all open
                // tabs hear of the new download.
                context.sendBroadcast(new Intent("com.evrovan.wallpaper.UPDATA_WEB"));
                
                StatisticsManager.getInstance().logEvent(146, 
                        "click", info.packageName);
            }
        }
    }

    @JavascriptInterface
    public void onUpdataApp(String appInfo) {
        SilentLog.logWarn(TAG, "[onUpdataApp] start updating.");
        // An update is a plain download of the newer apk. It goes through the same checks and is
        // skipped if a file with that name is already downloaded.
        onDowloadApp(appInfo);
    }

    @JavascriptInterface
    public void onDowloadingApp(String appInfo) {
        ApkInfo info = parseAppInfo(appInfo);
        if (info == null) {
            return;
        }
        SilentLog.logWarn(TAG, "[onDowloadingApp] cancel download:" + info.toString());

        // cancelDownloads takes an array, so the single id looked up by file name is wrapped in
        // one.
        long[] ids = { AppInstallUtils.getDownloadId(context, info.fileName) };
        SilentLog.logWarn(TAG, "[onDowloadingApp] ids is:" + ids[0]);
        ApkDownloadManager.cancelDownloads(context, ids);
        
        // 删除该文件
        File apk = resolveApkFile(info.fileName);
        if (apk != null && apk.exists()) {
            apk.delete();
        }
    }

    // Status code of the app as reported to the page; 5 (nothing there) when the app info can't be read
    @JavascriptInterface
    public int onFetchAppStatus(String appInfo) {
        ApkInfo info = parseAppInfo(appInfo);
        if (info == null) {
            return 5;
        }
        // Installed and isSameVersion false gives 1, installed and same gives 2. Not installed
        // with a downloaded, complete apk gives 3, still downloading gives 4, and anything else
        // gives 5. Example: an installed app for which isSameVersion returns false against the
        // page's version_code returns 1.
        if (AppInstallUtils.isInstalled(context, info.packageName)) {
            if (!AppInstallUtils.isSameVersion(context, info.packageName, info.versionCode)) {
                return 1;
            } else {
                return 2;
            }
        } else {
            if (AppInstallUtils.isApkDownloaded(context, info.fileName, ApkDownloadManager.downloadDir.getAbsoluteFile())
                    && AppInstallUtils.isApkComplete(context, info.fileName)) {
                return 3;
            } else {
                if (AppInstallUtils.isApkDownloading(context, info.fileName)) {
                    return 4;
                } else {
                    return 5;
                }
            }
            
        }
    }
    
    @JavascriptInterface
    public void onInstallApp(String appInfo) {
        ApkInfo info = parseAppInfo(appInfo);
        SilentLog.logDebug(TAG, String.valueOf(info));

        if (info != null) {
            // A name resolving outside the download directory installs nothing.
            File apk = resolveApkFile(info.fileName);
            if (apk != null) {
                AppInstallUtils.installApk(context, apk);
            }
        }
    }

    /**
     * Joins the name to the download directory and keeps it only if its canonical path starts with
     * the directory's canonical path plus a separator. Example: with directory /d, a.apk gives
     * /d/a.apk and is kept, while ../x.apk gives /x.apk and yields null. The added separator also
     * rejects a sibling such as /dx/a.apk. A null name or a failing canonical lookup gives null.
     */
    private static File resolveApkFile(String fileName) {
        if (fileName == null) {
            return null;
        }
        File base = ApkDownloadManager.downloadDir;
        File apk = new File(base, fileName);
        try {
            String basePath = base.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (apk.getCanonicalPath().startsWith(prefix)) {
                return apk;
            }
        } catch (IOException e) {
            SilentLog.logDebug(TAG, "Resolve the apk file error:" + e.getMessage());
        }
        return null;
    }

    @JavascriptInterface
    public void onOpenApp(String appInfo) {
        ApkInfo info = parseAppInfo(appInfo);
        if (info != null) {
            AppInstallUtils.openApp(context, info.packageName);
            StatisticsManager.getInstance().logEvent(146, "startup", info.packageName);
        }
    }

    @JavascriptInterface
    public void onSwitchTab() {
        if (pageListener != null) {
            pageListener.onSwitchTab();
        }
    }

    /**
     * 结束当前页面
     */
    @JavascriptInterface
    public void onFinishPage() {
        if (pageListener != null) {
            pageListener.onFinishPage();
        }
    }

    /**
     * 页面标题发生变化的时候
     * 
     * @param title
     */
    @JavascriptInterface
    public void onUpdateTitleText(String title) {
        if (pageListener != null) {
            pageListener.onTitleChanged(title);
        }
    }

    /**
     * package_name, version_code, file_name and url are required; a missing or mistyped one makes
     * the whole result null. version_name is optional and stays unset when absent. Input that
     * isn't a JSON object also gives null.
     */
    private static ApkInfo parseAppInfo(String info) {
        ApkInfo apkInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(info);
            apkInfo = new ApkInfo();
            apkInfo.packageName = jsonObject.getString("package_name");
            apkInfo.versionCode = jsonObject.getInt("version_code");
            apkInfo.fileName = jsonObject.getString("file_name");
            apkInfo.url = jsonObject.getString("url");
            try {
                apkInfo.versionName = jsonObject.getString("version_name");
            } catch (Exception e) {
            }
            
        } catch (JSONException e) {
             SilentLog.logDebug(TAG, "Parse the online AppData error:" + e.getMessage());
             apkInfo = null;
        }
        return apkInfo;
    }
    
    /**
     * Until this is set, onSwitchTab, onFinishPage and onUpdateTitleText do nothing.
     */
    public void setPageListener(GamePageListener pageListener) {
        this.pageListener = pageListener;
    }
}
