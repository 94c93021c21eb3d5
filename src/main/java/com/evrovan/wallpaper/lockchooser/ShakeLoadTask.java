/*
 * Runs ShakeLoader.fetch for the given labels and hands each new file to LockWallpaperChooser as a
 * DataItem built from its name and path. It touches no shake cache.
 */
package com.evrovan.wallpaper.lockchooser;

import android.content.Context;
import android.os.Handler;

import com.evrovan.wallpaper.model.DataItem;

import java.io.File;
import java.util.List;

/**
 * The lock screen's fetch: the new wallpapers of the picked network sources join the chooser's
 * "auto change" list, oldest first, so the newest ends up at its front.
 */
class ShakeLoadTask implements Runnable {
	private final String labels;

	ShakeLoadTask(Context context, Handler handler, int code, String labels, WallpaperProvider provider) {
		this.labels = labels;
	}

	@Override
	public void run() {
		List<File> files = ShakeLoader.fetch(labels);
		// fetch returns the newest first, so walking backward adds the oldest first.
		for (int i = files.size() - 1; i >= 0; i--) {
			File file = files.get(i);
			LockWallpaperChooser.getInstance().addAutoWallpaper(new DataItem(file.getName(), file.getPath()));
		}
	}
}
