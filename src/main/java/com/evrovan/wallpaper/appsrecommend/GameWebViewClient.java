/*
 * Routes the fragment's WebView events. Page starts and history updates both pass the url to
 * onUrlChanged. Link clicks stay in the WebView only for the tab's own scheme and host. Load
 * errors are handed to WebErrorRunnable on the main looper.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovan.wallpaper.util.SilentLog;

class GameWebViewClient extends WebViewClient {
    final GameRecommendFragment parent;

    GameWebViewClient(GameRecommendFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        SilentLog.logDebug(GameRecommendFragment.TAG, "[doUpdateVisitedHistory] url is:" + url);
        super.doUpdateVisitedHistory(view, url, isReload);
        // History updates can occur without onPageStarted, so both hooks report the url. A second
        // call for one load only sets the same visibility again.
        parent.onUrlChanged(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        SilentLog.logDebug(GameRecommendFragment.TAG, "[onPageStarted]url:" + url);
        parent.onUrlChanged(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        SilentLog.logDebug(GameRecommendFragment.TAG, "errorCode:" + errorCode +"failingUrl:" + failingUrl);
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted rather than run inline, so the view swap happens in a later main-loop pass after
        // this callback returns.
        handler.post(new WebErrorRunnable(this, view, failingUrl));
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SilentLog.logDebug(GameRecommendFragment.TAG, "[shouldOverrideUrlLoading]url:" + url);
        // Only the game center's own pages load here, beside the page bridge; other links open in the browser.
        if (!parent.isOwnPage(url)) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                SilentLog.logDebug(GameRecommendFragment.TAG, "No app opens the url:" + url);
            }
            // Both branches return true, so the WebView never loads a url on its own. Own pages go
            // through loadUrl; others go to an external app, or nowhere when no app handles the
            // intent.
            return true;
        }
        view.loadUrl(url);
        return true;
    }
    
    
}
