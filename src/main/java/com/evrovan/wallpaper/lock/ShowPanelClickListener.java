/*
 * Click handler on the show button that reopens the skin panel.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;

class ShowPanelClickListener implements android.view.View.OnClickListener {
	final SkinListFragment fragment;

	ShowPanelClickListener(SkinListFragment skinlistfragment) {
		fragment = skinlistfragment;
	}

	@Override
	public void onClick(View view) {
		// showPanel ignores calls while the panel is already shown.
		fragment.showPanel();
	}
}
