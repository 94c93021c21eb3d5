/*
 * Drops the bitmaps held by an off-screen page: the banner and both thumbnail slots of every row
 * view the list currently holds are set to null, then the adapter is notified so the rows redraw.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.data.AppConfig;

public class ImageRecycler {

    public static void clearThumbnails(View view, int pageIndex) {
        ImageView bannerView = (ImageView) view.findViewById(R.id.iv_banner);
        bannerView.setImageBitmap(null);
        PullDownListView listView = (PullDownListView) view.findViewById(R.id.lv_image);
        // Before Honeycomb the page is also marked loading in AppConfig; refreshPages clears that
        // flag when the page becomes the visible one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            AppConfig.getInstance().setLoading(pageIndex, true);
        }
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            ThumbnailImageView leftImage = (ThumbnailImageView) child.findViewById(R.id.iv_image0);
            ThumbnailImageView rightImage = (ThumbnailImageView) child.findViewById(R.id.iv_image1);
            // Rows without one of these image views are skipped.
            if (leftImage != null) {
                leftImage.setImageBitmap(null);
            }
            if (rightImage != null) {
                rightImage.setImageBitmap(null);
            }
        }
        listView.getMultipleAdapter().notifyDataSetChanged();
    }
}
