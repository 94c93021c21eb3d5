/*
 * Closes the guide screen on click, pairing the finish with a custom exit transition.
 */
package com.evrovan.wallpaper;

import android.view.View;

import com.sdgg.gsdgasdgergrg.R;

class ShurufaGuideFinishListener implements View.OnClickListener
{
    final ShurufaGuideActivity activity;
    
    ShurufaGuideFinishListener(final ShurufaGuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
        // This must come right after finish() to apply: the guide leaves with out_from_show while
        // the screen beneath uses stay.
        this.activity.overridePendingTransition(R.anim.stay, R.anim.out_from_show);
    }
}
