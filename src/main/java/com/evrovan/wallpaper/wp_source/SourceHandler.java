package com.evrovan.wallpaper.wp_source;

import android.os.Handler;
import android.os.Message;

import com.evrovan.wallpaper.net.ItemList;

class SourceHandler extends Handler{
	/**
	 * The field is static, so every SourceHandler shares one listener and setting it on any
	 * instance affects all of them. Clearing takes it away only while it is the one this instance
	 * set, so a screen opened since keeps its own.
	 */
	private static SourceListener listener;
	private SourceListener ownListener;

	@Override
	public void handleMessage(Message msg) {
		if(listener == null)
			return;

		// what 0 means failure. Any other value must carry an ItemList in obj.
		if(msg.what == 0)
			listener.onLoadFailed();
		else
			listener.onMenuLoaded((ItemList) msg.obj);
	}

	public void clearListener() {
		if (listener == ownListener)
			listener = null;
	}

	public void setListener(SourceListener newListener) {
		listener = newListener;
		ownListener = newListener;
	}
}
