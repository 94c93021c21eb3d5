/*
 * Callbacks for the menu request's outcome, failed or loaded.
 */
package com.evrovan.wallpaper.wp_source;

import com.evrovan.wallpaper.net.ItemList;

interface SourceListener {

	void onLoadFailed();

	void onMenuLoaded(ItemList menuList);

}
