/*
 * Fetches the welcome JSON with 3-second connect and read timeouts. Under the ActivityInfo.class
 * lock, it then gives the launch activity a new ActivityInfo and wakes SplashDelayRunnable.
 */
package com.evrovan.wallpaper;

import com.evrovan.wallpaper.net.HttpFetcher;
import com.evrovan.wallpaper.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WelcomeFetchRunnable implements Runnable {

	final LaunchActivity activity;

	WelcomeFetchRunnable(LaunchActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void run() {
		HttpFetcher fetcher = new HttpFetcher();
		fetcher.setConnectTimeout(3000);
		fetcher.setReadTimeout(3000);
		String data = fetcher
				.get("http://welcome.example/welcome_1.1.php?"
						+ UiUtils.getCommonParams());

		// If the fetch or parse fails before is_activity is read, isActivity stays 1, which yields
		// a disabled info.
		int isActivity = 1;
		String url = null;
		try {
			JSONObject obj = new JSONObject(data);
			isActivity = obj.getInt("is_activity");
			url = obj.getString("activity_url");

		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		synchronized (ActivityInfo.class) {
			activity.activityInfo = new ActivityInfo();
			// Only the value 2 enables the info; any other value gives enabled false and an empty
			// url.
			if (isActivity == 2) {
				activity.activityInfo.enabled = true;
				activity.activityInfo.url = url;
			} else {
				activity.activityInfo.enabled = false;
				activity.activityInfo.url = "";
			}
			// activityInfo is set before notifyAll, so a woken SplashDelayRunnable finds it in
			// place.
			ActivityInfo.class.notifyAll();
		}
	}

}
