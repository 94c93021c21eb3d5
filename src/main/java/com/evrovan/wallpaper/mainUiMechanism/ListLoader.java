/*
 * Each public call names a mode and goes through startList or start, which give the task a
 * ResultHandler remembering the mode, the category and the current generation. onResult branches
 * on the mode: it files the list into AppConfig or the static categoryInfo, keeps paging state,
 * and notifies every registered callback whose interface fits, or the single batchCallback.
 * Everything but generation is static and shared by all instances, so cancel() silences only that
 * loader's own loads.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.BannerItem;
import com.evrovan.wallpaper.data.CateData;
import com.evrovan.wallpaper.data.CategoryInfo;
import com.evrovan.wallpaper.data.CategoryTab;
import com.evrovan.wallpaper.data.ImageListInfo;
import com.evrovan.wallpaper.data.RecommendImage;
import com.evrovan.wallpaper.data.WallpaperBatch;
import com.evrovan.wallpaper.data.WallpaperItem;
import com.evrovan.wallpaper.data.WallpaperList;
import com.evrovan.wallpaper.mainUiMechanism.callback.BatchCallback;
import com.evrovan.wallpaper.mainUiMechanism.callback.CategoryCallback;
import com.evrovan.wallpaper.mainUiMechanism.callback.ObjectCallback;
import com.evrovan.wallpaper.mainUiMechanism.callback.TabCallback;
import com.evrovan.wallpaper.net.CateListTask;
import com.evrovan.wallpaper.net.CategoryLoader;
import com.evrovan.wallpaper.net.NetTask;
import com.evrovan.wallpaper.net.TaskExecutor;
import com.evrovan.wallpaper.storage.CacheFileFactory;
import com.evrovan.wallpaper.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载首页、分类菜单、二级分类的标签页和各页列表以及缩略图列表：CateListTask 和 CategoryLoader
 * 在后台取数据，结果存进 AppConfig 后在主线程交给登记的回调。Both tasks skip a load of what is
 * being loaded already, so a result goes to every registered callback, whichever ListLoader
 * started the load. Call it on the main thread.
 */
public class ListLoader {
    /**
     * The home category: its list holds every wallpaper.
     */
    public static final String HOME_CATE_ID = "51";
    /**
     * The hot list: the home screen's hot section and its "more" list.
     */
    public static final String HOT_CATE_ID = "0";

    /**
     * Modes: each picks the branch of onResult that reads a task's messages, and startList also
     * derives the loader's flags from it.
     */
    private static final int MENU = 0;
    private static final int HOME = 1;
    private static final int TABS = 2;
    private static final int LIST = 3;
    private static final int MORE = 4;
    private static final int CHECK = 5;
    private static final int REFRESH = 6;
    private static final int BATCH = 7;
    private static final int HOT = 8;
    private static final int DAILY = 9;

    /**
     * Static, so a callback registered through any loader hears loads any loader started; every
     * dispatch walks a copy, so a callback may unregister itself while being called.
     */
    private static final List<Object> callbacks = new ArrayList<Object>();
    /**
     * The home content: the banners that come with the home list, and the hot list.
     */
    private static final CategoryInfo categoryInfo = new CategoryInfo();

    static {
        // Starts empty so callbacks never see null banners before the home list arrives; only a
        // home page that carries banners replaces it.
        categoryInfo.banners = new ArrayList<BannerItem>();
    }

    /**
     * Raised by cancel(): results of loads started before are dropped.
     */
    private int generation;

    /**
     * The thumbnail list in AppConfig is one for the whole app: the preview goes on loading the
     * list that a thumbnail screen started.
     */
    private static BatchCallback batchCallback;
    private static String batchCateId;
    private static String batchWord;
    /**
     * batchPage is the last page received; batchTime is in seconds and goes with every later page.
     */
    private static int batchPage;
    private static long batchTime;
    /**
     * The last page of the daily picks loaded, and when their first page was.
     */
    private static int dailyPage;
    /**
     * Both are reset whenever a home page arrives: dailyPage to that page, at least 1, and
     * dailyTime to now in seconds.
     */
    private static long dailyTime;

