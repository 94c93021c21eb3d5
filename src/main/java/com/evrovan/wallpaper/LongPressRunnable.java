/*
 * Runs once a press has been held. A big image that stayed within touch slop and has status 2
 * plays the long-press animation and moves to touch mode 2. A small image moves to mode 3 and
 * passes the press point to the controller.
 */
package com.evrovan.wallpaper;

import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.util.StatisticsManager;

class LongPressRunnable implements Runnable {

	final ImageViewGroup group;

	LongPressRunnable(ImageViewGroup ownerGroup) {
		super();

		// Assignments
		this.group = ownerGroup;
	}

	@Override
	public void run() {

		// Only touch mode 0 leads on; any other mode ends the run here.
		if (group.touchMode != 0) {
			return;
		}
		if (group.imageSize == ImageSize.BIG_IMAGE) {
			// 移动距离未超过阈值时才视为长按
				float dx = Math.abs(group.downX - group.lastX);
				float dy = Math.abs(group.downY - group.lastY);
				if (dx <= group.touchSlop && dy <= group.touchSlop) {
					if (group.imageView.getStatus() == 2) {
						AnimationSet ani = (AnimationSet) AnimationUtils.loadAnimation(
								group.getContext(), R.anim.long_press_anim);
						// Lays the image out half a width past each side, making the frame twice
						// the view width. Example: a viewWidth of 1080 gives left -540 and right
						// 1620.
						group.imageView.layout(-group.viewWidth / 2, 0, group.viewWidth * 3 / 2, group.viewHeight);
						group.imageView.startAnimation(ani);
						group.touchMode = 2;
						
			    		// Reports event 24 with the image id shown.
			    		StatisticsManager.getInstance().onEvent(24, group.imageView.getImageId());
					}
				}
		}else if (group.imageSize == ImageSize.SMALL_IMAGE){
			group.touchMode = 3;
			group.controller.onLongPress((int)group.downX, (int)group.downY);
		}
		return;
	}

}
