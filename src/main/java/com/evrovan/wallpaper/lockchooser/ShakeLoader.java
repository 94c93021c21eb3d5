/*
 * Runs one fetch of new shake wallpapers on whatever thread executes it. fetch gets the source
 * list as JSON from ShakeImageFetcher, downloads each listed image not yet on disk into the "auto
 * change" folder and returns only the files it wrote. run pushes those onto the cache's queue with
 * the shared loading flag raised. Whether to apply one at the end depends on the cache state
 * before the fetch.
 */
package com.evrovan.wallpaper.lockchooser;

import android.content.Context;
import android.os.Handler;

import com.evrovan.wallpaper.imagemanager.WallpaperListType;
import com.evrovan.wallpaper.util.SilentLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the newest wallpapers of the picked network sources into the "auto change" list and
 * queues them in the shake cache. When the cache had nothing queued, the shake could not change the
 * wallpaper ("loading, please wait"), so the first fetched one is set once the fetch ends.
 */
class ShakeLoader implements Runnable {
	private static final String TAG = ShakeLoader.class.getSimpleName();
	private final String sources;
	private final ShakeCache cache;

	/**
	 * @param sources comma-separated class_ids of the network sources
	 */
	ShakeLoader(Context context, Handler handler, int shake, String sources, ShakeCache cache) {
		this.sources = sources;
		this.cache = cache;
	}

	@Override
	public void run() {
		// Read before fetching, because the adds below make the cache non-empty.
		boolean waiting = cache.isEmpty();
		cache.setLoading(true);
		try {
			for (File file : fetch(sources)) {
				cache.add(file);
			}
		} finally {
			// Inside finally, so the flag drops even if fetch throws a runtime exception.
			cache.setLoading(false);
		}
		if (waiting) {
			cache.applyCachedWallpaper();
		}
	}

	/**
	 * Downloads the wallpapers of shake_new.php's list that the auto change list does not hold yet.
	 *
	 * @return the new files, in the list's order (newest first)
	 */
	static List<File> fetch(String sources) {
		List<File> files = new ArrayList<File>();
		String json = ShakeImageFetcher.fetchShakeInfo(sources);
		// With no list, nothing is queued, and the apply step below finds an empty queue and
		// returns false.
		if (json == null) {
			return files;
		}
		File dir = WallpaperListType.GET_WP_SHAKE_AUTO.getDir();
		dir.mkdirs();
		try {
			JSONArray list = new JSONObject(json).getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				String id = list.getJSONObject(i).getString("id");
				File file = new File(dir, id + ".jpg");
				// A file already on disk is not downloaded again and not returned, so only new
				// images get queued; a null download is skipped as well.
				byte[] image = file.exists() ? null : ShakeImageFetcher.downloadImage(id);
				if (image != null) {
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(image);
					} finally {
						out.close();
					}
					files.add(file);
				}
			}
		} catch (JSONException | IOException e) {
			// A parse or write error ends the loop; files written before it stay in the returned
			// list.
			SilentLog.logWarn(TAG, "shake list failed: " + e);
		}
		return files;
	}
}
