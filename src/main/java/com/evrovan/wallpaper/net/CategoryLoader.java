/*
 * Loads one category's wallpaper list in the background and reports the outcome to the inherited
 * handler as numbered messages. run first claims the category id in the static runningTasks map,
 * then dispatchLoad picks one of three strategies from localOnly and type. Depending on the path,
 * a strategy asks a list_date endpoint for the server's latest timestamp, requests the list URL
 * built from ListUrls, and turns the JSON into a WallpaperList through parseWallpaperList. After
 * each network step the live AppConfig key is compared with the key given to the constructor; on a
 * mismatch the task ends without sending anything.
 */
package com.evrovan.wallpaper.net;

import android.content.Context;
import android.text.TextUtils;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.BannerItem;
import com.evrovan.wallpaper.data.FeaturedImage;
import com.evrovan.wallpaper.storage.CacheFileFactory;
import com.evrovan.wallpaper.data.CategoryTab;
import com.evrovan.wallpaper.data.WallpaperItem;
import com.evrovan.wallpaper.data.WallpaperList;
import com.evrovan.wallpaper.util.UiUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类信息加载任务
 */
public class CategoryLoader extends NetTask implements Runnable {
    /**
     * Shared by every loader: maps a category id to true while some loader for it is inside run
     * and to false once it finishes, so two loaders for one id never overlap. Entries are never
     * removed.
     */
    private static ConcurrentHashMap runningTasks = new ConcurrentHashMap<String, Boolean>();

    /**
     * Set by the caller before run; loaded and failed matter only in deliverResult, when no list
     * is at hand.
     */
    private boolean loaded = false;
    private boolean failed = false;
    private boolean localOnly;

    private String cateId;
    private int type;
    /**
     * In seconds, like the server's t value: loadWithinWeek measures its age against the clock and
     * loadAfterTimestamp compares the server time with it.
     */
    private long timestamp;
    /**
     * Key captured at construction; once the live AppConfig key differs from it, pending results
     * are dropped.
     */
    private String currentKey;

    /**
     * Application context, used only to open the bundled raw resource.
     */
    private Context context = WallpaperApplication.getContext();

    /**
     * Only stores its arguments; no work happens until run.
     */
    public CategoryLoader(int type, String cateId, long timestamp, String key) {
        this.type = type;
        this.cateId = cateId;
        this.timestamp = timestamp;
        this.currentKey = key;
    }

    /**
     * Number of new items to report: the rise in count, or, when the count did not rise, a random
     * value from 15 to 45, since nextInt(31) yields 0 to 30. Example: 120 new against 100 old
     * gives 20, while 90 against 100 gives something in 15..45.
     */
    private int computeUpdateCount(int newCount, int oldCount) {
        int count = newCount - oldCount;
        if (count <= 0) {
            count = new Random().nextInt(31) + 15;
        }

        return count;
    }

