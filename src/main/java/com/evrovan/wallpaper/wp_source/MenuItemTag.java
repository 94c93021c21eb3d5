/*
 * Holds a menu source's key and value; selected is the only field that changes after construction.
 */
package com.evrovan.wallpaper.wp_source;

/**
 * Tag of a menu item: its source and whether it is among the selected labels.
 */
class MenuItemTag {
	final String key;
	final String value;
	boolean selected;

	MenuItemTag(WpSourceMenuViewGroup group, String key, String value, boolean selected) {
		this.key = key;
		this.value = value;
		this.selected = selected;
	}
}
