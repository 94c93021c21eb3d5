/*
 * Click handler for the list footer: it logs a statistics event, opens RecommendsMoreActivity and
 * plays a slide-in-from-left transition while the current screen stays.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Intent;
import android.view.View;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.util.StatisticsManager;

class RecommendsMoreClickListener implements View.OnClickListener {
    final MainFragment mainFragment;
    RecommendsMoreClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance().onEvent(94);
        Intent it = new Intent(mainFragment.getActivity(), RecommendsMoreActivity.class);
        mainFragment.getActivity().startActivity(it);
        mainFragment.getActivity().overridePendingTransition(R.anim.activity_in_from_left,R.anim.stay);
    }
}
