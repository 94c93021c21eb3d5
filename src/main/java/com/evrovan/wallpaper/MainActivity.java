/*
 * Main screen wiring. onCreate posts MainInitRunnable to the main handler and starts a
 * StartupRunnable thread. prepareData must run before initViews and loadContent, because they use
 * the fragments and helpers it builds. Panel state lives in openPanel and changes only through
 * showPanel, which also tells a category page when it is covered. Push intents from onCreate or
 * onNewIntent go through handleIntent, and a keyword list waits in pendingIntent until
 * onDataLoaded.
 */
package com.evrovan.wallpaper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.appsrecommend.AppsRecommendActivity;
import com.evrovan.wallpaper.data.CateData;
import com.evrovan.wallpaper.imagemanager.ImageManageActivity;
import com.evrovan.wallpaper.imagemanager.ImageManageListActivity;
import com.evrovan.wallpaper.imagemanager.WallpaperListType;
import com.evrovan.wallpaper.mainUiMechanism.ConfirmAction;
import com.evrovan.wallpaper.mainUiMechanism.ErjiActionListener;
import com.evrovan.wallpaper.mainUiMechanism.ErjiFragment;
import com.evrovan.wallpaper.mainUiMechanism.ErjiLoadListener;
import com.evrovan.wallpaper.mainUiMechanism.ListItemOpenListener;
import com.evrovan.wallpaper.mainUiMechanism.ListLoader;
import com.evrovan.wallpaper.mainUiMechanism.LoadResult;
import com.evrovan.wallpaper.mainUiMechanism.MainFragment;
import com.evrovan.wallpaper.mainUiMechanism.SearchActivity;
import com.evrovan.wallpaper.mainUiMechanism.ThumbnailListActivity;
import com.evrovan.wallpaper.mainUiMechanism.callback.ObjectCallback;
import com.evrovan.wallpaper.net.ApkUpdater;
import com.evrovan.wallpaper.push.PushMessage;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.wp_source.WallpaperSourceActivity;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The main screen: the home page or a category's page, the tools panel on the left and the
 * category panel on the right. It runs the startup work, follows the network and the lock and
 * shake switches, and opens the other screens its pages ask for.
 */
