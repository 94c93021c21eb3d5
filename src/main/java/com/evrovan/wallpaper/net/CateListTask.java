/*
 * Loads the category list and hot-search terms for the wallpaper menu, posting results to the
 * inherited handler as it goes. It first delivers whatever it can show at once: the serialized
 * cache file, or failing that the bundled raw JSON resource. It then asks the server for the
 * menu's date. Only if that date is newer than the cached one does it download the full menu, post
 * it, rewrite the cache file and store the default category id. parseCateList turns either JSON
 * source into a CateData; a static flag keeps two loads from overlapping.
 */
package com.evrovan.wallpaper.net;

import android.content.Context;
import android.text.TextUtils;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.storage.CacheFileFactory;
import com.evrovan.wallpaper.data.CateData;
import com.evrovan.wallpaper.data.CateItem;
import com.evrovan.wallpaper.data.HotSearchItem;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CateListTask extends NetTask implements Runnable {

    /**
     * Application context taken at construction, used only to open the bundled default resource.
     */
    private Context context;

    public CateListTask() {
        context = WallpaperApplication.getAppContext();
    }

    /**
     * Static, so it is shared by every instance: while one run is loading, any other run returns
     * at once and posts nothing.
     */
    private static final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Handler message codes: 0 carries the cached or bundled data, 1 means neither could be
     * loaded, 2 means the date check failed, 3 means the cache is current, and 4 carries freshly
     * downloaded data.
     */
    private void loadCateList() {
        boolean needRefresh = false;
        // Starts true and is cleared only after the date response has been fully parsed, so any
        // exception in that block counts as a network failure.
        boolean netFail = true;
        File cacheFile = new CacheFileFactory().getCateFile();
        CateData cacheCateData = null;
        if (cacheFile.exists()) {
            Object cacheObj = UiUtils.readObject(cacheFile);
            if (cacheObj != null) {
                // The cached object is posted before the network is touched, so the UI has content
                // even if the later steps fail.
                handler.sendMessage(handler.obtainMessage(0, cacheObj));
                cacheCateData = (CateData) cacheObj;
            }

        }
        // Falls back to the bundled JSON only when there is no readable cache.
        if (cacheCateData == null) {
            InputStream is = context.getResources().openRawResource(
                    R.raw.default_cate_info);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(1);
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // If reading failed partway, whatever text was read is still parsed.
            cacheCateData = parseCateList(sb.toString());
            if (cacheCateData == null) {
                handler.sendEmptyMessage(1);// 本地加载失败。没更新成功；
            } else {
                handler.sendMessage(handler.obtainMessage(0, cacheCateData));
            }
        }
        long date = 0;
        try {
            String dateUrl = new StringBuffer()
                    .append("http://api.appserver.example/menu_date.php")
                    .append("?").append(UiUtils.getCommonParams()).toString();
            String respJson = request(dateUrl);
            if (!TextUtils.isEmpty(respJson)) {
                JSONObject jsonObject = new JSONObject(respJson);
                date = Long.parseLong(jsonObject.getString("date"));
            } else {
                // An empty response is routed into the catch below, so netFail stays true.
                throw new Exception();
            }
            if (cacheCateData == null) {
                needRefresh = true;
            } else if (date > cacheCateData.date) {
                needRefresh = true;
            } else {
                needRefresh = false;
            }
            netFail = false;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (netFail) {
            handler.sendEmptyMessage(2);// 或者网络获取失败；
        } else if (!needRefresh) {
            handler.sendEmptyMessage(3);
        } else {
            // The server's date is sent back as the t parameter.
            String params = "t=" + date;
            String url = "http://api.appserver.example/menu.php?"
                    + params + "&" + UiUtils.getCommonParams();
            String json = request(url);
            SilentLog.logWarn("SearchAndCateNet", "cate_url is:" + url);
            if (!TextUtils.isEmpty(json)) {
                CateData newCateData = parseCateList(json);
                // If the download or parse fails, no further message is sent and the cache file is
                // left unchanged.
                if (newCateData != null) {
                    // Stamping the server date here lets the next run compare it at the date
                    // check.
                    newCateData.date = date;
                    // The new data is posted before it is written to disk.
                    handler.sendMessage(handler.obtainMessage(4, newCateData));
                    UiUtils.writeObject(newCateData, cacheFile);
                    WallpaperConfig.getInstance().setDefaultCateId12(
                            newCateData.defaultCateId);
                }
            }
        }

    }

    @Override
    public void run() {
        if (loading.compareAndSet(false, true)) {
            try {
                loadCateList();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                loading.set(false);
            }
        }

    }

    /**
     * Returns null when the text is not a JSON object or when cate_info1 is empty. The result
     * holds the parent item, whose child is the first valid cate_info2 entry, and then the
     * remaining entries taken in pairs. For example, with four valid entries A, B, C, D the list
     * is parent with child A, then B with child C, then D with no child.
     */
    private CateData parseCateList(String json) {
        CateData cateData = new CateData();
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        JSONArray jsonArray = null;
        CateItem parent = null;
        try {
            jsonArray = jobj.getJSONArray("cate_info1");
            if (jsonArray == null || jsonArray.length() == 0) {
                return null;
            }
            JSONObject item = (JSONObject) jsonArray.get(0);
            parent = new CateItem();
            parent.id = item.optString("cate_id");
            parent.name = item.optString("cate_name");
            parent.picUrl = item.optString("list_pic");
            parent.firstId = parent.id;
            parent.type = 2;
        } catch (JSONException e) {
            parent = new CateItem();
            parent.id = "51";
            parent.name = WallpaperApplication.getAppContext().getString(R.string.main_page);
            parent.picUrl = "";
            parent.firstId = parent.id;
            parent.type = 2;
        }

        try {
            jsonArray = jobj.getJSONArray("cate_info2");
        } catch (JSONException e) {
            jsonArray = null;
        }
        if (jsonArray != null) {
            // 每个条目取其后第一个有效条目作为子项，子项不再单独加入列表
            int skip = 1;
            // Starting at -1 makes the first pass handle the parent. After each pass i advances
            // past the item and its child: skip holds the child's offset, or 0 after an invalid
            // item, so only one slot is consumed then.
            for (int i = -1, len = jsonArray.length(); i < len; i += 1 + skip) {
                CateItem item = null;
                if (i != -1) {
                    try {
                        JSONObject jobj1 = (JSONObject) jsonArray.get(i);
                        item = new CateItem();
                        item.id = jobj1.optString("cate_id");
                        item.name = jobj1.optString("cate_name");
                        item.picUrl = jobj1.optString("list_pic");
                        item.firstId = jobj1.optString("cate_id_first");
                        item.type = 1;
                    } catch (JSONException e) {
                        continue;
                    }
                    // Reset before the validity checks, so rejecting an item moves i on by exactly
                    // one.
                    skip = 0;

                    if (TextUtils.isEmpty(item.id)) {
                        continue;
                    } else if (!TextUtils.isDigitsOnly(item.id)) {
                        continue;
                    } else if (TextUtils.isEmpty(item.name)) {
                        continue;
                    }
                } else {
                    item = parent;
                }

                boolean failed = false;
                // Scans forward from the item to the first entry with a numeric id and a non-empty
                // name. If none is found, skip ends past the array end, which also ends the outer
                // loop.
                for (skip = 1; (i + skip) < len; skip++) {
                    try {
                        JSONObject jobj1 = (JSONObject) jsonArray.get(i + skip);
                        CateItem child = new CateItem();
                        child.id = jobj1.optString("cate_id");
                        child.name = jobj1.optString("cate_name");
                        child.picUrl = jobj1.optString("list_pic");
                        child.firstId = jobj1.optString("cate_id_first");
                        child.type = 1;
                        if (TextUtils.isEmpty(child.id)) {
                            continue;
                        } else if (!TextUtils.isDigitsOnly(child.id)) {
                            continue;
                        } else if (TextUtils.isEmpty(child.name)) {
                            continue;
                        }
                        item.child = child;
                        break;
                    } catch (JSONException e) {
                        failed = true;
                        // A non-object entry makes the current item be dropped instead of added
                        // without a child.
                        break;
                    }
                }
                if (!failed) {
                    cateData.cateItems.add(item);
                }
            }
        }

        // Hot searches are optional: a missing hotsearch object or array leaves the list empty.
        // Entries without a numeric id or a name are skipped.
        try {
            JSONObject jobj2 = jobj.getJSONObject("hotsearch");
            JSONArray jarray = null;
            if (jobj2 != null) {
                jarray = jobj2.getJSONArray("hotsearch");
            }
            int len = jarray.length();
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject job = (JSONObject) jarray.get(i);
                    HotSearchItem searchItem = new HotSearchItem();
                    searchItem.id = job.optString("id");
                    searchItem.name = job.optString("name");
                    if (TextUtils.isEmpty(searchItem.id)) {
                        continue;
                    } else if (!TextUtils.isDigitsOnly(searchItem.id)) {
                        continue;
                    } else if (TextUtils.isEmpty(searchItem.name)) {
                        continue;
                    }
                    cateData.hotSearchItems.add(searchItem);
                } catch (JSONException e) {

                }
            }
        } catch (JSONException e) {

        }
        // Always 51, whichever source was parsed.
        cateData.defaultCateId = "51";
        return cateData;
    }
}
