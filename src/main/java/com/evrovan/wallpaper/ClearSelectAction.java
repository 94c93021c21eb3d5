/*
 * Confirm action that clears the main activity's category bar and stores -1 as the selected
 * category id.
 */
package com.evrovan.wallpaper;

import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.mainUiMechanism.ConfirmAction;

class ClearSelectAction implements ConfirmAction {

	final MainActivity activity;

	ClearSelectAction(MainActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.categoryBar.clearCategory();
		// SearchFragment stores the same -1 each time it builds its list.
		AppConfig.getInstance().setSelectedCateId("-1");
	}

}
