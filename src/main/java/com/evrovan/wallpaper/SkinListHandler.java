/*
 * Receives skin list results and passes the list to the activity on the handler's thread, tagged 1
 * or 2 by message code; other codes are dropped.
 */
package com.evrovan.wallpaper;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class SkinListHandler extends Handler
{
    final SkinListActivity activity;
    
    SkinListHandler(final SkinListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        // The list is cast before the switch and can be null when loading found nothing, so
        // onSkinListLoaded must accept null.
        final List list = (List)message.obj;
        switch (message.what) {
            case 1: {
                this.activity.onSkinListLoaded(list, 1);
                break;
            }
            case 2: {
                this.activity.onSkinListLoaded(list, 2);
                break;
            }
            default: {
                break;
            }
        }
    }
}
