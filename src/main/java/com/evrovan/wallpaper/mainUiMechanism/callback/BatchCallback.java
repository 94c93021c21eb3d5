package com.evrovan.wallpaper.mainUiMechanism.callback;

import com.evrovan.wallpaper.data.WallpaperBatch;
import com.evrovan.wallpaper.mainUiMechanism.LoadResult;

/**
 * 加载列表任务成功/失败后的回调
 */
public interface BatchCallback {
    /**
     * @param batch 加载得到的列表
     */
    public void onBatch(WallpaperBatch batch, LoadResult result);
}
