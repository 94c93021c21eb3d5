/*
 * Both public checks go through the active network, so they always agree: a type name comes back
 * exactly when the network counts as available.
 */
package com.evrovan.wallpaper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network from the connectivity service.
 */
public class NetworkUtil {
    /**
     * The type name of the connected network, e.g. "WIFI" or "MOBILE"; "" when nothing is
     * connected.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // No active network gives null, and a network that is still connecting is not yet
        // connected; both cases give "".
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is read fresh on every call; nothing is cached here.
        return manager.getActiveNetworkInfo();
    }
}
