/*
 * Keeps an in-memory queue of wallpaper files for the next shakes. reload builds it from the "auto
 * change" list, and add puts new files at its front. applyCachedWallpaper pops from the front
 * until one file can be set, then stores its name as the current id through WallpaperConfig. The
 * loading flag is static and shared in the process, while the queue and load time belong to each
 * instance.
 */
package com.evrovan.wallpaper.lockchooser;

import android.app.WallpaperManager;

import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.imagemanager.WallpaperListLoader;
import com.evrovan.wallpaper.imagemanager.WallpaperListType;
import com.evrovan.wallpaper.model.DataItem;
import com.evrovan.wallpaper.util.WallpaperConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The fetched wallpapers are the files of the "auto change" list. The queue walks them from the
 * one after the current wallpaper, so every shake shows another one until all were shown.
 */
class ShakeCacheImpl implements ShakeCache {
	/**
	 * One hour in milliseconds.
	 */
	private static final long LIFETIME = 60 * 60 * 1000L;
	private static volatile boolean loading = false;

	private final LinkedList queue = new LinkedList();
	/**
	 * 0 means the queue was never read, which makes isExpired true for any real clock value.
	 */
	private long loadTime = 0;

	@Override
	public boolean isExpired() {
		return System.currentTimeMillis() - loadTime > LIFETIME;
	}

	@Override
	public void clear() {
		queue.clear();
		loadTime = 0;
	}

	@Override
	public void reload() {
		// The existing queue is kept, and the new entries are appended after it.
		ArrayList items = WallpaperListLoader.load(WallpaperApplication.getAppContext(),
				WallpaperListType.GET_WP_SHAKE_AUTO);
		int current = -1;
		for (int i = 0; i < items.size(); i++) {
			if (((DataItem) items.get(i)).getId().equals(getCurrentId())) {
				// There is no break, so if the id appears twice, the last match decides.
				current = i;
			}
		}
		// With no current one among them, the queue starts at the newest.
		for (int i = 1; i < items.size() + (current < 0 ? 1 : 0); i++) {
			// With five items and current 1, i runs from 1 to 4 and adds items 2, 3, 4 and 0,
			// skipping the one shown now. With current -1 the bound grows by one, so items 0 to 4
			// are added. An empty list adds nothing, so the modulo never divides by zero.
			queue.add(new File(((DataItem) items.get((current + i) % items.size())).getPath()));
		}
		// The clock restarts even when nothing was added.
		loadTime = System.currentTimeMillis();
	}

	@Override
	public boolean isEmpty() {
		return queue.isEmpty();
	}

	@Override
	public void add(File file) {
		queue.addFirst(file);
	}

	@Override
	public boolean isLoading() {
		return loading;
	}

	@Override
	public void setLoading(boolean loading) {
		// Writes the static field, so the change is seen through every instance.
		ShakeCacheImpl.loading = loading;
	}

	@Override
	public String getCurrentId() {
		return WallpaperConfig.getInstance().getLastShortcutOrShakeWp();
	}

	@Override
	public void setCurrentId(String id) {
		WallpaperConfig.getInstance().setLastShortcutOrShakeWp(id);
	}

	@Override
	public boolean applyCachedWallpaper() {
		while (!queue.isEmpty()) {
			// Each file is removed before it is tried, so one that fails to open is dropped for
			// good.
			File file = (File) queue.removeFirst();
			try {
				InputStream in = new FileInputStream(file);
				try {
					WallpaperManager.getInstance(WallpaperApplication.getAppContext()).setStream(in);
					setCurrentId(file.getName());
					// Returning inside try still runs the finally, so the stream is closed first.
					return true;
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// gone or unreadable: try the next one
				e.printStackTrace();
			}
		}
		return false;
	}
}
