/*
 * On click, reloads the skin list with whatever loadMode the activity holds at that moment, so the
 * same source is fetched again.
 */
package com.evrovan.wallpaper;

import android.view.View;

class SkinListClickListener implements View.OnClickListener
{
    final SkinListActivity activity;
    
    SkinListClickListener(final SkinListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        activity.load(activity.loadMode);
    }
}
