/*
 * Shows msg.obj as a short toast for messages whose what is 0, the code ShakeWallpaperSwitcher
 * sends; other codes and null objects are ignored.
 */
package com.evrovan.wallpaper.lockchooser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastHandler extends Handler {
	private Context context;

	public ToastHandler(Context c) {
		this.context = c;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.obj != null) {
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
