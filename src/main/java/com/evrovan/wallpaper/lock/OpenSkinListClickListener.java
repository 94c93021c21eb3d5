/*
 * Click handler for the more-skins area. It reports the tap, opens SkinListActivity for request
 * code 100 with the update flag and a timestamp, and leaves edit mode if it was on.
 */
package com.evrovan.wallpaper.lock;

import android.content.Intent;
import android.view.View;

import com.evrovan.wallpaper.SkinListActivity;
import com.evrovan.wallpaper.util.WallpaperConfig;

class OpenSkinListClickListener implements android.view.View.OnClickListener {
	final SkinListFragment fragment;

	OpenSkinListClickListener(SkinListFragment skinlistfragment) {
		fragment = skinlistfragment;
	}

	@Override
	public void onClick(View view) {
		com.evrovan.wallpaper.lock.utils.LockServiceUtil.reportMoreSkins();
		// A Long tag on the clicked view is passed on and then saved as the pattern skin update
		// time; without a tag, the saved time is passed instead.
		Object obj = view.getTag();
		Intent intent = new Intent(fragment.getActivity(), SkinListActivity.class);
		intent.putExtra("HAS_UPDATE", fragment.hasUpdate);
		if (obj != null) {
			intent.putExtra("TIME_STAMP", ((Long) obj).longValue());
		} else {
			intent.putExtra("TIME_STAMP", WallpaperConfig.getInstance().getPatternSkinUpdateTime());
		}
		// Request code 100 is the one SkinListFragment.onActivityResult checks before resetting
		// the more icon.
		fragment.getActivity().startActivityForResult(intent, 100);
		if (obj != null) {
			WallpaperConfig.getInstance().setPatternSkinUpdateTime(
					((Long) obj).longValue());
		}
		// Reverses EnterEditModeListener: hides the delete controls on visible rows other than
		// position 0, then tells the host.
		if (fragment.editMode) {
			fragment.editMode = false;
			for (int i = 0; i < fragment.skinList.getChildCount(); i++) {
				View view1 = fragment.skinList.getChildAt(i);
				SkinSelectHolder holder = (SkinSelectHolder) view1.getTag();
				if (holder.position != 0) {
					holder.deleteButton.setVisibility(View.INVISIBLE);
					holder.deleteIcon.setVisibility(View.INVISIBLE);
				}
			}

			fragment.host.onSkinsRefreshed();
		}
	}
}
