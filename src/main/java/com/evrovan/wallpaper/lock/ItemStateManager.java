/*
 * Drives the tick icons of a settings list from one integer stored in WallpaperConfig.
 * refreshItemStates reads that integer and shows or hides the tick on three items.
 * getCurrentItemView picks the next item the user should act on, and setItemState writes a new
 * integer back. Neither reader sees a new value until it is called again. checkItemViews guards
 * refreshItemStates against missing item views.
 */
package com.evrovan.wallpaper.lock;

import android.content.Context;
import android.view.View;

import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.widgets.ItemSettingRelativeLayout;

public class ItemStateManager {
	private static final String TAG = com.evrovan.wallpaper.lock.ItemStateManager.class.getSimpleName();
	private Context context;
	private com.evrovan.wallpaper.lock.LockSettingItems itemViews;

	public ItemStateManager(Context context, com.evrovan.wallpaper.lock.LockSettingItems itemViews) {
		this.context = context;
		this.itemViews = itemViews;
	}

	/**
	 * Requires all five item views and throws IllegalArgumentException naming the first one that
	 * is null; getCurrentItemView does not call this check.
	 */
	private void checkItemViews() {
		if (this.itemViews == null)
			throw new IllegalArgumentException("ItemViews is null.");
		if (this.itemViews.itemLockscreen == null)
			throw new IllegalArgumentException("mItemViews.itemLockscreen is null.");
		if (this.itemViews.itemCloseSysLockscreen == null)
			throw new IllegalArgumentException("mItemViews.itemCloseSysLockscreen is null.");
		if (this.itemViews.itemAutoStart == null)
			throw new IllegalArgumentException("mItemViews.itemAutoStart is null.");
		if (this.itemViews.itemStayNotibar == null)
			throw new IllegalArgumentException("mItemViews.itemStayNotibar is null.");
		if (this.itemViews.itemValidLock == null) {
			throw new IllegalArgumentException("mItemViews.itemValidLock is null.");
		}
	}

	public void refreshItemStates() {
		checkItemViews();

		// States 1 to 7 act as bits: 1 ticks itemCloseSysLockscreen, 2 ticks itemValidLock and 4
		// ticks itemAutoStart. For example, 5 = 1 + 4 ticks itemCloseSysLockscreen and
		// itemAutoStart and hides the itemValidLock tick.
		int state = com.evrovan.wallpaper.util.WallpaperConfig.getInstance().getSetRecordMiui();
		switch (state) {
		case 1:
			this.itemViews.itemCloseSysLockscreen.setItemIvStateVisible(true);
			this.itemViews.itemValidLock.setItemIvStateVisible(false);
			this.itemViews.itemAutoStart.setItemIvStateVisible(false);
			break;
		case 2:
			this.itemViews.itemCloseSysLockscreen.setItemIvStateVisible(false);
			this.itemViews.itemValidLock.setItemIvStateVisible(true);
			this.itemViews.itemAutoStart.setItemIvStateVisible(false);
			break;
		case 3:
			this.itemViews.itemCloseSysLockscreen.setItemIvStateVisible(true);
			this.itemViews.itemValidLock.setItemIvStateVisible(true);
			this.itemViews.itemAutoStart.setItemIvStateVisible(false);
			break;
		case 4:
			this.itemViews.itemCloseSysLockscreen.setItemIvStateVisible(false);
			this.itemViews.itemValidLock.setItemIvStateVisible(false);
			this.itemViews.itemAutoStart.setItemIvStateVisible(true);
			break;
		case 6:
			this.itemViews.itemCloseSysLockscreen.setItemIvStateVisible(false);
			this.itemViews.itemValidLock.setItemIvStateVisible(true);
			this.itemViews.itemAutoStart.setItemIvStateVisible(true);
			break;
		case 5:
			this.itemViews.itemCloseSysLockscreen.setItemIvStateVisible(true);
			this.itemViews.itemValidLock.setItemIvStateVisible(false);
			this.itemViews.itemAutoStart.setItemIvStateVisible(true);
			break;
		case 7:
			this.itemViews.itemCloseSysLockscreen.setItemIvStateVisible(true);
			this.itemViews.itemValidLock.setItemIvStateVisible(true);
			this.itemViews.itemAutoStart.setItemIvStateVisible(true);
			break;
		// State 64 only turns on the itemCloseSysLockscreen tick and leaves the other two as they
		// were; any value not listed changes no tick.
		case 64:
			this.itemViews.itemCloseSysLockscreen.setItemIvStateVisible(true);
		}

		SilentLog.logDebug(TAG, "Current item state is:" + state);
	}

	/**
	 * Only stores the value; call refreshItemStates afterwards to update the ticks.
	 */
	public void setItemState(int itemState) {
		com.evrovan.wallpaper.util.WallpaperConfig.getInstance().setSetRecordMiui(itemState);
	}

	public boolean isAllItemsEnabled() {
		return com.evrovan.wallpaper.util.WallpaperConfig.getInstance().getSetRecordMiui() == 7;
	}

	public boolean isLockscreenOnly() {
		return com.evrovan.wallpaper.util.WallpaperConfig.getInstance().getSetRecordMiui() == 64;
	}

	/**
	 * Returns the first unticked item in the order itemCloseSysLockscreen, itemValidLock,
	 * itemAutoStart, using the same bits. For example, state 3 (first two ticked) gives
	 * itemAutoStart, 7 gives null, and 64 or any value not listed gives itemCloseSysLockscreen.
	 */
	public View getCurrentItemView() {
		ItemSettingRelativeLayout itemRl = this.itemViews.itemCloseSysLockscreen;
		switch (com.evrovan.wallpaper.util.WallpaperConfig.getInstance().getSetRecordMiui()) {
		case 0:
			itemRl = this.itemViews.itemCloseSysLockscreen;
			break;
		case 1:
			itemRl = this.itemViews.itemValidLock;
			break;
		case 2:
			itemRl = this.itemViews.itemCloseSysLockscreen;
			break;
		case 3:
			itemRl = this.itemViews.itemAutoStart;
			break;
		case 4:
			itemRl = this.itemViews.itemCloseSysLockscreen;
			break;
		case 5:
			itemRl = this.itemViews.itemValidLock;
			break;
		case 6:
			itemRl = this.itemViews.itemCloseSysLockscreen;
			break;
		case 7:
			itemRl = null;
			break;
		case 64:
			itemRl = this.itemViews.itemCloseSysLockscreen;
		}

		return itemRl;
	}
}
