/*
 * Callback pair for loading one object: onLoaded on success and onFailed on failure, each with its
 * LoadResult.
 */
package com.evrovan.wallpaper.mainUiMechanism.callback;

import com.evrovan.wallpaper.mainUiMechanism.LoadResult;

/**
 * 加载一个对象成功或者失败之后的回调
 */
public interface ObjectCallback {
    /**
     * @param object 加载到的对象
     */
    public void onLoaded(Object object, LoadResult result);

    public void onFailed(Object object, LoadResult result);
}
