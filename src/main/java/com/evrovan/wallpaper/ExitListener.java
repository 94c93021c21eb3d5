/*
 * Callback with a single onExit method; ImagePagerAdapter passes it to every page it builds.
 */
package com.evrovan.wallpaper;

public interface ExitListener {
	public void onExit();
}
