package com.evrovan.wallpaper;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final PushWebViewActivity activity;

	BackClickListener(PushWebViewActivity parent)
	{
		activity = parent;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.onBackPressed();
	}
}
