/*
 * Makes a new HttpFetcher for every request, so no state carries over between calls.
 */
package com.evrovan.wallpaper.backop;

import android.content.Context;

import com.evrovan.wallpaper.net.HttpFetcher;

/**
 * Fetches the server's lists on the calling thread.
 */
public class ListFetcher {

    /**
     * The response body, or null on failure.
     */
    public static String request(Context context, String url) {
        return new HttpFetcher().get(url);
    }
}
