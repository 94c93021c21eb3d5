/*
 * Called by LabelViewClickListener with the String tag of the label view it removed.
 */
package com.evrovan.wallpaper.wp_source;

/**
 * Told when a selected label is tapped, after its view left the label row.
 */
interface LabelClickListener {

	void onLabelClicked(String key);
}
