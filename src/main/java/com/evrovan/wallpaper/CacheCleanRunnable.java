/*
 * Deletes cache-dir files whose names start with watermark_ or tmp_img_, then runs
 * DataCleaner.clean. Any exception is printed and swallowed.
 */
package com.evrovan.wallpaper;

import com.evrovan.wallpaper.datumgr.DataCleaner;

import java.io.File;

class CacheCleanRunnable implements Runnable {

	final LaunchActivity activity;

	CacheCleanRunnable(LaunchActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Any exception from here on skips DataCleaner.clean below, including one caused by
			// listFiles returning null.
			File[] files = activity.getCacheDir().listFiles();
			for (File f : files) {
				if (f.getName().startsWith("watermark_"))
					f.delete();
				if (f.getName().startsWith("tmp_img_"))
					f.delete();
			}
			
			DataCleaner db = new DataCleaner();
			db.clean();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return;
	}

}
