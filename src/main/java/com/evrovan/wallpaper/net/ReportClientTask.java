/*
 * Sends a client id to the server as a report, with the id URI-encoded, and posts the raw response
 * as message 100.
 */
package com.evrovan.wallpaper.net;

import android.net.Uri;
import android.os.Handler;

import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.UiUtils;

public class ReportClientTask extends NetTask implements Runnable {

	private String clientId;

	/**
	 * Hides the inherited handler field, so setHandler here never sets the one NetTask's own code
	 * uses.
	 */
	private Handler handler;

	private static final String TAG = ReportClientTask.class.getSimpleName();

	@Override
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	@Override
	public void run() {
		String result = request("http://api.appserver.example/report_client.php?client_id="
				+ Uri.encode(clientId) + "&" + UiUtils.getCommonParams());
		// Without a handler the request is still made but its result is dropped.
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(100, result));
			SilentLog.logWarn(TAG, "report client id successed!");
		}
	}

}
