/*
 * ImageCountManager.deliver calls one of the two for each result it keeps.
 */
package com.evrovan.wallpaper.manager;

/**
 * 大图加载结束后的回调，参数是显示该图片的 DatuImageView
 */
public interface AdapterListener {
    public void onLoaded(Object obj);

    public void onLoadFailed(Object obj);
}
