/*
 * Runs when an ImageViewGroup's resize animation ends. It tells the group's controller, and an
 * optional ImageActionListener, whether the image shrank or enlarged.
 */
package com.evrovan.wallpaper;

import android.view.animation.Animation;

import com.evrovan.wallpaper.datumgr.ImageActionListener;

class AnimationEndListener implements Animation.AnimationListener {

	final ImageViewGroup group;
	final ImageActionListener listener;

	AnimationEndListener(ImageViewGroup ownerGroup, ImageActionListener listener) {
		super();

		// Assignments
		this.group = ownerGroup;
		this.listener = listener;


	}

	@Override
	public void onAnimationEnd(Animation ani) {

		// SMALL_IMAGE is handled as a finished shrink, and any other size as a finished enlarge.
		if (group.imageSize == ImageSize.SMALL_IMAGE){
			group.controller.onShrinkEnd();
			
			if (listener != null){
				listener.onShrink();
			}
			// Only image status 2 leads to onImageShown after a shrink; other statuses skip it.
			if (group.imageView.getStatus() == 2){
				group.controller.onImageShown();
			}
		}else {
			group.controller.onEnlargeEnd();
			if (listener != null){
				listener.onEnlarge();
			}
		}
		return;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

		return;
	}

	@Override
	public void onAnimationStart(Animation animation) {

		return;
	}

}
