/*
 * Big or small image size; AnimationEndListener and LongPressRunnable branch on it.
 */
package com.evrovan.wallpaper;

enum ImageSize {
	BIG_IMAGE, SMALL_IMAGE
}
