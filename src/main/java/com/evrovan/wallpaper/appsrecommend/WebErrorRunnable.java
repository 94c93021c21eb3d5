/*
 * Replaces a failed page with the error view: stops loading, loads a blank page and hides the
 * WebView. It then points the error view's button at a retry that reloads failingUrl.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.view.View;
import android.webkit.WebView;

class WebErrorRunnable implements Runnable {
    final GameWebViewClient parent;
    final WebView view;
    final String failingUrl;

    WebErrorRunnable(GameWebViewClient parent, WebView view, String failingUrl) {
        this.parent = parent;
        this.view = view;
        this.failingUrl = failingUrl;
    }

    @Override
    public void run() {
        view.stopLoading();
        view.loadUrl("about:blank");
        parent.parent.noDataView.setVisibility(View.VISIBLE);
        parent.parent.webView.setVisibility(View.GONE);
        // A new listener is set on each error, so retry always reloads the latest failing url.
        parent.parent.noDataView.setRefreshBtnClickListener(new RetryClickListener(this));
    }

}
