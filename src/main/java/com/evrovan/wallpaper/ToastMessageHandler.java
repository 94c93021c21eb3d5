/*
 * Maps message codes to fixed toasts shown with the application context, so no activity is needed.
 * Codes 101 to 104, 106, 201 and 202 each pick one string resource. Code 500 receives a HashMap in
 * obj but shows nothing, and other codes are ignored.
 */
package com.evrovan.wallpaper;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sdgg.gsdgasdgergrg.R;

import java.util.HashMap;

final class ToastMessageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // The text comes from the appContext field while the toast uses getAppContext(),
                // so both must be set before any message arrives.
                Toast.makeText(
                        WallpaperApplication.getAppContext(),
                        WallpaperApplication.appContext
                                .getString(R.string.wall_lib_only_one_wallpaer),
                        1000).show();
                break;
            case 102:
                Toast.makeText(
                        WallpaperApplication.getAppContext(),
                        WallpaperApplication.appContext
                                .getString(R.string.wall_lib_exixt_wallpaer),
                        1000).show();
                break;
            case 103:
                Toast.makeText(
                        WallpaperApplication.getAppContext(),
                        WallpaperApplication.appContext
                                .getString(R.string.wall_lib_no_exixt_wallpaer),
                        1000).show();
                break;
            case 104:
                Toast.makeText(
                        WallpaperApplication.getAppContext(),
                        WallpaperApplication.appContext
                                .getString(R.string.faild_set_wallpaper), 1000)
                        .show();
                break;
            case 106:
                Toast.makeText(
                        WallpaperApplication.getAppContext(),
                        WallpaperApplication.appContext
                                .getString(R.string.wall_loading_and_wait),
                        1000).show();
                break;
            case 201:
                Toast.makeText(
                        WallpaperApplication.getAppContext(),
                        WallpaperApplication.appContext
                                .getString(R.string.sdcard_no_mounted), 1000)
                        .show();
                break;
            case 202:
                Toast.makeText(
                        WallpaperApplication.getAppContext(),
                        WallpaperApplication.appContext
                                .getString(R.string.sdcard_usb_shared), 1000)
                        .show();
                break;
            case 500:
                // The cast accepts a HashMap or null; any other type of obj throws
                // ClassCastException here.
                HashMap<?, ?> categorys = (HashMap<?, ?>) msg.obj;
                if (categorys != null) {
                }
                break;
            // Unlisted codes, including 105, are dropped without reaching super.handleMessage.
            default:
                break;
        }
    }
}
