/*
 * Confirm action that shows the chosen title, url and id on the category bar and stores the id as
 * the selected category. Unlike UrlSelectAction, it does not open that category in the content
 * panel.
 */
package com.evrovan.wallpaper;

import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.mainUiMechanism.ConfirmAction;

class TitleSelectAction implements ConfirmAction {

	final MainActivity activity;

	final String title;
	final String url;
	final String id;

	TitleSelectAction(MainActivity activity, String title, String url,
			String id) {
		super();

		this.activity = activity;
		this.title = title;
		this.url = url;
		this.id = id;
	}

	@Override
	public void onConfirm() {
		activity.categoryBar.setCategory(title, url, id);
		AppConfig.getInstance().setSelectedCateId(id);
	}

}
