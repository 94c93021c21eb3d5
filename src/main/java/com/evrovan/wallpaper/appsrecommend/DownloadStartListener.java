/*
 * Receives the WebView's download requests and does nothing with them. App downloads on these
 * pages go through GameJsBridge.onDowloadApp instead.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {
    final GameRecommendFragment parent;

    DownloadStartListener(GameRecommendFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
    }

}
