/*
 * Empty package-private class with no fields or methods.
 */
package com.evrovan.wallpaper.lock.views;

class LockViewPlaceholder {
}
