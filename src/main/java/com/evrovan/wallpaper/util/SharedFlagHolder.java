/*
 * Creates the SharedFlag that getInstance returns when this class is first initialized.
 */
package com.evrovan.wallpaper.util;

class SharedFlagHolder {
	//唯一实例
	static final SharedFlag instance = new SharedFlag();
}
