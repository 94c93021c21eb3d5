package com.evrovan.wallpaper.wp_source;

/**
 * Asked when a source in the menu is tapped.
 */
interface LabelAddCallback {

	/**
	 * @return true when the source became a selected label
	 */
	boolean onLabelAdded(String key, String value);
}
