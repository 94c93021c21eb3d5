/*
 * Retry action for the push web page's empty view. It reloads gameInfo's url for enterType 3,
 * otherwise the push message's url, then resets the empty view to state 0. When no address exists,
 * it does nothing.
 */
package com.evrovan.wallpaper;

import android.view.View;

class PushActionClickListener implements View.OnClickListener
{
	final PushWebViewActivity activity;

	PushActionClickListener(PushWebViewActivity parent)
	{
		activity = parent;
	}

	@Override
	public void onClick(View arg0)
	{

		if (activity.enterType == 3)
		{
			if (activity.gameInfo != null)
			{
				activity.loadPage(activity.webView, activity.gameInfo.url);
				activity.emptyView.setState(0);
			}
		}
		else
		{
			if (activity.pushMessage != null && activity.pushMessage.getUrl() != null)
			{
				activity.loadPage(activity.webView, activity.pushMessage.getUrl());
				activity.emptyView.setState(0);
			}
		}
	}
}
