/*
 * Callback fired when a list has rendered its last row.
 */
package com.evrovan.wallpaper.mainUiMechanism;

public interface LoadMoreListener {
    public void onReachEnd();
}
