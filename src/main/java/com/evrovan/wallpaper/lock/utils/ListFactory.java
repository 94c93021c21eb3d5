/*
 * Returns a new empty raw ArrayList on each call; PatternUtils.decode builds its cell list with
 * it.
 */
package com.evrovan.wallpaper.lock.utils;

import java.util.ArrayList;

public class ListFactory {

    public static ArrayList newList() {
        return new ArrayList();
    }
}
