/*
 * Callback a listener registers with SkinSelectionModel to hear that a skin reload has finished.
 */
package com.evrovan.wallpaper.lock;

interface DataListener {

	public abstract void onDataChanged();
}
