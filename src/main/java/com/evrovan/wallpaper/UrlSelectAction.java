/*
 * Confirm action that sets the category bar to the chosen title, url and id and stores the id as
 * the selected category. It then shows that category's content by url and id.
 */
package com.evrovan.wallpaper;

import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.mainUiMechanism.ConfirmAction;

class UrlSelectAction implements ConfirmAction {

	final MainActivity activity;

	final String title;
	final String url;
	final String id;

	UrlSelectAction(MainActivity activity, String title, String url, String id) {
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
		activity.contentPanel.showCategory(url, id);
	}

}
