/*
 * Every test starts activities through start(), which keeps their controllers for tearDown, and
 * waits through await(), which alternates fake main-looper time with real sleeps so background
 * loads can finish. Screens are driven by visible text: texts() collects what a view tree shows,
 * click() finds a text and clicks its nearest clickable ancestor, and describe() turns a started
 * intent into a string the tests can compare. Assertions read their results from the AppConfig
 * singleton rather than from the views.
 */
package com.evrovan.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.ImageListInfo;
import com.evrovan.wallpaper.data.WallpaperItem;
import com.evrovan.wallpaper.mainUiMechanism.ErjiFragment;
import com.evrovan.wallpaper.mainUiMechanism.HeaderViewPager;
import com.evrovan.wallpaper.mainUiMechanism.SearchActivity;
import com.evrovan.wallpaper.mainUiMechanism.ThumbnailListActivity;
import com.evrovan.wallpaper.push.PushMessage;
import com.sdgg.gsdgasdgergrg.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start and the home screen, fed by the stand-in server: splash hand-over, home list and its
 * "more" list, the banners, the hot section, a category's tabs, the category panel, a search, and
 * a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Controllers of every activity this test started, kept in start order.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() {
        StandIn.start();
        // The content state lives for the process; each test starts as a fresh one would.
        AppConfig.getInstance().setDailyImages(null, 0);
        AppConfig.getInstance().clear();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // setup() left each controller resumed, so pause, stop and destroy run in lifecycle
            // order.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void homeListShowsTheServersItemsAndItsMoreListLoadsTheNextPage() throws Exception {
        MainActivity main = startMain();
        // The stand-in lists the newest first, twelve a page.
        assertEquals(12, AppConfig.getInstance().getDailyImageCount());
        assertEquals("10046", AppConfig.getInstance().getRecommendImage(0).id);
        assertTrue(texts(main.findViewById(R.id.main_content)).contains("每日精选"));

        // click takes the first "更多 >" found depth-first in the home content.
        click(main.findViewById(R.id.main_content), "更多 >");
        // getNextStartedActivity yields the intent MainActivity sent, and building the activity
        // from that intent takes the place of the system starting it.
        ThumbnailListActivity more = (ThumbnailListActivity) start(ThumbnailListActivity.class,
                shadowOf(main).getNextStartedActivity());
        await(() -> size(AppConfig.getInstance().getImageList()) == 12);
        ListView list = (ListView) more.findViewById(R.id.lv);
        // Asking the adapter for its last row's view is what makes the list load the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        await(() -> size(AppConfig.getInstance().getImageList()) == 24);
        // Page two starts at index 12; its first id, 10034, is twelve below the home list's first
        // id, 10046.
        assertEquals("10034", AppConfig.getInstance().getImageList().get(12).id);
    }

    @Test
    public void bannerOpensTheCategoryAndATabShowsItsWallpapers() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.main_content), "风景");
        // Waits until the main content holds an ErjiFragment and the info for category "1" has
        // loaded.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ErjiFragment
                && AppConfig.getInstance().getImageListInfo("1") != null);
        assertTrue(texts(main.findViewById(R.id.strip)).containsAll(List.of("风景", "山水", "海滨", "星空")));
        // Only the first three ids of category 1 are checked.
        assertEquals(List.of("10044", "10036", "10035"), ids(AppConfig.getInstance().getImageListInfo("1")).subList(0, 3));

        click(main.findViewById(R.id.strip), "山水");
        await(() -> AppConfig.getInstance().getImageListInfo("101") != null);
        // The tab loads under its own key, 101, and holds five wallpapers.
        assertEquals(List.of("10044", "10034", "10023", "10012", "10001"), ids(AppConfig.getInstance().getImageListInfo("101")));
    }

    /**
     * The first banner opens a category in the main screen (above); each other one starts the
     * screen of its type.
     */
    @Test
    public void eachBannerTypeOpensItsScreen() throws Exception {
        MainActivity main = startMain();
        HeaderViewPager banners = (HeaderViewPager) main.findViewById(R.id.main_content).findViewById(R.id.vp);
        List<String> opened = new ArrayList<String>();
        // The loop starts at 1 because banner 0 opens a category in place and starts no activity.
        for (int i = 1; i < AppConfig.getInstance().getBannerCount(); i++) {
            // The test takes pager position i + 1 as showing banner i; passing false asks for no
            // smooth scroll.
            banners.setCurrentItem(i + 1, false);
            click(banners, AppConfig.getInstance().getBanners().get(i).title);
            // getNextStartedActivity removes the intent it returns, so each round sees only its
            // own banner's start.
            opened.add(describe(shadowOf(main).getNextStartedActivity()));
        }
        // Each entry is the screen's simple class name, followed by its extras in describe's key
        // order.
        assertEquals(List.of("ThumbnailListActivity TYPE_DAILY", "ThumbnailListActivity TYPE_HOT",
                "PushWebViewActivity http://welcome.example/activity/index.html",
                "ThumbnailListActivity TYPE_RECOMMENDED 海边", "FeedbackActivity", "ImageManageActivity 0",
                "SearchActivity 灯"), opened);
    }

    @Test
    public void theHotSectionOpensItsPicturesAndItsListPageByPage() throws Exception {
        MainActivity main = startMain();
        await(() -> AppConfig.getInstance().getHotList() != null);
        ListView home = (ListView) main.findViewById(R.id.main_content).findViewById(R.id.lv);
        // Section rows follow the header views; the loop walks the rows until one shows the hot
        // title, and that index then locates the hot section.
        int title = home.getHeaderViewsCount();
        while (!texts(home.getAdapter().getView(title, null, home)).contains("热门壁纸")) {
            title++;
        }
        // The hot list's second picture opens the preview there, after the page that leads the list.
        home.getAdapter().getView(title + 1, null, home).findViewById(R.id.iv_image1).performClick();
        Activity preview = start(ImagePreviewActivity.class, shadowOf(main).getNextStartedActivity());
        // findViewWithTag compares by equals, so the boxed int 2 matches a page tagged with
        // Integer 2.
        ImageViewGroup page = (ImageViewGroup) preview.findViewById(R.id.vp_big_image).findViewWithTag(2);
        assertEquals("10003", page.getIv().getImageId());

        click(home.getAdapter().getView(title, null, home), "更多 >");
        ThumbnailListActivity more = (ThumbnailListActivity) start(ThumbnailListActivity.class,
                shadowOf(main).getNextStartedActivity());
        await(() -> size(AppConfig.getInstance().getImageList()) == 12);
        assertEquals("10025", AppConfig.getInstance().getImageList().get(0).id);
        ListView list = (ListView) more.findViewById(R.id.lv);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Sixteen items in all: twelve on page one and four on page two.
        await(() -> size(AppConfig.getInstance().getImageList()) == 16);
        assertEquals("10045", AppConfig.getInstance().getImageList().get(12).id);
    }

    @Test
    public void choosingACategoryInThePanelShowsIt() throws Exception {
        MainActivity main = startMain();
        // The category button opens the right-hand panel, whose entries must appear before they
        // can be clicked.
        main.findViewById(R.id.main_content).findViewById(R.id.iv_category).performClick();
        View panel = main.findViewById(R.id.right_content);
        await(() -> texts(panel).contains("动物"));
        click(panel, "动物");
        await(() -> AppConfig.getInstance().getImageListInfo("3") != null);
        TextView title = (TextView) main.findViewById(R.id.main_content).findViewById(R.id.tv_title);
        assertEquals("动物", title.getText().toString());
        // Making a choice hides the panel's first child.
        assertEquals(View.INVISIBLE, ((ViewGroup) panel).getChildAt(0).getVisibility());
    }

    @Test
    public void aSearchWordShowsTheMatchingWallpapers() throws Exception {
        MainActivity main = startMain();
        // Opens the category panel through MainActivity's handler instead of a click.
        main.onCategoryClick();
        View panel = main.findViewById(R.id.right_content);
        await(() -> texts(panel).contains("海边"));
        click(panel, "海边");
        // Tapping a search word starts SearchActivity with that word as search_key.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("海边", intent.getStringExtra("search_key"));
        start(SearchActivity.class, intent);
        // A getListHasMore() of 0 together with a non-empty list means the search results have
        // fully loaded.
        await(() -> AppConfig.getInstance().getListHasMore() == 0 && size(AppConfig.getInstance().getImageList()) > 0);
        assertEquals("海边日落", AppConfig.getInstance().getImageList().get(0).acValue);
        assertEquals(1, AppConfig.getInstance().getImageList().size());
    }

    @Test
    public void aFailedLoadShowsTheRetryViewAndRetryLoads() throws Exception {
        // The saved proxy port is put back before the retry and again in finally, so later tests
        // reach the server.
        String port = System.getProperty("http.proxyPort");
        // The port of a ServerSocket that is closed at once has nothing listening, so loads
        // through that proxy fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            // A null intent starts MainActivity as a plain launch.
            View content = start(MainActivity.class, null).findViewById(R.id.main_content);
            await(() -> texts(content).contains("网络连接失败，请检查网络后重试"));
            System.setProperty("http.proxyPort", port);
            click(content, "重试");
            await(() -> AppConfig.getInstance().getDailyImageCount() == 12);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    private MainActivity startMain() throws Exception {
        MainActivity main = (MainActivity) start(MainActivity.class, null);
        // The screen is ready once daily images exist and the home content shows the text of the
        // first banner's category.
        await(() -> AppConfig.getInstance().getDailyImageCount() > 0 && texts(main.findViewById(R.id.main_content)).contains("风景"));
        return main;
    }

    private Activity start(Class<? extends Activity> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, leaving the activity
        // resumed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Lets the main looper and the background loads run until the condition holds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 300 rounds of 50 ms fake main-looper time plus a 50 ms real sleep, about 15
        // s of real waiting before the test fails.
        for (int i = 0; i < 300; i++) {
            // Idling first lets posted results land before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /**
     * Builds a depth-first list of every TextView's text, Buttons included since they extend
     * TextView.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Clicks the view that shows the text, or the nearest clickable view holding it.
     */
    private static void click(View root, String text) {
        View view = find(root, text);
        // Climbs the parents until one has a click listener; the text must exist, since find
        // returns null otherwise.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs the work the click posted to the main looper before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Matches the exact full text and checks a view before its children, so the first match in
        // pre-order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The screen an intent starts, with the extras that say what it shows.
     */
    private static String describe(Intent intent) {
        // The greedy pattern strips everything up to the last dot, leaving the simple class name.
        String text = intent.getComponent().getClassName().replaceFirst(".*\\.", "");
        // The fixed key order keeps the string stable, and a PushMessage extra appears as its URL.
        for (String key : new String[] {"type", "key", "search_key", "showtype", "message"}) {
            Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
            if (value != null) {
                text += " " + (value instanceof PushMessage ? ((PushMessage) value).getUrl() : value);
            }
        }
        return text;
    }

    private static int size(List<?> list) {
        // Returning -1 for null lets await conditions read an unloaded list as not ready instead
        // of throwing.
        return list == null ? -1 : list.size();
    }

    private static List<String> ids(ImageListInfo info) {
        List<String> ids = new ArrayList<String>();
        for (WallpaperItem item : info.images) {
            ids.add(item.id);
        }
        return ids;
    }
}
