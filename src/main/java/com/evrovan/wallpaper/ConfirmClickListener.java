/*
 * Dialog button handler that resumes MainActivity's startup sequence by calling continueStartup
 * when the user confirms.
 */
package com.evrovan.wallpaper;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	ConfirmClickListener(MainActivity parent)
	{
		activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.continueStartup();
	}
}
