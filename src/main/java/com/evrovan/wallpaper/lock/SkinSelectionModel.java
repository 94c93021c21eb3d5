/*
 * Holds the skin list and the selected skin for the pattern screen, and tells registered
 * DataListeners when a reload ends. reload parses on a new thread through LoadSkinsRunnable, which
 * fills skins, selectedKey and selectedIndex and posts notifyTask to handler. selectSkin and
 * removeSkin update the same fields on the caller's thread and save the current skin id.
 */
package com.evrovan.wallpaper.lock;

import android.content.Context;
import android.os.Handler;

import com.evrovan.wallpaper.lock.skin.FileSkin;
import com.evrovan.wallpaper.lock.skin.SkinJsonParser;
import com.evrovan.wallpaper.lock.skin.SkinLoader;
import com.evrovan.wallpaper.util.StatisticsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

class SkinSelectionModel {
	/**
	 * Set while a LoadSkinsRunnable is running, so that a second concurrent run returns at once.
	 */
	AtomicBoolean loading;
	List listeners;
	Context context;
	Handler handler;
	Runnable notifyTask;
	int selectedIndex;
	List skins;
	String selectedKey;

	public SkinSelectionModel(Context context) {
		loading = new AtomicBoolean(false);
		listeners = new ArrayList();
		selectedIndex = -1;
		notifyTask = new NotifyListenersRunnable(this);
		this.context = context;
		// A Handler built without a Looper argument binds to the constructing thread, so that
		// thread gets the listener callbacks and must have a Looper.
		handler = new Handler();
	}

	public void addListener(DataListener datalistener) {
		// Adding the same listener twice keeps only one entry.
		if (!listeners.contains(datalistener)) {
			listeners.add(datalistener);
		}
	}

	// True once both the skin list and the pattern fragment are registered
	public boolean hasRequiredListeners() {
		boolean hasSkinList = false;
		boolean hasPattern = false;
		for (DataListener datalistener : (List<DataListener>) listeners) {
			if (datalistener instanceof SkinListFragment) {
				hasSkinList = true;
			}
			if (datalistener instanceof LockPatternFragment) {
				hasPattern = true;
			}
		}
		return hasPattern && hasSkinList;
	}

	public boolean removeSkin(int i) {
		boolean flag;
		FileSkin skin = (FileSkin) skins.get(i);
		// The skin is deleted on disk first; if that fails, the list and the selection stay
		// unchanged and false is returned.
		if (!(new SkinJsonParser(context)).deleteSkin(skin)) {
			flag = false;
		} else {
			// Removing the selected skin falls back to index 0 and saves the first default skin
			// id. Removing a skin before the selection shifts the index down, so selected 4 with 2
			// removed gives 3.
			if (selectedIndex == i) {
				selectedIndex = 0;
				selectedKey = String.valueOf(SkinLoader.DEFAULT_SKIN_IDS[0]);
				SkinJsonParser.saveCurrentSkinId(selectedKey);
			} else if (selectedIndex > i) {
				selectedIndex--;
			}
			skins.remove(i);
			StatisticsManager.getInstance().onEvent(148, skin.attr.getId());
			flag = true;
		}
		return flag;
	}

	public List getSkins() {
		return skins;
	}

	/**
	 * i must be a valid index into a loaded list; the new id is saved at once.
	 */
	public void selectSkin(int i) {
		selectedIndex = i;
		selectedKey = ((FileSkin) skins
				.get(selectedIndex)).attr.getId();
		SkinJsonParser.saveCurrentSkinId(selectedKey);
	}

	public void removeListener(DataListener datalistener) {
		listeners.remove(datalistener);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public FileSkin getSelectedSkin() {
		// Returns null before the first load, when no skin matched, or when the index is out of
		// range.
		if (skins != null && selectedIndex >= 0
				&& selectedIndex <= skins.size() - 1) {
			return (FileSkin) skins.get(selectedIndex);
		} else {
			return null;
		}
	}

	public void reload() {
		// Each call starts a new thread, and the loading flag drops any run that overlaps one in
		// progress.
		LoadSkinsRunnable loadskinsrunnable = new LoadSkinsRunnable(this);
		Thread thread = new Thread(loadskinsrunnable);
		thread.start();
	}

}
