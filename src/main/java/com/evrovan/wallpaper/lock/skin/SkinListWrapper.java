/*
 * The list is cached by serializing this holder as one object, which works only when the list and
 * every SkinAttr in it are serializable.
 */
package com.evrovan.wallpaper.lock.skin;

import java.io.Serializable;
import java.util.List;

/**
 * The last skin list from the server, as it is cached in a file.
 */
public class SkinListWrapper implements Serializable {
    public final List<SkinAttr> list;

    public SkinListWrapper(List<SkinAttr> list) {
        this.list = list;
    }
}
