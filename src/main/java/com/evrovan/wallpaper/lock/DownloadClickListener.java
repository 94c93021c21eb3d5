/*
 * Forwards a click on a skin cell's bottom ripple view to SkinGridAdapter.onItemClicked. It passes
 * along the skin, download info, holder and position captured when the cell was bound, and the
 * adapter then acts on the skin's state at click time.
 */
package com.evrovan.wallpaper.lock;

import android.view.View;

import com.evrovan.wallpaper.backop.DownloadInfo;
import com.evrovan.wallpaper.lock.skin.SkinAttr;

class DownloadClickListener implements View.OnClickListener {
    final SkinGridAdapter adapter;
    final DownloadInfo info;
    final SkinGridHolder holder;
    final int position;
    final SkinAttr skin;

    DownloadClickListener(SkinGridAdapter adapter, SkinAttr skin, DownloadInfo info, SkinGridHolder holder, int position) {
        this.adapter = adapter;
        this.skin = skin;
        this.info = info;
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View v) {
        this.adapter.onItemClicked(this.skin, this.info, this.holder, this.position);
    }
}
