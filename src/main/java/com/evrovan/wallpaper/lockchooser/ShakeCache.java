/*
 * Shared contract between the loader and the switcher. ShakeLoader queues fetched files with add
 * and raises the loading flag around its fetch, while the switcher reloads the queue and pops from
 * it. The current id links the two, since reload resumes after it and applying a wallpaper updates
 * it.
 */
package com.evrovan.wallpaper.lockchooser;

import java.io.File;

/**
 * The wallpapers that shaking fetched from the network and has not shown yet, and the one shown
 * now.
 */
interface ShakeCache {

	/** True when the queue was never read or was read too long ago. */
	boolean isExpired();

	void clear();

	/** Reads the queue again from the fetched files, starting after the one shown now. */
	void reload();

	boolean isEmpty();

	/** Puts a newly fetched wallpaper at the front of the queue. */
	void add(File file);

	/** True while a ShakeLoader fetches, in any switcher of this process. */
	boolean isLoading();

	void setLoading(boolean loading);

	/** Id of the wallpaper that shaking or the shortcut set last. */
	String getCurrentId();

	void setCurrentId(String id);

	/** Sets the next queued wallpaper as the desktop wallpaper; false when none is queued. */
	boolean applyCachedWallpaper();
}
