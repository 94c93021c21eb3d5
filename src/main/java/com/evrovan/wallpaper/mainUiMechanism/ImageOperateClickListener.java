/*
 * Handles a click on the image operation button. It records action id 3 on the owner and stops if
 * the current image is not ready. Otherwise it acts on the operation layout's mode: it shows the
 * share popup, starts the image save task or shows the download dialog. Any other mode does
 * nothing.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.View;
import android.view.View.OnClickListener;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.ImageOperateLayout;

class ImageOperateClickListener implements OnClickListener {

    final ImagePreviewFragment owner;

    ImageOperateClickListener(ImagePreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The action id is set before the ready check, so it is recorded even when the click goes
        // no further.
        owner.setActionId(3);
        if(!owner.checkCurrentImageReady()) {
            return;
        }

        ImageOperateLayout operateLayout = (ImageOperateLayout) owner.getActivity().
                findViewById(R.id.include_image_operate);
        switch (operateLayout.operationMode) {
            case PAST_PAPER_BAR:
                owner.showSharePopup();
                break;
            case SET_SOGOU_INPUTMETHOD_SKIN:
                // 点击设置皮肤
                owner.startImageSaveTask();
                break;
            case DOWN_SOGOU_INPUTMETHOD:
                owner.showDownloadInputDialog();
                break;
            default:
                break;
        }
    }
}
