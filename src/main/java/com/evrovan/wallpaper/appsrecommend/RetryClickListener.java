/*
 * Retry button of the error view: hides that view, shows the WebView again and reloads the url
 * that failed. The fragment is reached through the runnable and the client.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final WebErrorRunnable parent;
    RetryClickListener(WebErrorRunnable parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(View v) {
        parent.parent.parent.noDataView.setVisibility(View.GONE);
        parent.parent.parent.webView.setVisibility(View.VISIBLE);
        parent.view.loadUrl(parent.failingUrl);
    }

}
