/*
 * Item click handler for the skin strip. Outside edit mode, a tap selects that skin and saves the
 * choice. In edit mode, a tap deletes the skin, asks for confirmation only when it is the selected
 * one, and never deletes position 0. Deletion goes through animateRemove and then
 * RemoveAnimationListener.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.widgets.CustomDialog;
import com.evrovan.wallpaper.widgets.DialogTextStyle;

class SkinItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final SkinListFragment fragment;

	SkinItemClickListener(SkinListFragment skinlistfragment) {
		fragment = skinlistfragment;
	}

	/**
	 * Marks the tapped row and every later visible row as animating, keyed by adapter position.
	 * For example, with first visible position 3, six children and i = 5: j = 2 and k = 4, so
	 * positions 5 to 8 are marked. The row then shrinks about its own centre while fading out over
	 * 300 ms.
	 */
	final void animateRemove(View view, int i) {
		int j = i - fragment.skinList.getFirstVisiblePosition();
		int k = fragment.skinList.getChildCount() - j;
		for (int l = 0; l < k; l++) {
			fragment.animatingPositions.put(Integer.valueOf(i + l), Boolean.valueOf(true));
		}

		AnimationSet animationset = new AnimationSet(true);
		ScaleAnimation scaleanimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
		animationset.addAnimation(scaleanimation);
		AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
		animationset.addAnimation(alphaanimation);
		animationset.setDuration(300L);
		animationset.setAnimationListener(new RemoveAnimationListener(this, i));
		view.startAnimation(animationset);
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		if (fragment.editMode) {
			if (i != 0) {
				if (i == fragment.selectedPosition) {
					CustomDialog customdialog = new CustomDialog(fragment.getActivity());
					customdialog.setTitleStyle(DialogTextStyle.BOLD);
					customdialog.setTexts(R.string.skin_del, R.string.skin_del_msg,
							R.string.custom_dialog_default_nage_btn_txt, R.string.img_manage_buttom_delete);
					customdialog.setOnDialogClickListener(new DeleteConfirmCallback(this, view, i));
					customdialog.show();
				} else {
					animateRemove(view, i);
				}
			}
		} else {
			// Saves the choice through the model, then refreshes only the check marks of the rows
			// on screen.
			fragment.skinManager.selectSkin(i);
			fragment.host.onSkinSelected();
			fragment.selectedPosition = i;
			fragment.updateSelectionVisibility();
		}
	}
}
