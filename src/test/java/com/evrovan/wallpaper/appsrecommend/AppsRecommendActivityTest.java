/*
 * Runs AppsRecommendActivity against the StandIn server. The first test waits for the tabs and
 * loads the first tab's page. It feeds the page's own download call into the JavaScript bridge and
 * checks the queued download, then checks which links the WebViewClient keeps in the tab. The
 * second test points the proxy at a closed port so the load fails, and expects the no-data view.
 * It then restores the port and expects the refresh control to load the tabs.
 */
package com.evrovan.wallpaper.appsrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evrovan.wallpaper.StandIn;
import com.evrovan.wallpaper.net.HttpFetcher;
import com.evrovan.wallpaper.util.AppInstallUtils;

import java.net.ServerSocket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsRecommendActivityTest {

    @Test
    public void buildsOneTabPerGamePageAndThePageDownloadButtonStartsADownload() throws Exception {
        StandIn.start();
        AppsRecommendActivity activity = Robolectric.setupActivity(AppsRecommendActivity.class);
        // The tabs are fetched off the main thread, so the adapter stays empty until the answer
        // arrives and waitFor idles the looper.
        StandIn.waitFor(() -> activity.pagerAdapter.getCount() > 0);

        // The strip's first child holds one view per tab. Three tabs are loaded, and the first
        // one's text is checked.
        ViewGroup tabs = (ViewGroup) activity.tabStrip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("精品游戏", ((TextView) tabs.getChildAt(0)).getText().toString());

        GameRecommendFragment page = (GameRecommendFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + activity.viewPager.getId() + ":0");
        // The shadow WebView records the last URL passed to loadUrl; no page is actually rendered.
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertEquals("http://download.gamecenter.example/pages/hot.html", url);

        // The page's first download button hands its app to the bridge: webapp.onDowloadApp(JSON.stringify({...})).
        Matcher button = Pattern.compile("onDowloadApp\\(JSON\\.stringify\\((\\{[^}]*\\})\\)\\)").matcher(new HttpFetcher().get(url));
        assertTrue(button.find());
        // The bridge object registered under JS_ALIAS is taken from the shadow and called
        // directly, as the page's script would call it.
        GameJsBridge bridge = (GameJsBridge) shadowOf(page.webView).getJavascriptInterface(GameJsBridge.JS_ALIAS);
        bridge.onDowloadApp(button.group(1));

        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request was queued. It is then looked up by the id the app stored for the
        // apk's file name, and its URI is checked.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://download.gamecenter.example/apk/blocks.apk",
                shadowOf(shadowOf(downloads).getRequest(AppInstallUtils.getDownloadId(activity, "blocks.apk"))).getUri().toString());

        // A link to another game page loads in the tab; one to another site opens in the browser, away from the bridge.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // Called by hand because the shadow WebView follows no links itself. A link under the same
        // host is loaded in the tab.
        client.shouldOverrideUrlLoading(page.webView, "http://download.gamecenter.example/pages/apps.html");
        assertEquals("http://download.gamecenter.example/pages/apps.html", shadowOf(page.webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(page.webView, "http://www.example.com/");
        // The last loaded URL is unchanged, showing that the outside link was not loaded into the
        // tab.
        assertEquals("http://download.gamecenter.example/pages/apps.html", shadowOf(page.webView).getLastLoadedUrl());
        // Instead, an ACTION_VIEW intent for that URL was started from the activity.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/", browser.getDataString());
    }

    @Test
    public void withoutNetworkShowsTheNoDataViewWhoseRefreshLoadsTheTabs() throws Exception {
        StandIn.start();
        // Saved so that finally can restore the real port before the refresh and for later tests.
        String proxyPort = System.getProperty("http.proxyPort");
        AppsRecommendActivity activity;
        // Binding a ServerSocket to port 0 and closing it yields a port that was just free, so
        // connections through a proxy there are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            activity = Robolectric.setupActivity(AppsRecommendActivity.class);
            // The failed load shows the no-data view. Waiting for it happens while the broken port
            // is still in place.
            StandIn.waitFor(() -> activity.noDataView.getVisibility() == View.VISIBLE);
        } finally {
            // Restored before the refresh below, which must reach the server.
            System.setProperty("http.proxyPort", proxyPort);
        }
        assertEquals(View.GONE, activity.viewPager.getVisibility());

        ViewGroup noData = activity.noDataView;
        // The refresh control is the no-data view's last child.
        noData.getChildAt(noData.getChildCount() - 1).performClick();
        // Three tabs once the refresh succeeds, as in the first test.
        StandIn.waitFor(() -> activity.pagerAdapter.getCount() == 3);
        assertEquals(View.GONE, activity.noDataView.getVisibility());
    }
}
