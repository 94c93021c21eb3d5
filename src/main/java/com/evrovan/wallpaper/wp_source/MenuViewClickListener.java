/*
 * Reads the clicked view's MenuItemTag and asks the group's sourceClickListener to add that
 * source.
 */
package com.evrovan.wallpaper.wp_source;

import android.view.View;

/**
 * A tapped menu item that is not selected yet is offered as a new label; once taken, it greys out.
 */
class MenuViewClickListener implements View.OnClickListener {
	private final WpSourceMenuViewGroup group;

	MenuViewClickListener(WpSourceMenuViewGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		MenuItemTag tag = (MenuItemTag) v.getTag();
		// Items already selected skip the callback; setLabelSelected runs only when onLabelAdded
		// returns true.
		if (!tag.selected && group.sourceClickListener.onLabelAdded(tag.key, tag.value)) {
			group.setLabelSelected(tag.key, true);
		}
	}
}
