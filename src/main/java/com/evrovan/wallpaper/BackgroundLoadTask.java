package com.evrovan.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.util.UiUtils;

/**
 * Async task to load, resize and show background of fragment.
 */
class BackgroundLoadTask extends AsyncTask<Void, Integer, BitmapDrawable> {
    /**
     * View to show the background.
     */
    final RelativeLayout layout;
    /**
     * Reference of the fragment.
     */
    final WallpaperToolsFragment fragment;

    /**
     * Creates an async task to load, resize and show background.
     *
     * @param fragment fragment which hold the task.
     * @param layout   background view to show the background.
     */
    BackgroundLoadTask(WallpaperToolsFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    /**
     * Loads, resizes the background.
     */
    protected BitmapDrawable decodeBackground(Void... v) {
        //first, only decode the image's meta data, check whether need to resize
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Runs on the background thread, but relies on initViews having already set screenWidth
        // and the layout height.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating the pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(fragment.getActivity().getResources(), R.drawable.shake_bg, opts);
        // The sample factor is picked from the decoded bounds against the target width and layout
        // height.
        opts.inSampleSize = UiUtils.calculateInSampleSize(opts, fragment.screenWidth, lp.height);
        // The second pass decodes the real pixels at the reduced size.
        opts.inJustDecodeBounds = false;
        Bitmap orignalBg = BitmapFactory.decodeResource(fragment.getActivity().getResources(), R.drawable.shake_bg, opts);
        Bitmap drawBg = orignalBg;
        //如果原始大小比屏幕大
        if (drawBg.getWidth() > fragment.screenWidth || drawBg.getHeight() > lp.height) {
            // Sampling only shrinks by a whole factor, so the result can still exceed the target;
            // it is then sized to exactly screenWidth by lp.height, without keeping the aspect
            // ratio.
            drawBg = Bitmap.createScaledBitmap(orignalBg, fragment.screenWidth, lp.height, false);
            // createScaledBitmap may return the same object; recycling it then would free the
            // bitmap that is about to be drawn.
            if (drawBg != orignalBg) {
                orignalBg.recycle();
            }
        }
        return new BitmapDrawable(fragment.getActivity().getResources(), drawBg);
    }

    /**
     * Shows the background.
     */
    protected void applyBackground(BitmapDrawable bmp) {
        // setBackground exists from API 16; older versions need setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackground(bmp);
        } else {
            layout.setBackgroundDrawable(bmp);
        }
    }

    @Override
    protected BitmapDrawable doInBackground(Void... v) {
        return decodeBackground(v);
    }

    @Override
    protected void onPostExecute(BitmapDrawable bmp) {
        applyBackground(bmp);
    }
}
