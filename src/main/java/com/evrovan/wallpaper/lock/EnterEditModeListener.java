/*
 * Long-press handler that switches the skin strip into edit mode, shows the delete controls on the
 * rows now on screen, and then tells the host activity.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;
import android.widget.AdapterView;

class EnterEditModeListener implements android.widget.AdapterView.OnItemLongClickListener {
	final SkinListFragment fragment;

	EnterEditModeListener(SkinListFragment skinlistfragment) {
		fragment = skinlistfragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
		fragment.editMode = true;
		for (int j = 0; j < fragment.skinList.getChildCount(); j++) {
			View view1 = fragment.skinList.getChildAt(j);
			SkinSelectHolder holder = (SkinSelectHolder) view1.getTag();
			// Position 0 never gets delete controls, which matches the click handler ignoring
			// deletes there.
			if (holder.position != 0) {
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteIcon.setVisibility(View.VISIBLE);
			}
		}
		fragment.host.onSkinDeleted();
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
