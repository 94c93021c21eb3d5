/*
 * Keeps one settable boolean flag on a shared instance that SharedFlagHolder creates.
 */
package com.evrovan.wallpaper.util;

public class SharedFlag {
	private boolean enabled = false;
	
	SharedFlag() {
	}

	public static SharedFlag getInstance() {
		return SharedFlagHolder.instance;
	}
	
	public void setEnabled(boolean b) {
		enabled = b;
	}
}
