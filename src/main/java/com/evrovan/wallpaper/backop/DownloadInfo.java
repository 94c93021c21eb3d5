/*
 * Filled by the caller; DownloadManage reads all three fields and changes none.
 */
package com.evrovan.wallpaper.backop;

/**
 * One skin download: its name, the zip's address and the folder it unpacks to.
 */
public class DownloadInfo {
    public String name;
    public String url;
    public String savePath;
}
