/*
 * Runnable that calls refresh on the DeskController it was given; ShakeToggle posts it for a
 * delayed second refresh.
 */
package com.evrovan.wallpaper.lockchooser;

import com.evrovan.wallpaper.DeskManager.DeskController;

final class DeskRefreshRunnable implements Runnable {
	final DeskController desk;
	DeskRefreshRunnable(DeskController desk) {
		this.desk = desk;
	}
	@Override
	public void run() {
		desk.refresh();
	}

}
