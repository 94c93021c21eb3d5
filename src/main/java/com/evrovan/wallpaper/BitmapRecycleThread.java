/*
 * Hands one bitmap to ImageCountManager.recycleBitmap on a new thread, so the pager adapter's
 * destroyItem does not do this on its own thread.
 */
package com.evrovan.wallpaper;

import android.graphics.Bitmap;

import com.evrovan.wallpaper.manager.ImageCountManager;

class BitmapRecycleThread extends Thread {

	final ImagePagerAdapter owner;
	final Bitmap bitmap;

	BitmapRecycleThread(ImagePagerAdapter adapter, Bitmap bmp) {
		super();

		this.owner = adapter;
		bitmap = bmp;
		return;
	}

	@Override
	public void run() {

		ImageCountManager.getInstance().recycleBitmap(bitmap);
	}

}
