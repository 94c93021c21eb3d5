/*
 * Click handler that swaps the guide screen for MainActivity; its view argument is never read, so
 * it may be null.
 */
package com.evrovan.wallpaper;

import android.content.Intent;
import android.view.View;

import com.sdgg.gsdgasdgergrg.R;

/**
 * Leaves the new-feature guide for the main screen.
 */
class EnterClickListener implements View.OnClickListener {
    final LeShareGuide guide;

    EnterClickListener(LeShareGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.startActivity(new Intent(guide, MainActivity.class));
        guide.finish();
        // Called after finish so that this pair of animations replaces the default transition.
        guide.overridePendingTransition(R.anim.in_to_show, R.anim.out_from_show);
    }
}
