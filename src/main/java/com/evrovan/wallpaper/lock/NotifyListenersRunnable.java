/*
 * Runnable posted to the model's handler after each load; it calls onDataChanged on the registered
 * listeners in order.
 */
package com.evrovan.wallpaper.lock;

import java.util.List;

class NotifyListenersRunnable implements Runnable {
	final SkinSelectionModel owner;

	NotifyListenersRunnable(SkinSelectionModel sskinselectionmodel) {
		owner = sskinselectionmodel;

	}

	@Override
	public void run() {
		// Iterates the live list, so a listener must not register or unregister from inside
		// onDataChanged.
		for (DataListener listener : (List<DataListener>) owner.listeners) {
			listener.onDataChanged();
		}
	}

}
