/*
 * Click handler for ImageManageActivity's local wallpaper grid; it shares the activity's items
 * with the preview and opens it.
 */
package com.evrovan.wallpaper.imagemanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.wallpaper.ImagePreviewActivity;
import com.evrovan.wallpaper.data.AppConfig;

/**
 * Opens the local list in the preview at the tapped picture.
 */
class PreviewOpenItemListener implements AdapterView.OnItemClickListener {
    final ImageManageActivity activity;

    PreviewOpenItemListener(ImageManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The preview takes the list from AppConfig, not from the intent, so it must be stored
        // before startActivity. The index extra is the tapped position, which counts into
        // activity.items.
        AppConfig.getInstance().setManageList(activity.items);
        activity.startActivity(new Intent(activity, ImagePreviewActivity.class)
                .putExtra("type", activity.type.previewSource).putExtra("index", position));
    }
}
