/*
 * A shared static value, written by UiUtils.setNetworkType and read by UiUtils.isWifiToastEnabled.
 */
package com.evrovan.wallpaper.util;

/**
 * The network type last seen by the connectivity receiver ("WIFI", "MOBILE", or "" with no
 * connection).
 */
public class NetworkState {
    public static String currentType = "";
}
