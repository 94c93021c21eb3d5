/*
 * A Handler built with no looper argument uses the looper of the thread that constructs it.
 * Message 1 marks the owning SkinListFragment as having an update and stores the message object as
 * the tag of moreLayout. It also swaps moreLayout's icon to the more_has_new drawable. Every other
 * message is ignored.
 */
package com.evrovan.wallpaper.lock;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.sdgg.gsdgasdgergrg.R;

class NewSkinHandler extends Handler {
    final SkinListFragment owner;

    NewSkinHandler(SkinListFragment owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.owner.hasUpdate = true;
                this.owner.moreLayout.setTag(msg.obj);
                ((ImageView) this.owner.moreLayout.findViewById(R.id.iv_skin)).setImageResource(R.drawable.more_has_new);
                return;
            default:
                return;
        }
    }
}
