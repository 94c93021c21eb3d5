/*
 * Serializable holder whose items list starts empty after construction.
 */
package com.evrovan.wallpaper.net;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可序列化的条目列表
 */
public class ItemList implements Serializable {
    public ArrayList items;

    public ItemList() {
        items = new ArrayList<>();
    }
}
