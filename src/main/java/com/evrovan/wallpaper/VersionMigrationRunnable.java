/*
 * Detects an upgrade. Either of two stored keys, or a stored version in the listed set, re-arms
 * the upgrade report flag. An armed flag sends event 51 and marks the launch activity as updated.
 * Both keys are then removed and the stored version becomes 2.5.5.
 */
package com.evrovan.wallpaper;

import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.WallpaperConfig;

class VersionMigrationRunnable implements Runnable {

	final LaunchActivity activity;

	VersionMigrationRunnable(LaunchActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void run() {
		// 从旧版本升级后上报一次
		String version = WallpaperConfig.getInstance().getVersion();
		if (WallpaperConfig.getInstance().containsKey("default_cate_id")
				|| WallpaperConfig.getInstance().containsKey("xiao_pei_zhi_date")
				|| (version.startsWith("1.2.0") || version.startsWith("1.3.0")
						|| version.startsWith("1.3.1")
						|| version.startsWith("1.4.0")
						|| version.startsWith("1.5.0")
						|| version.startsWith("1.6.0")
						|| version.startsWith("1.7.0")
						|| version.startsWith("1.8.0")
						|| version.startsWith("1.8.1")
						|| version.startsWith("2.0.0")
						|| version.startsWith("2.1.0")
						|| version.startsWith("2.2.0")
						|| version.startsWith("2.3.0") || version.startsWith("2.4.0"))) {
			WallpaperConfig.getInstance().setUpgradeIsPingbacked(false);
		}

		// The flag is set before event 51 is sent, so it fires at most once per arming; the splash
		// then opens the new-feature guide.
		if (!WallpaperConfig.getInstance().getUpgradeIsPingbacked()) {
			WallpaperConfig.getInstance().setUpgradeIsPingbacked(true);
			activity.updated = true;
			StatisticsManager.getInstance().onEvent(51);
		}

		// After this run, both keys are gone and the version is 2.5.5. The next run therefore
		// matches nothing, the flag stays true, and event 51 is not sent again.
		WallpaperConfig.getInstance().removePreference("default_cate_id");
		WallpaperConfig.getInstance().removePreference("xiao_pei_zhi_date");

		WallpaperConfig.getInstance()
				.setVersion("2.5.5");
	}

}