public class MainActivity extends FragmentActivity implements ErjiActionListener, ListItemOpenListener,
        ToolsListener, ResultCallback, ObjectCallback {
    /**
     * Set while a StartupRunnable runs, so a second one does nothing.
     */
    static AtomicBoolean startupRunning = new AtomicBoolean(false);

    /**
     * Values of openPanel; at most one side panel is open at a time.
     */
    private static final int PANEL_NONE = 0;
    private static final int PANEL_TOOLS = 1;
    private static final int PANEL_CATEGORY = 2;

    /**
     * The startup code posts to this handler; continueStartup sends it what 0.
     */
    final Handler startupHandler = new MainHandler(this);
    Fragment leftFragment;
    Fragment rightFragment;
    ContentPanel contentPanel;
    CategoryBar categoryBar;
    StayStatusController stayStatusController;
    /**
     * Starts true, before any connectivity broadcast has arrived.
     */
    boolean networkAvailable = true;
    /**
     * Back-key state: the first press, the second press within two seconds, and their count.
     */
    final AtomicBoolean tapped = new AtomicBoolean(false);
    final AtomicBoolean doubleTapped = new AtomicBoolean(false);
    final AtomicInteger tapCount = new AtomicInteger(0);

    private WallpaperToolsFragment toolsFragment;
    private SearchFragment searchFragment;
    private final ListLoader listLoader = new ListLoader();
    private int openPanel = PANEL_NONE;
    /**
     * Set through markGuideShown; it stops onResume from starting GuideCheckTask again.
     */
    private boolean guideShown;
    /**
     * A keyword list a push message asked for, opened once the home content is there.
     */
    private Intent pendingIntent;
    /**
     * Runs ResetFlagsTask for the back key and is cancelled in onDestroy.
     */
    private final Timer timer = new Timer();
    private ConnectivityReceiver connectivityReceiver;
    private StayStatusReceiver stayStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Posted rather than run here, so the init runs on the main thread after onCreate returns.
        startupHandler.post(new MainInitRunnable(this));
        new Thread(new StartupRunnable(this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // At most once for each start of the screen; the task itself counts the showings.
        if (!guideShown) {
            new GuideCheckTask(this).execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listLoader.unregister(this);
        // Both receivers are registered together in initViews, so one null check covers both.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            unregisterReceiver(stayStatusReceiver);
        }
        // Cancelling also drops a pending ResetFlagsTask.
        timer.cancel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The constant comes first, so a missing extra simply compares false.
        if ("on_new_intent_type_LOCK_SETTING".equals(intent.getStringExtra("on_new_intent_type"))) {
            // Needs prepareData to have run, since toolsFragment is built there.
            showPanel(PANEL_TOOLS);
            toolsFragment.refreshStates();
        } else {
            handleIntent(intent);
        }
    }

    void prepareData() {
        listLoader.register(this);
        toolsFragment = new WallpaperToolsFragment();
        // Both fragments start hidden, matching openPanel's PANEL_NONE.
        toolsFragment.hide();
        searchFragment = new SearchFragment();
        searchFragment.hide();
        leftFragment = toolsFragment;
        rightFragment = searchFragment;
        contentPanel = new ContentPanel();
        categoryBar = new CategoryBar();
        stayStatusController = new StayStatusController();
    }

    /**
     * Adds the panels and starts following the network and the lock and shake switches.
     */
    void initViews() {
        // Runs directly on the calling thread, not posted.
        new ShowFragmentsRunnable(this).run();
        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        IntentFilter filter = new IntentFilter();
        filter.addAction("stay_status_shake_on");
        filter.addAction("stay_status_shake_off");
        filter.addAction("stay_status_lock_off");
        stayStatusReceiver = new StayStatusReceiver(this);
        registerReceiver(stayStatusReceiver, filter);
    }

    void loadContent() {
        // The home page goes in first; handleIntent may then replace it with a category.
        contentPanel.showMain();
        handleIntent(getIntent());
    }

    /**
     * Opens what a push message asked for: a category, a keyword list, or the home page.
     */
    private void handleIntent(Intent intent) {
        PushMessage message = intent.getParcelableExtra("message");
        // A main_page value of 6 wins over any push message in the same intent.
        if ("6".equals(intent.getStringExtra("main_page"))) {
            new ClearSelectAction(this).onConfirm();
        } else if (message != null && message.getCategoryId() != null) {
            // The title is empty here; the first-level id and the category id come from the
            // message.
            new UrlSelectAction(this, "", message.getFirstCategoryId(), message.getCategoryId()).onConfirm();
        } else if (message != null && message.getKey() != null) {
            // Held, not started, until onDataLoaded; a later keyword message replaces it.
            pendingIntent = new Intent(this, ThumbnailListActivity.class);
            pendingIntent.putExtra("type", "TYPE_RECOMMENDED");
            pendingIntent.putExtra("key", message.getKey());
            pendingIntent.putExtra("banner_id", message.getBannerId());
            pendingIntent.putExtra("pic_rect", message.getPicRect());
            pendingIntent.putExtra("wp_offset", message.getWpOffset());
        }
    }

    /**
     * Loading again once the user allowed network use.
     */
    void continueStartup() {
        startupHandler.sendEmptyMessage(0);
    }

    boolean isShurufaInstalled() {
        try {
            // Any installed version counts; only a missing package returns false.
            getPackageManager().getPackageInfo("com.sohu.inputmethod.sogou", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void markGuideShown() {
        guideShown = true;
    }

    public ListLoader getListLoader() {
        return listLoader;
    }

    /**
     * The home content is there.
     */
    public void onDataLoaded() {
        if (pendingIntent != null) {
            startActivity(pendingIntent);
            // Cleared after starting, so each push opens its list once.
            pendingIntent = null;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 2 is the network permission prompt; its positive button goes to ConfirmClickListener.
        if (id == 2) {
            return new AlertDialog.Builder(this).setTitle(R.string.app_name)
                    .setMessage("壁纸需要联网获取内容，是否允许？")
                    .setPositiveButton(android.R.string.ok, new ConfirmClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new EmptyClickListener(this)).create();
        }
        return super.onCreateDialog(id);
    }

    /**
     * A panel closes first; a second press within two seconds leaves.
     */
    @Override
    public void onBackPressed() {
        // While a panel is open, back only closes it and does not count toward leaving.
        if (openPanel != PANEL_NONE) {
            showPanel(PANEL_NONE);
            return;
        }
        tapCount.incrementAndGet();
        // Example: the first press sets tapped and shows a toast, and ResetFlagsTask runs 2000 ms
        // later; a second press before that finds tapped true and finishes the activity.
        if (tapped.getAndSet(true)) {
            doubleTapped.set(true);
            finish();
        } else {
            UiUtils.showToast(this, "再按一次退出");
            timer.schedule(new ResetFlagsTask(this), 2000);
        }
    }

    /**
     * Opens one side panel, or none, and tells a category page when it is covered or shown again.
     */
    private void showPanel(int panel) {
        // openPanel is set first and is the only record of which panel is open.
        openPanel = panel;
        if (panel == PANEL_TOOLS) {
            toolsFragment.show();
        } else {
            toolsFragment.hide();
        }
        if (panel == PANEL_CATEGORY) {
            searchFragment.show();
        } else {
            searchFragment.hide();
        }
        // Only a content fragment that implements ErjiLoadListener is told; it hears onShow only
        // when no panel is open.
        Fragment content = getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (content instanceof ErjiLoadListener) {
            if (panel == PANEL_NONE) {
                ((ErjiLoadListener) content).onShow();
            } else {
                ((ErjiLoadListener) content).onHide();
            }
        }
    }

    private void confirm(ConfirmAction action) {
        // The panels close before the action runs, so the chosen page appears uncovered.
        showPanel(PANEL_NONE);
        action.onConfirm();
    }

    @Override
    public void onToolsClick() {
        // Refreshes only when the panel is about to open and its fragment is resumed; closing
        // skips the refresh.
        if (openPanel != PANEL_TOOLS && toolsFragment.isPanelResumed()) {
            // The panel shows what the config and the folders hold now.
            toolsFragment.refreshCount();
            toolsFragment.refreshStates();
        }
        // A second click on the same button closes the panel.
        showPanel(openPanel == PANEL_TOOLS ? PANEL_NONE : PANEL_TOOLS);
    }

    @Override
    public void onCategoryClick() {
        showPanel(openPanel == PANEL_CATEGORY ? PANEL_NONE : PANEL_CATEGORY);
    }

    @Override
    public void onSearchClick() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    @Override
    public void onGameClick() {
        startActivity(new Intent(this, AppsRecommendActivity.class));
    }

    @Override
    public void onTopicSelected(String topicId, String topicName) {
        // The topic id serves as both the first-level id and the category id.
        confirm(new UrlSelectAction(this, topicName, topicId, topicId));
    }

    @Override
    public void onScanClick() {
        Intent intent = new Intent(this, ImageManageActivity.class);
        // The list type travels as its ordinal.
        intent.putExtra("showtype", WallpaperListType.GET_WP_SHAKE_SCAN.ordinal());
        startActivity(intent);
    }

    @Override
    public void onScanImagesClick() {
        startActivity(new Intent(this, ImageManageListActivity.class));
    }

    @Override
    public void onLockSettingClick() {
        startActivity(new Intent(this, SettingLockActivity.class));
    }

    @Override
    public void onShakeSettingClick() {
        startActivity(new Intent(this, SettingShakeActivity.class));
    }

    @Override
    public void onCreateShortcutClick() {
        // A launcher broadcast; duplicate false asks the launcher not to add a second copy.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "一键换壁纸");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_noti));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(this, OneKeyChangeWlpActivity.class));
        shortcut.putExtra("duplicate", false);
        sendBroadcast(shortcut);
    }

    @Override
    public void onChangeSourceClick() {
        startActivity(new Intent(this, WallpaperSourceActivity.class));
    }

    @Override
    public void onFeedbackClick() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @Override
    public void onSettingClick() {
        // The setting entry runs the update check.
        ApkUpdater.checkUpdate(this);
    }

    /**
     * A category, or a search word, was chosen in the category panel.
     */
    @Override
    public void onResult(String title, String url, String id) {
        // A null or empty URL means a search word: the title is recorded, and SearchActivity opens
        // with it as the key.
        if (url == null || url.length() == 0) {
            confirm(new TitleSelectAction(this, title, url, id));
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("search_key", title);
            startActivity(intent);
        } else {
            confirm(new UrlSelectAction(this, title, url, id));
        }
    }

    /**
     * The home entry was chosen in the category panel.
     */
    @Override
    public void onDone() {
        confirm(new ClearSelectAction(this));
    }

    /**
     * A category menu arrived: the category panel lists it.
     */
    @Override
    public void onLoaded(Object object, LoadResult result) {
        if (object instanceof CateData) {
            searchFragment.addHistoryItem((CateData) object);
        }
    }

    @Override
    public void onFailed(Object object, LoadResult result) {
    }

    /**
     * The page under the panels: the home page or one category.
     */
    final class ContentPanel {
        /**
         * Loads the page shown again.
         */
        void refresh() {
            Fragment content = getSupportFragmentManager().findFragmentById(R.id.main_content);
            // A category page that has a view reloads itself; otherwise the shared loader loads
            // again.
            if (content instanceof ErjiFragment && content.getView() != null) {
                ((ErjiFragment) content).reload();
            } else {
                listLoader.load();
            }
        }

        /**
         * @param firstId id of the category's first-level category
         */
        void showCategory(String firstId, String cateId) {
            ErjiFragment fragment = new ErjiFragment();
            Bundle args = new Bundle();
            args.putString("cate_id", cateId);
            args.putString("cate_id_first", firstId);
            // The title comes from categoryBar, so setCategory must run before this for the page
            // to get a name.
            args.putString("title_name", categoryBar.title);
            fragment.setArguments(args);
            show(fragment);
        }

        void showMain() {
            show(new MainFragment());
        }

        private void show(Fragment fragment) {
            // Skipped while finishing, so no fragment transaction starts on a closing activity.
            if (!isFinishing()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
            }
        }
    }

    /**
     * The category chosen: its name titles its page. Clearing it goes back to the home page.
     */
    final class CategoryBar {
        String title;
        String url;
        String id;

        void setCategory(String title, String url, String id) {
            this.title = title;
            this.url = url;
            this.id = id;
        }

        void clearCategory() {
            // Nulls the three fields, then puts the home page back.
            setCategory(null, null, null);
            contentPanel.showMain();
        }
    }

    /**
     * Brings the tools panel's switch labels up to date when the lock or shake switch changes
     * elsewhere.
     */
    final class StayStatusController {
        boolean isReady() {
            // True only while the tools panel's fragment is resumed.
            return toolsFragment.isPanelResumed();
        }

        void onShakeOn() {
            toolsFragment.refreshSwitchState();
        }

        void onLockOff() {
            toolsFragment.refreshWpState();
        }
    }
}
