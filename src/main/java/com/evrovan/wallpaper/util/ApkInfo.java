/*
 * Plain holder with public fields. AppInstallUtils.getApkInfos fills every field except url from
 * an apk archive.
 */
package com.evrovan.wallpaper.util;

/**
 * An apk to download, install or open.
 */
public class ApkInfo {
    /**
     * Bare file name the apk is saved under in ApkDownloadManager.downloadDir.
     */
    public String fileName;
    public String packageName;
    public int versionCode;
    public String versionName;
    public String url;
}
