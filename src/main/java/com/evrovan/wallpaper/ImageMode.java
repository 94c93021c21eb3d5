/*
 * Two image modes, big and small; ImageSize has the same two names.
 */
package com.evrovan.wallpaper;

enum ImageMode {
	BIG_IMAGE, SMALL_IMAGE
}
