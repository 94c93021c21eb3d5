package com.evrovan.wallpaper.mainUiMechanism.callback;

import com.evrovan.wallpaper.data.CategoryInfo;
import com.evrovan.wallpaper.mainUiMechanism.LoadResult;

/**
 * 加载分类信息任务成功/失败后的回调
 */
public interface CategoryCallback {
    /**
     * @param cate 分类信息
     */
    public void onCategoryLoaded(CategoryInfo cate, LoadResult result);
}