    /**
     * @param callback a CategoryCallback, TabCallback or ObjectCallback
     */
    public void register(Object callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(Object callback) {
        callbacks.remove(callback);
    }

    /**
     * Loads the category menu, the first page of the home list and that of the hot list.
     */
    public void load() {
        // Three independent tasks; their results arrive in any order, and the home and hot results
        // each notify CategoryCallbacks, so those may be called several times.
        start(new CateListTask(), MENU, HOME_CATE_ID);
        startList(HOME, HOME_CATE_ID, 1, 0);
        startList(HOT, HOT_CATE_ID, 1, 0);
    }

    /**
     * Loads the next page of the daily picks, which the preview goes on with.
     */
    public void loadMoreDaily() {
        // Only while the last page said more follows; after the home page, dailyPage 1 makes this
        // ask for page 2 with the home load's time.
        if (AppConfig.getInstance().getDailyHasMore() == 1) {
            startList(DAILY, HOME_CATE_ID, dailyPage + 1, dailyTime);
        }
    }

    /**
     * Loads the tabs of a category, and the list of that category's own tab.
     */
    public void init(String cateId, String cateIdFirst) {
        // cateIdFirst is not used; the TABS branch of onResult files both the tabs and the first
        // page.
        startList(TABS, cateId, 1, 0);
    }

    /**
     * Loads the first page of a tab.
     */
    public void load(String cateId, String cateIdFirst) {
        // The LIST branch reports an empty page through onEmpty and a missing one through
        // onTimeout.
        startList(LIST, cateId, 1, 0);
    }

    /**
     * Loads the next page of a tab.
     */
    public void loadMore(String cateId) {
        ImageListInfo info = AppConfig.getInstance().getImageListInfo(cateId);
        // A tab never loaded, or one whose last page said no more, starts nothing and notifies no
        // one.
        if (info != null && info.hasMore == 1) {
            startList(MORE, cateId, info.page + 1, info.timestamp);
        }
    }

    /**
     * Asks the server whether a loaded tab has newer wallpapers; a tab not loaded yet is left
     * alone.
     */
    public void refreshCategory(String cateId) {
        ImageListInfo info = AppConfig.getInstance().getImageListInfo(cateId);
        if (info != null) {
            // Page 1 is asked again, with the tab's stored timestamp instead of 0.
            startList(CHECK, cateId, 1, info.timestamp);
        }
    }

    /**
     * Same as refreshCategory for the current tab, asked for by the user: the answer is always
     * shown.
     */
    public void refresh() {
        AppConfig config = AppConfig.getInstance();
        String cateId = config.getCategoryTabKey(config.getCurrentIndex());
        ImageListInfo info = cateId == null ? null : config.getImageListInfo(cateId);
        if (info != null) {
            startList(REFRESH, cateId, 1, info.timestamp);
        }
    }

    public void cancel() {
        // Handlers made before this drop their messages; the tasks themselves are not stopped
        // here, and other loaders' handlers are unaffected.
        generation++;
    }

    /**
     * Loads the first page of a category for a thumbnail list. With a word, only the wallpapers
     * whose name holds it are handed on, and the pages are loaded one after another to the end.
     */
    public void loadBatch(String cateId, String word, BatchCallback callback) {
        // The static callback is replaced, so a screen that loaded earlier stops hearing batch
        // results.
        batchCallback = callback;
        batchCateId = cateId;
        batchWord = word;
        batchPage = 1;
        batchTime = System.currentTimeMillis() / 1000;
        startList(BATCH, cateId, 1, 0);
    }

    public void loadNextBatch(BatchCallback callback) {
        batchCallback = callback;
        startList(BATCH, batchCateId, batchPage + 1, batchTime);
    }

    /**
     * Makes the home screen's hot list the image list, which the preview pages through and goes
     * on loading from its next page.
     */
    public void useHotList() {
        ImageListInfo hot = AppConfig.getInstance().getHotList();
        batchCateId = HOT_CATE_ID;
        batchWord = null;
        batchPage = hot.page;
        batchTime = hot.timestamp;
        // The hot images are copied, so pages appended to the image list later do not grow the hot
        // list itself.
        AppConfig.getInstance().setImageList(new ArrayList<WallpaperItem>(hot.images), hot.rootSite, hot.hasMore);
        AppConfig.getInstance().setStartImage(hot.featuredImage);
    }

    /**
     * Page 1 is loaded against the cached list; a later page, or an update check (time given),
     * relative to the time the first page was loaded.
     */
    void startList(int mode, String cateId, int page, long time) {
        CategoryLoader loader = new CategoryLoader(page, cateId, time, AppConfig.getInstance().getCurrentKey());
        // Without a list, a tab row falls back to the bundled tabs, a tab's page reports failure.
        loader.setLoaded(mode == TABS || mode == LIST);
        loader.setFailed(mode == LIST);
        loader.setLocalOnly(mode == CHECK || mode == REFRESH);
        // BATCH and DAILY go through PageLoadRunnable, which also receives the handler and the
        // paging values; every other mode starts the loader directly.
        if (mode != BATCH && mode != DAILY) {
            start(loader, mode, cateId);
            return;
        }
        ResultHandler handler = new ResultHandler(mode, cateId);
        loader.setHandler(handler);
        TaskExecutor.getInstance().submitMain(new PageLoadRunnable(this, loader, handler, mode, cateId, page, time));
    }

    private void start(NetTask task, int mode, String cateId) {
        task.setHandler(new ResultHandler(mode, cateId));
        // The task must also be a Runnable; CateListTask and CategoryLoader are the ones passed in
        // here.
        TaskExecutor.getInstance().submitMain((Runnable) task);
    }

    private void onResult(int mode, String cateId, Message msg) {
        // Any other object, or none, leaves list null, which each branch treats as a failure or
        // ignores.
        WallpaperList list = msg.obj instanceof WallpaperList ? (WallpaperList) msg.obj : null;
        // what 0 marks a cached answer; what 2, passed on as fresh, makes save write the list to
        // the cache file.
        boolean fromCache = msg.what == 0;
        switch (mode) {
            case MENU:
                // ObjectCallbacks get the menu and CategoryCallbacks the current categoryInfo; a
                // failure is reported only on message 1, to ObjectCallbacks only, and other
                // messages are dropped.
                if (msg.obj instanceof CateData) {
                    CateData cate = (CateData) msg.obj;
                    for (Object callback : new ArrayList<Object>(callbacks)) {
                        if (callback instanceof ObjectCallback) {
                            ((ObjectCallback) callback).onLoaded(cate, new LoadResult(0, msg.what, fromCache));
                        }
                        if (callback instanceof CategoryCallback) {
                            ((CategoryCallback) callback).onCategoryLoaded(categoryInfo, new LoadResult(0, msg.what, fromCache));
                        }
                    }
                } else if (msg.what == 1) {
                    for (Object callback : new ArrayList<Object>(callbacks)) {
                        if (callback instanceof ObjectCallback) {
                            ((ObjectCallback) callback).onFailed(null, new LoadResult(1, msg.what, false));
                        }
                    }
                }
                break;
            case HOME:
            case DAILY:
                int status = 1;
                // A later page of the daily picks comes as message 4.
                if (list != null && list.items != null && (mode == HOME || msg.what == 4)) {
                    save(list, msg.what == 2);
                    if (list.banners != null) {
                        categoryInfo.banners = list.banners;
                    }
                    List<RecommendImage> section = new ArrayList<RecommendImage>();
                    for (WallpaperItem item : list.items) {
                        RecommendImage image = new RecommendImage();
                        image.id = item.id;
                        image.ratio = item.ratio;
                        image.url = list.rootSite + item.fileName;
                        section.add(image);
                    }
                    if (mode == HOME) {
                        // A home page restarts the daily picks, so they hold one section per page
                        // loaded since, and restarts dailyTime.
                        AppConfig.getInstance().setDailyImages(new ArrayList<List<RecommendImage>>(), 0);
                        dailyTime = System.currentTimeMillis() / 1000;
                    }
                    // Daily picks say more follows while the page's end is 0; a page number of 0
                    // counts as 1.
                    AppConfig.getInstance().addDailyImages(section, list.end == 0 ? 1 : 0);
                    dailyPage = Math.max(list.page, 1);
                    status = 0;
                }
                // Home always notifies, success or not; a daily page that fails notifies no one.
                if (mode == HOME || status == 0) {
                    homeResult(new LoadResult(status, msg.what, fromCache));
                }
                break;
            case HOT:
                // A failed hot page notifies no one and keeps the old hot list.
                if (list != null && list.items != null) {
                    save(list, msg.what == 2);
                    categoryInfo.hotList = newInfo(list);
                    homeResult(new LoadResult(0, msg.what, fromCache));
                }
                break;
            case TABS:
                if (list != null) {
                    if (list.tabs != null) {
                        AppConfig.getInstance().setCategoryTabs(list.tabs);
                        // The requested category becomes the current tab; if it is not among the
                        // tabs, the first tab is chosen.
                        AppConfig.getInstance().setCurrentIndex(indexOf(list.tabs, cateId));
                    }
                    if (list.items != null) {
                        store(cateId, list, msg.what == 2);
                    }
                    // Any non-null list counts as success here, even one with neither tabs nor
                    // items.
                    tabResult(0, cateId, new LoadResult(0, 0, fromCache));
                } else {
                    tabResult(0, cateId, new LoadResult(1, 1, false));
                }
                break;
            case LIST:
                if (list != null && list.items != null) {
                    store(cateId, list, msg.what == 2);
                    // An empty first page goes to onEmpty, any other to onList; a missing one goes
                    // to onTimeout.
                    tabResult(list.items.isEmpty() ? 3 : 1, cateId, new LoadResult(0, list.items.isEmpty() ? 4 : 0, fromCache));
                } else {
                    tabResult(2, cateId, new LoadResult(1, 1, false));
                }
                break;
            case MORE:
                ImageListInfo info = AppConfig.getInstance().getImageListInfo(cateId);
                // Message 4 appends the page to the filed list in place, keeping its timestamp and
                // scroll position; hasMore and footerFlag always end up opposite.
                if (msg.what == 4 && list != null && info != null) {
                    info.images.addAll(list.items);
                    info.page = list.page;
                    info.hasMore = list.end == 0 ? 1 : 0;
                    info.footerFlag = list.end == 0 ? 0 : 1;
                    tabResult(1, cateId, new LoadResult(0, 0, false));
                } else if (msg.what == 5 && list != null) {
                    // The list was too old to go on: it started over from page 1.
                    store(cateId, list, true);
                    tabResult(1, cateId, new LoadResult(0, 0, false));
                } else {
                    // Anything else, including a MORE for a tab whose list is gone, goes to
                    // onFailure.
                    tabResult(4, cateId, new LoadResult(1, 8, false));
                }
                break;
            case CHECK:
            case REFRESH:
                // Message 7 replaces the tab's list; message 6 goes to onEmpty for CHECK but to
                // onFailure with a first LoadResult value of 0 for REFRESH; anything else is
                // onTimeout, marked as cached, for CHECK, or onFailure for REFRESH.
                if (msg.what == 7 && list != null) {
                    store(cateId, list, true);
                    tabResult(1, cateId, new LoadResult(0, 0, false));
                } else if (msg.what == 6) {
                    if (mode == CHECK) {
                        tabResult(3, cateId, new LoadResult(0, 1, false));
                    } else {
                        tabResult(4, cateId, new LoadResult(0, 9, false));
                    }
                } else if (mode == CHECK) {
                    tabResult(2, cateId, new LoadResult(1, 2, true));
                } else {
                    tabResult(4, cateId, new LoadResult(1, 7, false));
                }
                break;
            case BATCH:
                // Unlike MORE, message 5 is a failure here.
                if (list != null && list.items != null && msg.what != 5) {
                    WallpaperBatch batch = new WallpaperBatch();
                    batch.key = batchWord == null ? cateId : batchWord;
                    batch.page = Math.max(list.page, 1);
                    batch.hasMore = list.end == 0;
                    batch.rootSite = list.rootSite;
                    batch.items = new ArrayList<WallpaperItem>();
                    for (WallpaperItem item : list.items) {
                        // Matches by substring of acValue; an item without one never matches a
                        // word. E.g. the word "sea" keeps "seaside" and drops "lake".
                        if (batchWord == null || (item.acValue != null && item.acValue.contains(batchWord))) {
                            batch.items.add(item);
                        }
                    }
                    batchPage = batch.page;
                    AppConfig config = AppConfig.getInstance();
                    // Only the first page of a plain category load sets the start image; searches
                    // and later pages leave it.
                    if (batch.page == 1 && batchWord == null) {
                        config.setStartImage(list.featuredImage);
                    }
                    // Page 1 starts a new list; later pages are appended to the list AppConfig
                    // already holds, which is then set back with the new hasMore.
                    ArrayList<WallpaperItem> images = batch.page == 1 ? new ArrayList<WallpaperItem>() : config.getImageList();
                    images.addAll(batch.items);
                    config.setImageList(images, batch.rootSite, batch.hasMore ? 1 : 0);
                    batchCallback.onBatch(batch, new LoadResult(0, msg.what, fromCache));
                    // A search chains itself: each page that says more follows starts the next,
                    // until the last page or a failure; the callback hears every page, even one
                    // the word filtered to nothing.
                    if (batchWord != null && batch.hasMore) {
                        loadNextBatch(batchCallback);
                    }
                } else {
                    // Failure hands on a null batch and stops any search chain.
                    batchCallback.onBatch(null, new LoadResult(1, msg.what, false));
                }
                break;
            default:
                break;
        }
    }

    private void homeResult(LoadResult result) {
        for (Object callback : new ArrayList<Object>(callbacks)) {
            if (callback instanceof CategoryCallback) {
                ((CategoryCallback) callback).onCategoryLoaded(categoryInfo, result);
            }
        }
    }

    /**
     * @param outcome 0 tabs, 1 list, 2 timeout, 3 empty, 4 failure
     */
    private void tabResult(int outcome, String cateId, LoadResult result) {
        for (Object callback : new ArrayList<Object>(callbacks)) {
            if (!(callback instanceof TabCallback)) {
                continue;
            }
            TabCallback tabCallback = (TabCallback) callback;
            switch (outcome) {
                case 0:
                    tabCallback.onTabs(cateId, result);
                    break;
                case 1:
                    tabCallback.onList(cateId, result);
                    break;
                case 2:
                    tabCallback.onTimeout(cateId, result);
                    break;
                case 3:
                    tabCallback.onEmpty(cateId, result);
                    break;
                default:
                    tabCallback.onFailure(cateId, result);
                    break;
            }
        }
    }

    /**
     * Keeps a first page as the tab's list.
     */
    private void store(String cateId, WallpaperList list, boolean fresh) {
        save(list, fresh);
        ImageListInfo old = AppConfig.getInstance().getImageListInfo(cateId);
        ImageListInfo info = newInfo(list);
        // A reloaded tab keeps its scroll position; everything else, including the timestamp, is
        // taken anew.
        info.scrollPosition = old == null ? 0 : old.scrollPosition;
        AppConfig.getInstance().setImageListInfo(cateId, info);
    }

    private static ImageListInfo newInfo(WallpaperList list) {
        ImageListInfo info = new ImageListInfo();
        // The list's items are kept as they are, not copied, so MORE appends to this same list
        // object.
        info.images = list.items;
        info.rootSite = list.rootSite;
        info.count = list.count;
        info.page = Math.max(list.page, 1);
        info.hasMore = list.end == 0 ? 1 : 0;
        info.footerFlag = list.end == 0 ? 0 : 1;
        info.updateCount = list.updateCount;
        info.timestamp = System.currentTimeMillis() / 1000;
        info.featuredImage = list.featuredImage;
        return info;
    }

    /**
     * A list fresh from the server is cached, so the next start compares against it.
     */
    private static void save(WallpaperList list, boolean fresh) {
        if (fresh) {
            // The cache file is chosen by the list's own cateId, not by the id that was requested.
            UiUtils.writeObject(list, new CacheFileFactory().getListFile(list.cateId));
        }
    }

    private static int indexOf(List<CategoryTab> tabs, String cateId) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).cateId.equals(cateId)) {
                return i;
            }
        }
        // An unknown category falls back to the first tab.
        return 0;
    }

    /**
     * Hands a task's messages to onResult on the main thread, unless cancel() came in between.
     */
    final class ResultHandler extends Handler {
        private final int mode;
        private final String cateId;
        private final int generation;
        /**
         * Set once the task sent a message.
         */
        volatile boolean answered;

        ResultHandler(int mode, String cateId) {
            super(Looper.getMainLooper());
            this.mode = mode;
            this.cateId = cateId;
            this.generation = ListLoader.this.generation;
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // sendMessage, sendEmptyMessage and their delayed variants all pass through here, so
            // any of them marks the handler answered before the message is queued.
            answered = true;
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void handleMessage(Message msg) {
            // A stale message is dropped without any callback, so nobody hears of that load at
            // all.
            if (generation == ListLoader.this.generation) {
                onResult(mode, cateId, msg);
            }
        }
    }
}
