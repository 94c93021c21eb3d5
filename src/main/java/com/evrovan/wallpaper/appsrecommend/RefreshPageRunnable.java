/*
 * Asks the loaded page to refresh itself by running its onPageRefreshed script; skipped while the
 * fragment has no WebView yet.
 */
package com.evrovan.wallpaper.appsrecommend;

class RefreshPageRunnable implements Runnable {
    final GameRecommendFragment parent;

    RefreshPageRunnable(GameRecommendFragment parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.webView != null) {
            parent.webView.loadUrl("javascript:onPageRefreshed()");
        }
    }

}
