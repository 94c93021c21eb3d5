/*
 * Receives share-info results for the pager adapter. A message with what 1 is used only if the
 * page tagged with the current position shows an image whose id equals msg.obj's text. For types 5
 * and up, an id that contains that text also matches. On a match, that page's template goes to the
 * data source.
 */
package com.evrovan.wallpaper;

import android.os.Handler;
import android.os.Message;

import com.evrovan.wallpaper.manager.ImageCountManager;

class UpdateHandler extends Handler {

	final ImagePagerAdapter owner;

	UpdateHandler(ImagePagerAdapter ownerThread) {
		super();

		owner = ownerThread;

		return;
	}
	
	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 1){
			ImageViewGroup vg = (ImageViewGroup) owner.viewPager.findViewWithTag(owner.currentPosition);
			if (vg != null && vg.getIv().getImageId()!= null){
				String id = vg.getIv().getImageId();
				// msg.obj must be non-null here, since toString is called on it.
				if (id.equals( msg.obj.toString())||(ImageCountManager.getInstance().getImageType() >= 5 && id.contains(msg.obj.toString()))){
					owner.dataSource.onTemplateReady(vg.getTemplate());
				}
			}
		}
		return;
	}

}
