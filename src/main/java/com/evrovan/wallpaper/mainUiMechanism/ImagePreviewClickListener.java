/*
 * Opens the image preview screen for a tapped thumbnail, passing the preview source type and the
 * item's index, and starts it for a result with request code 1 and a slide-in animation.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Intent;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.ImagePreviewActivity;
import com.evrovan.wallpaper.util.PreviewSource;

class ImagePreviewClickListener implements ImageClickListener {

    ImagePreviewClickListener(ErjiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageClick(int position, Object tag) {
        // The tag must be a PreviewItem; any other type throws ClassCastException.
        PreviewItem item = (PreviewItem) tag;
        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtra("type", PreviewSource.MY_ERJI_CATE);
        intent.putExtra("index", item.index);
        fragment.startActivityForResult(intent, 1);
        fragment.getActivity().overridePendingTransition(R.anim.in_to_top, R.anim.stay);
    }
    final ErjiFragment fragment;
}
