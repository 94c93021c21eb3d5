/*
 * Empty class with no fields or methods.
 */
package com.evrovan.wallpaper.lock.cache;

class CacheToken {
}
