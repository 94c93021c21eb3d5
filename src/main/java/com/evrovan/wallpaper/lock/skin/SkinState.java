/*
 * Values for SkinAttr's state field, read and written through getState and setState.
 */
package com.evrovan.wallpaper.lock.skin;

public enum SkinState {
    NON_DOWN, HAS_DOWN, USING
}
