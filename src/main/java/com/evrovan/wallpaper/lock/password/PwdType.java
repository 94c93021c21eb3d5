/*
 * Unlock modes. PwdManager persists their ordinals, so keep this order.
 */
package com.evrovan.wallpaper.lock.password;

public enum PwdType {
    SLID,
    PATTERN,
    PIN,
}
