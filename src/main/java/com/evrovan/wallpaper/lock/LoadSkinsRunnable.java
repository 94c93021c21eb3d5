/*
 * Background job behind SkinSelectionModel.reload: it parses the skins, reads the saved current
 * skin id and finds its index. It then posts the model's notifyTask, so the listeners run on the
 * handler's thread.
 */
package com.evrovan.wallpaper.lock;

import com.evrovan.wallpaper.lock.skin.FileSkin;
import com.evrovan.wallpaper.lock.skin.SkinJsonParser;
import com.evrovan.wallpaper.util.SilentLog;

class LoadSkinsRunnable implements Runnable {
	final SkinSelectionModel owner;

	LoadSkinsRunnable(SkinSelectionModel sskinselectionmodel) {
		owner = sskinselectionmodel;

	}

	/**
	 * Writes straight into the model's fields; when no skin id matches, selectedIndex keeps its
	 * previous value, which starts at -1.
	 */
	private void loadAndFindSelection() {
		SkinJsonParser skinjsonparser;
		skinjsonparser = new SkinJsonParser(
				owner.context);
		owner.skins = skinjsonparser
				.loadSkins();
		owner.selectedKey = SkinJsonParser
				.getCurrentSkinId(owner.context);

		for (int i = 0; i < owner.skins.size(); i++) {
			if (((FileSkin) owner.skins.get(i)).getAttr().getId().equals(owner.selectedKey)) {
				owner.selectedIndex = i;
				break;
			}
		}
	}

	@Override
	public void run() {

		// A run that finds a load already in progress returns without loading or notifying.
		if (!owner.loading.compareAndSet(false, true)) {
			SilentLog.logWarn("TAG", "[SkinRunnable][mRunning.get() = true]");
			return;
		}

		SilentLog.logWarn("TAG", "[SkinRunnable][mRunning.get() = false]");
		try {
			loadAndFindSelection();
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			// Listeners are notified even after a failed load.
			owner.handler.post(owner.notifyTask);
		}
		owner.loading.set(false);
	}
}
