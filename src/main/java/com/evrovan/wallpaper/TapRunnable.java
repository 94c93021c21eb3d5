/*
 * Delivers a tap at the point set by setPoint to the group's controller, clearing tapPending
 * first. Coordinates start at -1 and are cast to int.
 */
package com.evrovan.wallpaper;

class TapRunnable implements Runnable {

	final ImageViewGroup group;
	private float x = -1, y = -1;

	TapRunnable(ImageViewGroup ownerGroup) {
		super();

		// Assignments
		this.group = ownerGroup;
	}

	public void setPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void run() {
		group.tapPending = false;
		group.controller.onTap((int) x, (int) y);
	}

}
