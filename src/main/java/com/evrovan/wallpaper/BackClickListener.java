/*
 * Forwards every click to the held activity's onBackPressed, so the view acts like the system back
 * key.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.view.View;

public class BackClickListener implements View.OnClickListener
{
	final Activity activity;

	public BackClickListener(Activity parent)
	{
		activity = parent;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.onBackPressed();
	}
}
