/*
 * Starts SetOrVerifyPatternActivity from the lock-type screen with TYPE_FUNCTION 1 and waits for
 * its result.
 */
package com.evrovan.wallpaper;

import android.content.Intent;
import android.view.View;

import com.evrovan.wallpaper.lock.SetOrVerifyPatternActivity;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.widgets.SimpleClickListener;

class PatternSetClickListener extends SimpleClickListener
{
    final SettingLockTypeActivity activity;
    
    PatternSetClickListener(final SettingLockTypeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSafeClick(final View view) {
        final Intent intent = new Intent(this.activity, SetOrVerifyPatternActivity.class);
        intent.putExtra("TYPE_FUNCTION", 1);
        // The activity's onActivityResult must match request code 100 to get the outcome. The log
        // line below runs right after the launch, before any pattern has been drawn.
        this.activity.startActivityForResult(intent, 100);
        SilentLog.logDebug(SettingLockTypeActivity.logTag, "Set pwd and set type be PATTERN.");
    }
}
