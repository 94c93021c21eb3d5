/*
 * Handles main-activity messages on the Looper it binds to: what 0 refreshes the content panel,
 * what 1 shows dialog 2, and other values are ignored.
 */
package com.evrovan.wallpaper;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(MainActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.contentPanel.refresh();
			break;
		case 1:
			activity.showDialog(2);
			break;
		}
		return;
	}

}
