/*
 * Forwards stay-status broadcasts to MainActivity's stayStatusController. Shake-on and lock-off
 * call the matching controller method only once isReady reports true. Shake-off, other actions and
 * a null intent are ignored.
 */
package com.evrovan.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StayStatusReceiver extends BroadcastReceiver
{
	final MainActivity activity;

	StayStatusReceiver(MainActivity parent)
	{
		activity = parent;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent == null)
		{
			return;
		}
		String action = intent.getAction();
		if (action.equals("stay_status_shake_on"))
		{
			if (activity.stayStatusController.isReady())
			{
				activity.stayStatusController.onShakeOn();
			}
		}
		else if (action.equals("stay_status_shake_off"))
		{
			// 关闭摇一摇时无需处理
		}
		else if (action.equals("stay_status_lock_off"))
		{

			if (activity.stayStatusController.isReady())
			{
				activity.stayStatusController.onLockOff();
			}
		}

	}
}
