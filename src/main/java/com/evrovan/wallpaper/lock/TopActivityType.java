/*
 * Kinds of activity that can be on top, with OTHERS as the catch-all; the declaration order must
 * stay fixed.
 */
package com.evrovan.wallpaper.lock;

/**
 * Values carry no data. Code using ordinal() depends on this declaration order.
 */
public enum TopActivityType {
    CAMERA,
    HAO_MATONG,
    STATUS_BAR,
    TENCENT,
    OTHERS
}
