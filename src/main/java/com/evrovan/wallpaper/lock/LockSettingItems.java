/*
 * Bundles five setting rows so that they travel together as one constructor argument; the final,
 * package-private fields are read directly within the lock package.
 */
package com.evrovan.wallpaper.lock;

import com.evrovan.wallpaper.widgets.ItemSettingRelativeLayout;

/**
 * The rows of the lock settings screen whose states ItemStateManager shows.
 */
public class LockSettingItems {
    final ItemSettingRelativeLayout itemLockscreen;
    final ItemSettingRelativeLayout itemCloseSysLockscreen;
    final ItemSettingRelativeLayout itemStayNotibar;
    final ItemSettingRelativeLayout itemValidLock;
    final ItemSettingRelativeLayout itemAutoStart;

    /**
     * All five parameters share one type, so arguments passed in the wrong order still compile but
     * put rows into the wrong fields.
     */
    public LockSettingItems(ItemSettingRelativeLayout itemLockscreen, ItemSettingRelativeLayout itemCloseSysLockscreen,
            ItemSettingRelativeLayout itemStayNotibar, ItemSettingRelativeLayout itemValidLock,
            ItemSettingRelativeLayout itemAutoStart) {
        this.itemLockscreen = itemLockscreen;
        this.itemCloseSysLockscreen = itemCloseSysLockscreen;
        this.itemStayNotibar = itemStayNotibar;
        this.itemValidLock = itemValidLock;
        this.itemAutoStart = itemAutoStart;
    }
}
