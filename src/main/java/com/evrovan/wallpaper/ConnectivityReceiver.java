/*
 * Reacts to connectivity-change broadcasts for MainActivity and ignores every other action. It
 * keeps the activity's networkAvailable flag in step with whether an active network is available.
 * When Wi-Fi is disconnected while another network is up and this app is in front, it shows a
 * toast. It also pushes the current network type into UiUtils when that type differs from
 * NetworkState.currentType.
 */
package com.evrovan.wallpaper;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.util.NetworkState;
import com.evrovan.wallpaper.util.UiUtils;

class ConnectivityReceiver extends BroadcastReceiver
{
	final MainActivity activity;

	ConnectivityReceiver(MainActivity parent)
	{
		activity = parent;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
			// A null active network means there is no connection at all, so the else branch clears
			// the flag.
			if (activeInfo != null && activeInfo.isAvailable())
			{
				if (!activity.networkAvailable)
				{
					activity.networkAvailable = true;
				}
			}
			else
			{
				activity.networkAvailable = false;
			}

			NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if (NetworkInfo.State.DISCONNECTED == wifiState)
			{
				// Wi-Fi being down while networkAvailable is true means traffic goes over some
				// other network.
				if (activity.networkAvailable)
				{
					try
					{
						ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
						// Only the top task is checked, so the toast appears only while this app's
						// package is in front; a null top activity lands in the catch below.
						ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
						String topPackageName = cn.getPackageName();
						if (topPackageName.equals(activity.getPackageName()))
						{
							if (UiUtils.isWifiToastEnabled())
							{
								String toastText = activity.getString(R.string.no_wifi_toast);
								UiUtils.showToast(activity, toastText);
							}
						}
					}
					catch (NullPointerException e)
					{
						e.printStackTrace();
					}
				}
			}
			String networkType = UiUtils.getNetworkType(context);
			// Updating only on a change avoids redundant writes when repeated broadcasts report
			// the same type.
			if (!NetworkState.currentType.equals(networkType))
			{
				UiUtils.setNetworkType(networkType);
			}
		}
	}
}
