/*
 * Dialog button handler that does nothing, so pressing the button only dismisses the dialog.
 */
package com.evrovan.wallpaper;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	EmptyClickListener(MainActivity parent)
	{
		activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
