package com.evrovan.wallpaper.mainUiMechanism.callback;

import com.evrovan.wallpaper.mainUiMechanism.LoadResult;
import com.evrovan.wallpaper.net.HttpResponse;

/**
 * 加载一个字符串任务成功/失败后的回调
 */
public interface StringCallback {
    /**
     * 加载完成后，如果需要对整个response做些处理
     */
    public void onResponse(HttpResponse response, LoadResult result);

    /**
     * 当成功加载到字符串后
     */
    public void onText(String text, LoadResult result);

    /**
     * 加载失败
     */
    public void onError(String errorInfo, LoadResult result);
}
