/*
 * Tests the web screen that shows a pushed page. It covers loading the pushed URL, closing back to
 * the main screen, closing when the page closes its window, and the path from a push broadcast
 * through the notification to the screen. It also covers the game center page, androidbizhi links
 * that open app screens, and the download listener. Each case opens a fresh activity whose intent
 * carries a PushMessage or an enter type. It then checks loaded URLs on the web view's shadow and
 * started intents on the activity's shadow.
 */
package com.evrovan.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.evrovan.wallpaper.imagemanager.ImageManageActivity;
import com.evrovan.wallpaper.imagemanager.ImageManageListActivity;
import com.evrovan.wallpaper.push.PushMessage;
import com.evrovan.wallpaper.util.AppInstallUtils;
import com.sdgg.gsdgasdgergrg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushWebViewActivityTest {
    /**
     * Every push here points at this page, so the loaded-URL assertions compare against it.
     */
    private static final String PAGE = "http://welcome.example/activity/index.html";

    private static PushWebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(PushWebViewActivity.class, intent).setup().get();
    }

    /**
     * Builds the intent the screen reads: a PushMessage holding only a URL, under the "message"
     * extra.
     */
    private static Intent pushIntent() {
        PushMessage message = new PushMessage();
        message.setUrl(PAGE);
        return new Intent(RuntimeEnvironment.getApplication(), PushWebViewActivity.class).putExtra("message", message);
    }

    @Test
    public void opensThePushedUrlAndCloseReturnsToTheMainScreen() {
        PushWebViewActivity activity = open(pushIntent());
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());

        activity.findViewById(R.id.tv_close).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePageClosingItsWindowClosesTheScreen() {
        PushWebViewActivity activity = open(pushIntent());
        shadowOf(activity.webView).getWebChromeClient().onCloseWindow(activity.webView);
        assertTrue(activity.isFinishing());
        // Closing through the window callback finishes the screen but does not destroy the web
        // view at that moment.
        assertFalse(shadowOf(activity.webView).wasDestroyCalled());
    }

    @Test
    public void aPushedMessageIsNotifiedAndItsTapOpensItsPageThatClosesToTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is restricted to the app's own package; its payload is JSON with id,
        // title, content and url fields.
        app.sendBroadcast(new Intent("com.evrovan.udp.push.action.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("payload", "{\"id\":\"7\",\"title\":\"新壁纸\",\"content\":\"来看看\",\"url\":\"" + PAGE + "\"}"));
        // Idling runs the receiver, so the notification is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("新壁纸", shadowOf(notification).getContentTitle());

        // Robolectric records but does not launch the started activity, so the screen is built
        // from the intent the application recorded.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        PushWebViewActivity activity = open(shadowOf(app).getNextStartedActivity());
        // Reached through the notification, the screen has enter type 1.
        assertEquals(1, activity.enterType);
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());

        // No other screen of the app is alive, so closing the page opens the main screen.
        activity.findViewById(R.id.tv_close).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGameCenterTypeLoadsThePageThatGamecenterPhpNames() throws Exception {
        StandIn.start();
        // The intent carries only the enter type and no URL; the screen gets the page address
        // asynchronously, so the test polls the web view rather than asserting right away.
        PushWebViewActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PushWebViewActivity.class)
                .putExtra("enterType", 3));
        // The fallback when the answer can't be read is http://games.example, without the slash.
        StandIn.waitFor(() -> "http://games.example/".equals(shadowOf(activity.webView).getLastLoadedUrl()));
        assertEquals("游戏中心", activity.titleView.getText().toString());
    }

    /** The screen that the page's link opens, or null. */
    private static Intent follow(String url) {
        PushWebViewActivity activity = open(pushIntent());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Each link is tried on a fresh screen's WebViewClient. Exactly the androidbizhi links are
        // handled, and handling one finishes the screen; the result is the next started intent, or
        // null.
        boolean handled = client.shouldOverrideUrlLoading(activity.webView, url);
        assertEquals(url.startsWith("androidbizhi:"), handled);
        assertEquals(handled, activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static PushMessage message(Intent intent) {
        // Links that go through the main screen carry their parameters in the PushMessage under
        // "message".
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("message");
    }

    @Test
    public void eachAndroidbizhiTypeOpensItsScreen() {
        // Type 0 carries both category ids, type 2 a search key, and type 3 opens feedback
        // directly.
        PushMessage category = message(follow("androidbizhi://?type=0&cate_id=101&cate_id_first=2"));
        assertEquals("101", category.getCategoryId());
        assertEquals("2", category.getFirstCategoryId());
        assertEquals("sea", message(follow("androidbizhi://?type=2&key=sea")).getKey());
        assertEquals(FeedbackActivity.class.getName(), follow("androidbizhi://?type=3").getComponent().getClassName());

        // Type 5 branches on m_type: 102 opens the image manager with showtype 1, and 300 opens
        // the list screen.
        Intent images = follow("androidbizhi://?type=5&m_type=102");
        assertEquals(ImageManageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(1, images.getIntExtra("showtype", -1));
        assertEquals(ImageManageListActivity.class.getName(),
                follow("androidbizhi://?type=5&m_type=300").getComponent().getClassName());

        // Type 6 passes its type as the string extra "main_page" and still goes through the main
        // screen.
        Intent home = follow("androidbizhi://?type=6");
        assertEquals("6", home.getStringExtra("main_page"));
        message(home);

        // pic_rect arrives URL-encoded, so %23336699 becomes #336699; wp_offset 0.3 is parsed to
        // the float 0.3f and compared exactly.
        PushMessage banner = message(follow("androidbizhi://?type=7&key=sea&banner_id=8&label_tip=tip&pic_rect=%23336699&wp_offset=0.3"));
        assertEquals("8", banner.getBannerId());
        assertEquals("#336699", banner.getPicRect());
        assertEquals(0.3f, banner.getWpOffset(), 0f);
    }

    @Test
    public void unknownTypesAndIncompleteLinksOpenNothingAndOtherLinksStayInThePage() {
        // These androidbizhi links are still handled and still finish the screen, but open
        // nothing: 9 and 1 are unmatched types, and type 0 without cate_id or type 7 without
        // banner_id is incomplete. The http link is left to the web view.
        assertNull(follow("androidbizhi://?type=9"));
        assertNull(follow("androidbizhi://?type=1"));
        assertNull(follow("androidbizhi://?type=0"));
        assertNull(follow("androidbizhi://?type=7&key=sea"));
        assertNull(follow("http://games.example/"));
    }

    @Test
    public void aPageDownloadGoesToTheDownloadManagerOnlyWithANetwork() {
        PushWebViewActivity activity = open(pushIntent());
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart("http://games.example/apk/game.apk", "", "", "application/vnd.android.package-archive", 0);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download is registered under the URL's last segment, game.apk, which is the name
        // getDownloadId looks up.
        assertEquals("http://games.example/apk/game.apk", shadowOf(shadowOf(downloads)
                .getRequest(AppInstallUtils.getDownloadId(activity, "game.apk"))).getUri().toString());

        // With no active network, the listener shows can_not_use_net and records no download for
        // the file.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart("http://games.example/apk/other.apk", "", "", "application/vnd.android.package-archive", 0);
        assertEquals(activity.getString(R.string.can_not_use_net), ShadowToast.getTextOfLatestToast());
        assertFalse(AppInstallUtils.hasDownloaded(activity, "other.apk"));
    }
}
