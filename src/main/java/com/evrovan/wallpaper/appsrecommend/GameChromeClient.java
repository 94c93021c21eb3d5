/*
 * Overrides no callback, so the WebView gets WebChromeClient's default behaviour; parent only
 * keeps the fragment reachable.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.webkit.WebChromeClient;

/**
 * Chrome client of a game page: with one set, the WebView shows the page's JavaScript dialogs.
 */
class GameChromeClient extends WebChromeClient {
    final GameRecommendFragment parent;

    GameChromeClient(GameRecommendFragment parent) {
        this.parent = parent;
    }
}
