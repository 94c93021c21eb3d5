/*
 * Forwards a click on the tools button to the fragment's action listener through its onToolsClick.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;

class ToolsClickListener implements View.OnClickListener {

    ToolsClickListener(ErjiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.actionListener.onToolsClick();
    }
    final ErjiFragment fragment;
}
