/*
 * After waiting via sleep(5000), checks whether the server's lock-skin update date is newer than
 * the stored pattern-skin time. It posts message 1 with the remote date if so, and otherwise
 * message 0. It does not store the date itself.
 */
package com.evrovan.wallpaper.net;

import android.text.TextUtils;

import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;

import org.json.JSONObject;

public class UpdateTimeTask extends NetTask implements Runnable {

	@Override
	public void run() {
		sleep(5000);
		String url = "http://api.appserver.example/lockskins_updtime.php?"
				+ UiUtils.getCommonParams();
		String json = request(url);
		boolean hasNew = false;
		long remote = 0;
		try {
			JSONObject jobj;
			if (!TextUtils.isEmpty(json)) {
				jobj = new JSONObject(json);
				remote = Long.parseLong(jobj.getString("date"));
				long local = WallpaperConfig.getInstance()
						.getPatternSkinUpdateTime();

				// Any failure, including an empty or malformed response, leaves hasNew false and
				// leads to message 0.
				hasNew = remote > local;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (hasNew) {
			handler.sendMessage(handler.obtainMessage(1, remote));
		} else {
			handler.sendMessage(handler.obtainMessage(0, null));
		}
	}
}
