/*
 * Timer task that clears MainActivity's tap, double-tap and tap-count state, ending any pending
 * tap sequence.
 */
package com.evrovan.wallpaper;

import java.util.TimerTask;

class ResetFlagsTask extends TimerTask
{
	final MainActivity activity;

	ResetFlagsTask(MainActivity parent)
	{
		activity = parent;
	}

	@Override
	public void run()
	{
		activity.tapped.set(false);
		activity.doubleTapped.set(false);
		activity.tapCount.set(0);
	}
}
