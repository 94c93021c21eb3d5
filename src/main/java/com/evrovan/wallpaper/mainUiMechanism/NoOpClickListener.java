/*
 * Ignores every click. It keeps the owner reference it is given but never uses it.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener implements OnClickListener {

    final ImagePreviewFragment owner;

    NoOpClickListener(ImagePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 无操作
    }
}
