/*
 * Plain holder of an update offer; every field is a String, so fileSize has to be parsed before it
 * is used as a number.
 */
package com.evrovan.wallpaper.data;

/**
 * 服务器提供的新版本（version_android.php）。url 为空表示没有更新；title、notification 和两个按钮文字
 * 用于提示更新的对话框。
 */
public class UpdateInfo {
    public String url;
    /**
     * Size of the apk in bytes, as text.
     */
    public String fileSize;
    public String md5;
    public String notification;
    public String version;
    public String title;
    /**
     * Text of the button that starts the update.
     */
    public String button1;
    /**
     * Text of the button that puts it off.
     */
    public String button2;
}
