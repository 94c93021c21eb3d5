package com.evrovan.wallpaper.net;

import android.os.Handler;

import com.evrovan.wallpaper.util.Log2;

public class ReportClientTask extends NetTask implements Runnable {

	private String clientId;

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
		String result = request(clientId);
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(100, result));
			Log2.logWarn(TAG, "report client id successed!");
		}
	}

}
