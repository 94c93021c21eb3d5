package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

/**
 * Forwards clicks to actionListener, which onAttach takes from the host activity.
 */
class ToolsClickListener implements View.OnClickListener {

    ToolsClickListener(ErjiFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        f.actionListener.onToolsClick();
    }
    final ErjiFragment f;
}
