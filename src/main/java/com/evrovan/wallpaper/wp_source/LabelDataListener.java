/*
 * DataLoader.start() calls onLoadStarted and deliver() calls onLabelsLoaded, each only while a
 * listener is registered.
 */
package com.evrovan.wallpaper.wp_source;

import java.util.List;

/**
 * Hears DataLoader, on the main thread.
 */
interface LabelDataListener {

	void onLoadStarted();

	/**
	 * @param labels SourceItems of the local sources that hold wallpapers
	 */
	void onLabelsLoaded(List labels);
}
