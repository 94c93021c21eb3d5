/*
 * Background thread that performs a one-key wallpaper change. It feeds a shake event tagged with
 * the shortcut action code to a new ShakeWallpaperSwitcher, built with the application context and
 * the application's shared ToastHandler.
 */
package com.evrovan.wallpaper;

import com.evrovan.wallpaper.imagemanager.ImageAction;
import com.evrovan.wallpaper.lockchooser.ShakeWallpaperSwitcher;
import com.evrovan.wallpaper.lockchooser.ToastHandler;

class ShortcutThread extends Thread
{
	final OneKeyChangeWlpActivity activity;

	ShortcutThread(OneKeyChangeWlpActivity parent)
	{
		activity = parent;
	}

	@Override
	public void run()
	{
		ToastHandler handler = WallpaperApplication.getInstance()
				.getToastHandler();
		ShakeWallpaperSwitcher shakeWallpaperSwitcher = new ShakeWallpaperSwitcher(
				activity.getApplicationContext(), handler);
		shakeWallpaperSwitcher.onShake(ImageAction.getCode(ImageAction.SHORTCUT));
	}
}
