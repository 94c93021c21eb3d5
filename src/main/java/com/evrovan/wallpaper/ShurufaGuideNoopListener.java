/*
 * A click listener for the guide screen whose onClick does nothing, so the view it is set on has
 * no effect when tapped.
 */
package com.evrovan.wallpaper;

import android.view.View;

class ShurufaGuideNoopListener implements View.OnClickListener
{
    final ShurufaGuideActivity activity;
    
    ShurufaGuideNoopListener(final ShurufaGuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
    }
}
