/*
 * Finishes a skin removal when its shrink-and-fade animation ends. It deletes the skin through the
 * model, re-reads the selection, rebinds the list and notifies the host.
 */
package com.evrovan.wallpaper.lock;

import android.view.animation.Animation;

class RemoveAnimationListener implements android.view.animation.Animation.AnimationListener {
	final SkinItemClickListener owner;
	final int position;

	RemoveAnimationListener(SkinItemClickListener skinitemclicklistener, int i) {
		owner = skinitemclicklistener;
		position = i;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.fragment.skinManager.removeSkin(position);
		owner.fragment.selectedPosition = owner.fragment.skinManager
				.getSelectedIndex();
		owner.fragment.adapter.notifyDataSetChanged();
		owner.fragment.host.onSkinSelected();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
