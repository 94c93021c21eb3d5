/*
 * Page-level requests from the web page's script, forwarded by GameJsBridge to its host.
 */
package com.evrovan.wallpaper.appsrecommend;

public interface GamePageListener {
    void onFinishPage();

    void onTitleChanged(String title);

    void onSwitchTab();
}
