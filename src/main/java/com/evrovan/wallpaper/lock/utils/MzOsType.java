/*
 * Version buckets returned by LockUtils.getMzOsType, with NOT_MZ as its fallback.
 */
package com.evrovan.wallpaper.lock.utils;

/**
 * MZ 系统版本类型。
 */
public enum MzOsType {
    NOT_MZ,

    MZ_OS_1X,

    MZ_OS_2X,

    MZ_OS_3X,

    MZ_OS_4X
}
