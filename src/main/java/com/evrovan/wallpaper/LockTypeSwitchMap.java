/*
 * Builds a lookup once, at class load, from each PwdType ordinal to a case number: SLID to 1,
 * PATTERN to 2, PIN to 3, and any other constant stays at the array's default 0.
 */
package com.evrovan.wallpaper;

import com.evrovan.wallpaper.lock.password.PwdType;

// Maps PwdType ordinals to switch case indexes.
class LockTypeSwitchMap
{
    static final int[] map;
    
    static {
        map = new int[PwdType.values().length];
        // If a constant is absent at run time, the NoSuchFieldError is caught and its slot stays 0
        // instead of class loading failing.
        try {
            LockTypeSwitchMap.map[PwdType.SLID.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            LockTypeSwitchMap.map[PwdType.PATTERN.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            LockTypeSwitchMap.map[PwdType.PIN.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
