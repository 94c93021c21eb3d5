/*
 * Saves and loads the whole label list as one object through UiUtils, in a fixed file under the
 * app's files directory.
 */
package com.evrovan.wallpaper.wp_source;

import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.util.UiUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The wallpaper source labels the user picked (KeyValue: class_id, class_name), kept in a file of
 * the app, where the lock screen's process reads them too.
 */
public class LabelStore {
	private final File file = new File(WallpaperApplication.getAppContext().getFilesDir(), "wp_source_labels");

	public void save(ArrayList labels) {
		UiUtils.writeObject(labels, file);
	}

	/**
	 * The saved labels in the order they were picked; an empty list when none are saved.
	 */
	public ArrayList load() {
		Object labels = UiUtils.readObject(file);
		// A null read becomes a new empty list, so callers never get null.
		return labels == null ? new ArrayList() : (ArrayList) labels;
	}
}
