/*
 * Serializable pair of public strings, both null until set.
 */
package com.evrovan.wallpaper.net;

import java.io.Serializable;

/**
 * 键值对
 */
public class KeyValue implements Serializable {
    public String key;
    public String value;
}
