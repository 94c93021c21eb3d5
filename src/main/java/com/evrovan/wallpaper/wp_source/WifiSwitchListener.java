/*
 * Saves the only-wifi setting whenever the switch changes, logs code 81 for on or 80 for off, then
 * broadcasts a wifi-switch intent.
 */
package com.evrovan.wallpaper.wp_source;

import android.content.Intent;
import android.widget.CompoundButton;

import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.WallpaperConfig;

class WifiSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private final WallpaperSourceActivity activity;

	WifiSwitchListener(WallpaperSourceActivity wallpaperSourceActivity){
		activity = wallpaperSourceActivity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			WallpaperConfig.getInstance().setChangeOnlineWpOnlyWifi(true);
			StatisticsManager.getInstance().log(81);
		}else{
			WallpaperConfig.getInstance().setChangeOnlineWpOnlyWifi(false);
			StatisticsManager.getInstance().log(80);
		}
		// The intent carries no extras; the new value is stored only in WallpaperConfig.
		Intent intent = new Intent("com.evrovan.wallpaper.lock.ACTION_WIFI_SWICH");
		activity.sendBroadcast(intent);
	}
}
