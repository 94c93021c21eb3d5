/*
 * Receives the outcome of a tab load: onTabs names the nested parent id, while the other four
 * report list, timeout, empty or failure for one category id.
 */
package com.evrovan.wallpaper.mainUiMechanism.callback;

import com.evrovan.wallpaper.mainUiMechanism.LoadResult;

/**
 * 加载标签页任务成功/失败后的回调
 */
public interface TabCallback {
    /**
     * @param result 加载结果
     */
    public void onTabs(String nestParentID, LoadResult result);

    public void onList(String cateID, LoadResult result);

    public void onTimeout(String cateID, LoadResult result);

    public void onEmpty(String cateID, LoadResult result);

    public void onFailure(String cateID, LoadResult result);
}
