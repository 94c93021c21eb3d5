/*
 * Empty marker interface with no members.
 */
package com.evrovan.wallpaper.lock;

public interface LockCallback {
}
