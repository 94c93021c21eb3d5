/*
 * Holds the welcome fetch's outcome: an enabled flag and a url, which default to false and empty.
 */
package com.evrovan.wallpaper;

class ActivityInfo {
	boolean enabled = false;
	String url = "";
}
