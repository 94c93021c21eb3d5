/*
 * Loads the skin list as a Runnable and posts it back through a Handler. Type 1 reads the list
 * cached on disk. Type 2 fetches the activity's current page from the server and, if it is
 * non-empty, overwrites the cache. In both cases each entry is then marked as not downloaded,
 * downloaded or in use. The list, possibly null, is sent with the type as the message code.
 */
package com.evrovan.wallpaper;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evrovan.wallpaper.backop.ListFetcher;
import com.evrovan.wallpaper.storage.CacheFileFactory;
import com.evrovan.wallpaper.lock.skin.SkinAttr;
import com.evrovan.wallpaper.lock.skin.SkinFileUtils;
import com.evrovan.wallpaper.lock.skin.SkinJsonParser;
import com.evrovan.wallpaper.lock.skin.SkinListWrapper;
import com.evrovan.wallpaper.lock.skin.SkinState;
import com.evrovan.wallpaper.net.ListUrls;
import com.evrovan.wallpaper.util.UiUtils;

import java.util.List;
import java.util.Locale;

class SkinListLoader implements Runnable
{
    private Handler handler;
    final SkinListActivity activity;
    private int type;
    
    public SkinListLoader(final SkinListActivity activity, final Handler handler, final int type) {
        this.activity = activity;
        this.handler = handler;
        this.type = type;
    }
    
    private List loadLocalList() {
        // The cached object is cast to SkinListWrapper, so the cache file must hold that type.
        // When nothing is read, the method returns null.
        final Object cached = UiUtils.readObject(new CacheFileFactory().getSkinListPath());
        List<SkinAttr> list = null;
        if (cached != null) {
            list = ((SkinListWrapper)cached).list;
        }
        return list;
    }
    
    private void markDownloadState(final List list) {
        // A null list is left alone, so failed loads pass through unchanged.
        if (list != null) {
            for (final SkinAttr skinAttr : (List<SkinAttr>)list) {
                // An entry counts as downloaded when its pattern directory for that id exists; if
                // not, it becomes NON_DOWN.
                if (SkinFileUtils.getOrCreateDir(activity.getApplicationContext(), "pattern", skinAttr.getId(), false).exists()) {
                    skinAttr.setState(SkinState.HAS_DOWN);
                    // A downloaded entry stays HAS_DOWN unless its non-empty id equals the current
                    // skin id. For example, with skins a and b both downloaded and b current, a
                    // ends HAS_DOWN and b ends USING.
                    if (TextUtils.isEmpty(skinAttr.getId()) || !skinAttr.getId().equals(SkinJsonParser.getCurrentSkinId(activity.getApplicationContext()))) {
                        continue;
                    }
                    skinAttr.setState(SkinState.USING);
                }
                else {
                    skinAttr.setState(SkinState.NON_DOWN);
                }
            }
        }
    }
    
    private List loadOnlineList() {
        // pageNo is put into the URL's format pattern, formatted with Locale.CHINA, and then the
        // common parameters are appended.
        final String format = String.format(Locale.CHINA, ListUrls.getLockskinsListUrl(), String.valueOf(activity.pageNo));
        final StringBuilder sb = new StringBuilder(format);
        sb.append(UiUtils.getCommonParams());
        Log.e("TAG", sb.toString());
        return SkinJsonParser.parseList(ListFetcher.request(activity.getApplicationContext(), sb.toString()));
    }
    
    @Override
    public void run() {
        List list = null;
        if (this.type == 1) {
            list = this.loadLocalList();
            this.markDownloadState(list);
        }
        else if (this.type == 2) {
            list = this.loadOnlineList();
            // Only a non-empty online result replaces the cache, so a failed or empty fetch keeps
            // the last good list on disk.
            if (list != null && list.size() > 0) {
                UiUtils.writeObject(new SkinListWrapper(list), new CacheFileFactory().getSkinListPath());
            }
            // The cache is written before states are marked, and the local path recomputes states
            // on every load.
            this.markDownloadState(list);
        }
        // type doubles as the message code, which is how SkinListHandler tells local from online.
        // Any other type sends that code with a null list.
        this.handler.sendMessage(this.handler.obtainMessage(this.type, list));
    }
}
