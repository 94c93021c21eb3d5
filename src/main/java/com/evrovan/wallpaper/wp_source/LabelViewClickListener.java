/*
 * Each label view carries its String key as its tag.
 */
package com.evrovan.wallpaper.wp_source;

import android.view.View;

/**
 * A tapped label leaves the row; the group's listener then drops it from the selection.
 */
class LabelViewClickListener implements View.OnClickListener {
	private final WpSourceLabelViewGroup group;

	LabelViewClickListener(WpSourceLabelViewGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		// The view leaves the group before the listener runs, so the listener already sees the row
		// without it.
		group.removeView(v);
		group.labelClickListener.onLabelClicked((String) v.getTag());
	}
}
