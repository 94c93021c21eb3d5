/*
 * Forwards any tap on the guide's root view to a new EnterClickListener for the same guide, so
 * both ways out take one path.
 */
package com.evrovan.wallpaper;

import android.view.View;

/**
 * A tap anywhere on the new-feature guide leaves it as its enter button does.
 */
class RootClickListener implements View.OnClickListener {
    final LeShareGuide guide;

    RootClickListener(LeShareGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        new EnterClickListener(guide).onClick(v);
    }
}
