/*
 * Listens for the close-system-dialogs broadcast and, when its reason is the Home key, frees the
 * bitmaps of every preview page except the one at the fragment's currentIndex. It then flags the
 * pager adapter to refresh and tells the application that the preview is no longer showing. It
 * reads and writes the fragment's imagePager, currentIndex and pagerAdapter directly, so the
 * fragment must still have its views and be attached to an activity when a broadcast arrives. A
 * recent-apps reason is recognised but changes nothing.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.evrovan.wallpaper.ImageViewGroup;
import com.evrovan.wallpaper.WallpaperApplication;

/**
 * Frees preview bitmaps when the Home key closes system dialogs.
 */
class PreviewHomeKeyReceiver extends BroadcastReceiver
{
    /**
     * The fragment whose pager, index and adapter this receiver changes; it is read afresh on
     * every broadcast, so nothing is cached between Home presses.
     */
    final ImagePreviewFragment controller;

    PreviewHomeKeyReceiver(ImagePreviewFragment owner)
    {
        this.controller = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        {
            // This extra tells Home from recent-apps; without it the broadcast is ignored.
            String reason = intent.getStringExtra("reason");
            if (reason != null)
            {
                if (reason.equals("homekey"))
                {
                    // Home键广播
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    {
                        // Only the page views the pager holds right now are visited, since pages
                        // it has not created have no bitmap to free. On releases before Ice Cream
                        // Sandwich nothing is freed, but the application flag below is still
                        // cleared.
                        int count = controller.imagePager.getChildCount();
                        for (int i = 0; i < count; i++)
                        {
                            // Every pager child is cast, so the pager must hold only
                            // ImageViewGroup pages.
                            ImageViewGroup vg = (ImageViewGroup) controller.imagePager
                                    .getChildAt(i);
                            // Only pages other than the one shown are freed, so the visible image
                            // stays intact.
                            if (vg.getIv().getPosition() != controller.currentIndex)
                            {
                                Bitmap bmp = vg.getIv().getCurBitmap();
                                // The view records when its page was emptied before its image is
                                // cleared.
                                vg.getIv().setLastTime(System.currentTimeMillis());
                                // The view drops the bitmap before it is recycled, because drawing
                                // a recycled bitmap throws.
                                vg.getIv().setImageBitmap(null);
                                // The id is cleared along with the bitmap, so the page no longer
                                // names an image it does not hold.
                                vg.getIv().setImageId(null);
                                // A page that never loaded an image, or whose bitmap was already
                                // recycled elsewhere, is skipped, so no bitmap is recycled twice.
                                if (bmp != null && !bmp.isRecycled())
                                {
                                    bmp.recycle();
                                }
                            }
                        }
                        // Marks that pages were cleared, so the adapter can know their images are
                        // gone.
                        controller.pagerAdapter.setNeedRefresh(true);
                    }
                    ((WallpaperApplication) controller.getActivity()
                            .getApplicationContext())
                            .setPreviewShowing(false);
                }
                else if (reason.equals("recentapps"))
                {
                    // 最近任务列表广播
                }
            }
        }
    }
}
