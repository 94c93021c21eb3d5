/*
 * Mutable int box whose public count starts at zero and is read and written directly.
 */
package com.evrovan.wallpaper;

public class IntHolder {

	public IntHolder() {
		count = 0;
	}

	public int count;
}
