/*
 * On message code 1, re-enables the lock item's switch button on the handler's thread; any other
 * code is ignored.
 */
package com.evrovan.wallpaper;

import android.os.Handler;
import android.os.Message;

class SettingLockHandler
        extends Handler
{
    final SettingLockActivity activity;
    
    SettingLockHandler(final SettingLockActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        if (message.what == 1) {
            activity.lockItem.setSwicthBtnEnable(true);
        }
    }
}
