/*
 * Told when the game-list fetch starts, and later given the parsed list, which may be empty.
 */
package com.evrovan.wallpaper.appsrecommend;

import java.util.List;

public interface GameListCallback {
    void onStart();

    void onResult(List result);
}