    /**
     * Returns null when the text is not JSON, root_site is empty, count, t, p or end is missing or
     * non-numeric, banner_id comes without pic_rect, or the wallpaper array is missing. A single
     * item missing a field or with a non-numeric af is skipped instead.
     */
    private WallpaperList parseWallpaperList(String json) {
        WallpaperList response = new WallpaperList();
        response.items = new ArrayList<WallpaperItem>();
        response.tabs = new ArrayList<CategoryTab>();

        try {
            JSONObject obj = new JSONObject(json);
            response.rootSite = obj.getString("root_site");
            if (TextUtils.isEmpty(response.rootSite)) {
                // A bare exception routes an empty root site into the same catch as a parse error,
                // so the caller sees null.
                throw new Exception();
            }
            response.count = Integer.parseInt(obj.getString("count"));
            response.timestamp = Long.parseLong(obj.getString("t"));
            response.page = Integer.parseInt(obj.getString("p"));
            response.end = Integer.parseInt(obj.getString("end"));
            // Replaces the empty tab list created above; it is null when there is no tab object,
            // and it may also set fontColor.
            response.tabs = parseTabs(json, response);
            // Page 1 of a list may name the picture that leads it; the home list's holds the
            // home banners.
            if (obj.has("banner_id")) {
                response.featuredImage = new FeaturedImage();
                response.featuredImage.id = obj.getString("banner_id");
                // pic_rect is required once banner_id is present; without it the whole list
                // becomes null.
                response.featuredImage.url = obj.getString("pic_rect");
            }
            if (obj.has("banner")) {
                response.banners = parseBanners(obj.getJSONArray("banner"));
            }

            JSONArray arr = obj.getJSONArray("wallpaper");
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                WallpaperItem item = new WallpaperItem();
                // The cast sits outside the inner try, so a non-object element discards the whole
                // list rather than one item.
                JSONObject sub = (JSONObject) arr.get(i);
                try {
                    item.id = sub.getString("aa");
                    item.fileName = sub.getString("ab");
                    item.acValue = sub.getString("ac");
                    item.aeValue = sub.getString("ae");
                    item.ratio = Float.parseFloat(sub.getString("af"));

                    // Reached only after all five fields are read, so a partly filled item is
                    // never added.
                    response.items.add(item);
                } catch (Exception e) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    /**
     * @param json 解析json
     * @return 解析后得到的标签页
     */
    private List parseTabs(String json, WallpaperList response) {
        // Parses the text again and expects an object under tab holding a tabs array. Returns null
        // when tab is absent or malformed; otherwise it returns a list that may be empty.
        try {
            JSONObject obj = new JSONObject(json);
            if (!obj.has("tab")) {
                return null;
            }

            JSONObject tabObj = obj.getJSONObject("tab");
            List<CategoryTab> tabs = new ArrayList<>();

            if (tabObj.has("font_color")) {
                // Written onto the response as a side effect, before the tab array is checked.
                response.fontColor = tabObj.optString("font_color");
            }

            JSONArray tabArr = tabObj.getJSONArray("tabs");
            int l = tabArr.length();
            for (int i = 0; i < l; i++) {
                CategoryTab tab = new CategoryTab();
                JSONObject sub = (JSONObject) tabArr.get(i);
                try {
                    tab.cateId = sub.getString("cate_id");
                    tab.cateName = sub.getString("cate_name");
                    tab.cateIdFirst = sub.getString("cate_id_first");
                    tab.firstName = sub.getString("first_name");

                    // A tab missing any of its four fields is skipped on its own.
                    tabs.add(tab);
                } catch (Exception e) {
                }
            }

            return tabs;

        } catch (JSONException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * The fields carry the names of the push links that open the same screens. A banner missing
     * its id or type is left out.
     */
    private ArrayList<BannerItem> parseBanners(JSONArray arr) {
        // Optional fields use optString, so their absence does not drop a banner; topicName and
        // keywordTitle both copy the label text. A non-numeric type drops the banner just as a
        // missing one does.
        ArrayList<BannerItem> banners = new ArrayList<BannerItem>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject sub = arr.getJSONObject(i);
                BannerItem banner = new BannerItem();
                banner.id = sub.getString("banner_id");
                banner.type = Integer.parseInt(sub.getString("type"));
                banner.title = sub.optString("label_tip");
                banner.picUrl = sub.optString("pic_rect");
                banner.topicId = sub.optString("cate_id");
                banner.topicName = banner.title;
                banner.url = sub.optString("url");
                banner.keyword = sub.optString("key");
                banner.keywordTitle = banner.title;
                banner.manageType = sub.optString("m_type");
                banners.add(banner);
            } catch (Exception e) {
            }
        }
        return banners;
    }

    /**
     * @param json 解析json
     * @return 解析后得到的标签页
     */
    private List parseNestedTabs(String json, String key, WallpaperList response) {
        // Reads the same tab fields as parseTabs from a different shape: the object is looked up
        // under key, here the category id, and its array is named tab. A missing key or array
        // returns null.
        try {
            List<CategoryTab> tabs = new ArrayList<>();
            JSONObject obj = new JSONObject(json);
            JSONObject tabObj = obj.getJSONObject(key);

            if (tabObj.has("font_color")) {
                response.fontColor = tabObj.optString("font_color");
            }

            JSONArray tabArr = tabObj.getJSONArray("tab");
            int l = tabArr.length();
            for (int i = 0; i < l; i++) {
                CategoryTab tab = new CategoryTab();
                JSONObject sub = (JSONObject) tabArr.get(i);
                try {
                    tab.cateId = sub.getString("cate_id");
                    tab.cateName = sub.getString("cate_name");
                    tab.cateIdFirst = sub.getString("cate_id_first");
                    tab.firstName = sub.getString("first_name");

                    tabs.add(tab);
                } catch (Exception e) {
                }
            }

            return tabs;
        } catch (JSONException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs the strategy picked by chooseLoadMode, which only returns 0, 1 or 2.
     */
    private void dispatchLoad() {
        int mode = chooseLoadMode();
        switch (mode) {
            case 2:
                loadAfterTimestamp();
                break;
            case 1:
                loadWithinWeek();
                break;
            case 0:
                loadIfChanged();
                break;
        }
    }

    /**
     * 使用默认赠送的预加载资源
     * @param response 需要被填入预加载入口的对象
     */
    private void loadDefaultSubtypes(WallpaperList response) {
        // Used only by deliverResult as a last resort. The lines are joined without their line
        // breaks, and any read or parse failure leaves tabs null, which deliverResult treats as
        // failure.
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = context.getResources().openRawResource(R.raw.default_subtype_list);
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            response.tabs = parseNestedTabs(builder.toString(), this.cateId, response);
        } catch (IOException e) {
            response.tabs = null;
            e.printStackTrace();
        } catch (Exception e2) {
            response.tabs = null;
            e2.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    // 0：对比缓存加载最新列表；1：按已有时间戳加载；2：仅在服务端有更新时加载
    private int chooseLoadMode() {
        // Example: localOnly false with type 3 gives 1, so dispatchLoad calls loadWithinWeek;
        // localOnly true gives 2 whatever the type.
        int result;
        if (localOnly) {
            result = 2;
        } else {
            if (type == 1) {
                result = 0;
            } else {
                result = 1;
            }
        }

        return result;
    }

    /**
     * Called only by loadIfChanged, with the cached list or null. A list goes out as message 0.
     * Without one, the flags pick the reply: not loaded sends a bare 1, loaded and failed sends 1
     * carrying the id, and otherwise the bundled subtypes are tried and sent as 0 when they parse
     * or as a bare 1 when they do not.
     */
    private void deliverResult(WallpaperList response) {
        if (response != null) {
            handler.sendMessage(handler.obtainMessage(0, response));
        } else if (!loaded) {
            handler.sendEmptyMessage(1);
        } else if (failed) {
            handler.sendMessage(handler.obtainMessage(1, cateId));
        } else {
            // The fallback list carries this id and the bundled tabs.
            WallpaperList list = new WallpaperList();
            list.cateId = this.cateId;
            loadDefaultSubtypes(list);
            if (list.tabs == null) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendMessage(handler.obtainMessage(0, list));
            }
        }
    }

    /**
     * Returns null when no cache file exists for this id.
     */
    private WallpaperList readCache() {
        // 加载本地缓存的壁纸列表作为参照
        WallpaperList response = null;
        File listFile = new CacheFileFactory().getListFile(this.cateId);
        if (listFile.exists()) {
            response = (WallpaperList) UiUtils.readObject(listFile);
        }

        return response;
    }

    /**
     * Returns the server's latest t for this id, or -1 when the reply is empty, is not JSON, or
     * lacks a numeric t.
     */
    private long fetchRemoteTimestamp() {
        long result = 0;
        boolean error = false;

        try {
            setTimeout(3000);
            String url = "http://download.wallpaper.example/list_date.php?cate_id=" + this.cateId + "&"
                    + UiUtils.getUrlParams();
            String json = requestString(url);
            if (TextUtils.isEmpty(json)) {
                throw new Exception();
            }

            JSONObject obj = new JSONObject(json);
            result = Long.parseLong(obj.getString("t"));
            // 成功解析到网络时间
        } catch (JSONException e) {
            e.printStackTrace();
            error = true;
        } catch (Exception e) {
            e.printStackTrace();
            error = true;
        }

        if (error) {
            result = -1;
        }

        return result;
    }

    /**
     * Mode 0. Compares the cached list's timestamp with the server's and downloads only when the
     * cache is missing or older. A failed timestamp request or download falls back to
     * deliverResult with the cache, which may be null. Example: cache t=100 and server t=100 give
     * needLoad false, and the cache goes out as message 0.
     */
    private void loadIfChanged() {
        WallpaperList oldList = readCache();

        boolean hasOldList = oldList != null;

        long time = fetchRemoteTimestamp();
        String key = AppConfig.getInstance().getCurrentKey();
        // Checked after the timestamp request and before any message, so a stale task sends
        // nothing.
        if (!currentKey.equals(key)) {
            return;
        }

        if (time == -1) {
            deliverResult(oldList);
            return;
        }

        boolean needLoad = oldList == null || oldList.timestamp < time;

        if (!needLoad) {
            deliverResult(oldList);
        } else {
            boolean error;
            WallpaperList newList = null;

            String url = String.format(Locale.ENGLISH, ListUrls.getCateListUrl(), this.cateId, this.type, time)
                    + "&" + UiUtils.getUrlParams();
            // The list request gets a longer timeout than the 3000 set for the timestamp request.
            setTimeout(10000);
            String json = requestString(url);

            key = AppConfig.getInstance().getCurrentKey();
            if (!currentKey.equals(key)) {
                return;
            }

            if (TextUtils.isEmpty(json)) {
                error = true;
            } else {
                newList = parseWallpaperList(json);
                if (newList == null) {
                    error = true;
                } else {
                    error = false;
                }
            }

            if (error) {
                deliverResult(oldList);
            } else {
                // updateCount is set only against a cached list; a first load leaves it untouched.
                if (hasOldList) {
                    newList.updateCount = computeUpdateCount(newList.count, oldList.count);
                }
                // Stamped with the time that was requested, replacing the t parsed from the reply.
                newList.timestamp = time;
                newList.cateId = this.cateId;

                String key2 = AppConfig.getInstance().getCurrentKey();
                if (currentKey.equals(key2)) {
                    // arg1 is 1 when a cache existed and 0 otherwise.
                    handler.sendMessage(handler.obtainMessage(2, hasOldList ? 1 : 0, -1, newList));
                }
            }
        }
    }

    /**
     * Mode 1. When the stored timestamp is under seven days old (604800 seconds), fetches the list
     * for that timestamp and type, sending 4 with the list or a bare 3 on failure. Otherwise it
     * asks for the server time and fetches type 1 at that time, sending 5 with the list or a bare
     * 3 on any failure. Example: a timestamp from three days ago gives a delta of 259200, which
     * takes the first branch.
     */
    private void loadWithinWeek() {
        // 以下为网络加载
        long delta = System.currentTimeMillis() / 1000 - this.timestamp;
        if (delta < 86400 * 7) {
            boolean error;
            WallpaperList newList = null;

            String url = String.format(Locale.ENGLISH, ListUrls.getCateListUrl(), this.cateId, this.type, this.timestamp)
                    + "&" + UiUtils.getUrlParams();
            String json = requestString(url);

            String key = AppConfig.getInstance().getCurrentKey();
            if (!currentKey.equals(key)) {
                return;
            }

            if (TextUtils.isEmpty(json)) {
                error = true;
            } else {
                newList = parseWallpaperList(json);

                String key2 = AppConfig.getInstance().getCurrentKey();
                if (!currentKey.equals(key2)) {
                    return;
                }

                if (newList == null) {
                    error = true;
                } else {
                    error = false;
                }
            }

            if (error) {
                handler.sendEmptyMessage(3);
            } else {
                newList.cateId = this.cateId;
                // This path keeps the stored timestamp and sets no updateCount.
                newList.timestamp = this.timestamp;
                handler.sendMessage(handler.obtainMessage(4, newList));
            }

        } else {
            // 以下为缓存过期的情况
            boolean error = false;
            long time = 0;

            try {
                String url = "http://download.wallpaper.example/list_date.php?cate_id=" + this.cateId + "&"
                        + UiUtils.getUrlParams();
                String json = requestString(url);
                if (TextUtils.isEmpty(json)) {
                    throw new Exception();
                }

                JSONObject obj = new JSONObject(json);
                time = Long.parseLong(obj.getString("t"));
                // 成功解析到网络时间
            } catch (JSONException e) {
                e.printStackTrace();
                error = true;
            } catch (Exception e) {
                e.printStackTrace();
                error = true;
            }

            String key = AppConfig.getInstance().getCurrentKey();
            if (!currentKey.equals(key)) {
                return;
            }

            if (error) {
                handler.sendEmptyMessage(3);
            } else {
                boolean error2;
                WallpaperList newList = null;

                // This branch always asks for type 1, whatever type the loader was given.
                String url = String.format(Locale.ENGLISH, ListUrls.getCateListUrl(), this.cateId, 1, time)
                        + "&" + UiUtils.getUrlParams();
                String json = requestString(url);

                String key2 = AppConfig.getInstance().getCurrentKey();
                if (!currentKey.equals(key2)) {
                    return;
                }

                if (TextUtils.isEmpty(json)) {
                    error2 = true;
                } else {
                    newList = parseWallpaperList(json);
                    if (newList == null) {
                        error2 = true;
                    } else {
                        error2 = false;
                    }
                }

                if (error2) {
                    handler.sendEmptyMessage(3);
                } else {
                    // The previous count comes from AppConfig, not from a cached list.
                    int oldCount = AppConfig.getInstance().getCount(this.cateId);
                    newList.updateCount = computeUpdateCount(newList.count, oldCount);

                    newList.timestamp = time;
                    newList.cateId = this.cateId;

                    String key3 = AppConfig.getInstance().getCurrentKey();
                    if (currentKey.equals(key3)) {
                        handler.sendMessage(handler.obtainMessage(5, newList));
                    }
                }
            }
        }
    }

    /**
     * Mode 2. Downloads only when the server time is strictly newer than the stored timestamp;
     * equal or older times send 6 with the id. Failures send 5 with the id, so here code 5 carries
     * a string, while loadWithinWeek sends 5 with a list. A fresh list goes out as 7.
     */
    private void loadAfterTimestamp() {
        long time = 0;
        boolean error = false;
        boolean updated = false;

        try {
            String url = "http://download.wallpaper.example/list_date.php?cate_id=" + this.cateId + "&"
                    + UiUtils.getUrlParams();
            String json = requestString(url);
            if (TextUtils.isEmpty(json)) {
                throw new Exception();
            }

            JSONObject obj = new JSONObject(json);
            time = Long.parseLong(obj.getString("t"));
            updated = time > this.timestamp;
            // 成功解析到网络时间
        } catch (JSONException e) {
            e.printStackTrace();
            error = true;
        } catch (Exception e) {
            e.printStackTrace();
            error = true;
        }

        String key = AppConfig.getInstance().getCurrentKey();
        if (!currentKey.equals(key)) {
            return;
        }

        if (error) {
            handler.sendMessage(handler.obtainMessage(5, this.cateId));
        } else {
            if (!updated) {
                handler.sendMessage(handler.obtainMessage(6, this.cateId));
            } else {
                boolean error2;
                WallpaperList newList = null;

                String url = String.format(Locale.ENGLISH, ListUrls.getCateListUrl(), this.cateId, 1, time)
                        + "&" + UiUtils.getUrlParams();
                String json = requestString(url);

                String key2 = AppConfig.getInstance().getCurrentKey();
                if (!currentKey.equals(key2)) {
                    return;
                }

                if (TextUtils.isEmpty(json)) {
                    error2 = true;
                } else {
                    newList = parseWallpaperList(json);
                    if (newList == null) {
                        error2 = true;
                    } else {
                        error2 = false;
                    }
                }

                if (error2) {
                    handler.sendMessage(handler.obtainMessage(5, this.cateId));
                } else {
                    int oldCount = AppConfig.getInstance().getCount(this.cateId);
                    newList.updateCount = computeUpdateCount(newList.count, oldCount);

                    newList.timestamp = time;
                    newList.cateId = this.cateId;

                    String key3 = AppConfig.getInstance().getCurrentKey();
                    if (currentKey.equals(key3)) {
                        handler.sendMessage(handler.obtainMessage(7, newList));
                    }
                }
            }
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    /**
     * Takes effect only when set before run, since chooseLoadMode reads it there.
     */
    public void setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
    }

    @Override
    public void run() {
        // A missing entry counts as not running; it is marked running in the same atomic step as
        // the check. cateId must be non-null, since ConcurrentHashMap rejects null keys.
        boolean alreadyRunning = runningTasks.putIfAbsent(cateId, true) != null
                && !runningTasks.replace(cateId, false, true);
        // A loader that finds the id busy returns at once without sending any message.
        if (!alreadyRunning) {
            try {
                dispatchLoad();
            } finally {
                // Reset in finally, so an exception during a load does not leave the id marked
                // busy and block later loaders.
                runningTasks.put(cateId, false);
            }
        }

    }
}
