/*
 * ImageOperator calls these hooks from its share buttons and passes the share text to be edited as
 * the argument.
 */
package com.evrovan.wallpaper.datumgr;

/**
 * Asked to let the user edit a share text before it goes out: the short text (WeChat) or the
 * long one (Weibo).
 */
public interface ImageOperationListener {
    void onShortShare(String id);

    void onLongShare(String id);
}
