/*
 * Runs on the main thread when SkinDownloadListener sees error code 2. It puts the skin back to
 * NON_DOWN and shows the "下载" label, fading it in only when the text actually changes. It then
 * rebinds the whole grid so the cell's colors and background match the new state.
 */
package com.evrovan.wallpaper.lock;

import com.evrovan.wallpaper.lock.skin.SkinState;

class DownloadErrorResetter implements Runnable {
    final SkinDownloadListener listener;

    DownloadErrorResetter(SkinDownloadListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.skin.setState(SkinState.NON_DOWN);
        if (!"下载".equals(this.listener.holder.label.getText())) {
            this.listener.holder.label.startAnimation(this.listener.adapter.createFadeInAnimation(1000));
        }
        this.listener.holder.label.setText("下载");
        this.listener.adapter.notifyDataSetChanged();
    }
}
