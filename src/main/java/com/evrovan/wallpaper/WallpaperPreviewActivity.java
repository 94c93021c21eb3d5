/*
 * Builds the preview from the picture in ImageCountManager's current image view. showBackground
 * scales it behind a three-page ViewPager of empty views, so only the background and the indicator
 * reveal which page is current. PagerChangeListener and PreviewTouchListener receive this activity
 * and drive the rest through its package fields and the methods showDetail, hideDetail and
 * onImageClick. showDetail and hideDetail cross-fade the pager and the time overlay with two
 * chained 250 ms fades, handing the fade-in to an AlphaToShowListener or AlphaToHideListener.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.manager.ImageCountManager;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * Shows the preview's current picture full screen as it would look as the desktop wallpaper:
 * three desktop pages to swipe over a background that scrolls at half their speed, a page
 * indicator and a bar with the set-wallpaper button. A steep vertical swipe switches to the lock
 * screen's look and back; a tap leaves. Extra "id": the wallpaper's id.
 */
public class WallpaperPreviewActivity extends Activity {
    /**
     * getCount returns this value, and INDICATORS holds one picture per page.
     */
    private static final int PAGES = 3;
    private static final int[] INDICATORS = {R.drawable.preview_page_0, R.drawable.preview_page_1,
            R.drawable.preview_page_2};

    /**
     * The id extra, or null when the intent lacks it.
     */
    String statsInfo;
    /**
     * The file the picture was last set from.
     */
    File lastWallpaperFile;
    /**
     * The preview's source type, as ImageCountManager has it.
     */
    int imageSource;
    /**
     * Starts at 0, so onCreate shows the first indicator.
     */
    int currentPage;
    /**
     * The screen width in pixels, taken as the width of one desktop page.
     */
    int pageWidth;
    /**
     * The platform's scaled touch slop: how far a finger moves before a touch counts as a drag.
     */
    int touchSlop;
    boolean detailShown;
    ImageView backgroundView;
    ViewPager mainView;
    TextView overlay;
    ImageView pageIndicator;
    ImageOperateLayout controlBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_preview);
        statsInfo = getIntent().getStringExtra("id");
        // Read once, so a change of source after the preview opens is not reflected here.
        imageSource = ImageCountManager.getInstance().getType();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        pageWidth = getResources().getDisplayMetrics().widthPixels;
        backgroundView = (ImageView) findViewById(R.id.iv_bkg);
        overlay = (TextView) findViewById(R.id.tv_date);
        pageIndicator = (ImageView) findViewById(R.id.iv);
        controlBar = (ImageOperateLayout) findViewById(R.id.include_image_operate);
        controlBar.findViewById(R.id.tv_set_wallpaper).setOnClickListener(new SetWallpaperClickListener(this));
        // The background is set before the pager exists. If the current view has no bitmap,
        // showBackground returns early and the background stays as the layout defines it.
        showBackground(ImageCountManager.getInstance().getCurrentImageView().getCurBitmap());
        mainView = (ViewPager) findViewById(R.id.vp);
        mainView.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pages are blank views with no background. The desktop look comes from the
                // image behind them, and the pages only give the pager something to swipe.
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mainView.setOnPageChangeListener(new PagerChangeListener(this));
        mainView.setOnTouchListener(new PreviewTouchListener(this));
        // Shows the indicator for currentPage, which is still 0 here.
        pageIndicator.setBackgroundResource(getBackgroundResource(currentPage));
    }

    /**
     * Scales the picture to the screen's height and to twice its width, so the desktop pages
     * scroll over it.
     */
    private void showBackground(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Takes the larger of the two scales so the picture covers both dimensions. A 1080 by 1920
        // screen with a 1080 by 1920 bitmap gives max(2160/1080, 1920/1920) = 2, so the picture is
        // drawn at 2160 by 3840.
        float scale = Math.max(2f * pageWidth / bitmap.getWidth(),
                (float) getResources().getDisplayMetrics().heightPixels / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // setImageMatrix takes effect only when the ImageView's scale type is MATRIX.
        backgroundView.setImageMatrix(matrix);
        backgroundView.setImageBitmap(bitmap);
    }

    /**
     * @return the page indicator's picture for a desktop page, or -1 for none
     */
    int getBackgroundResource(int page) {
        // The range check keeps a page outside 0 to 2 from indexing past the array: page 1 gives
        // preview_page_1, and page 3 gives -1.
        return page >= 0 && page < INDICATORS.length ? INDICATORS[page] : -1;
    }

    /**
     * Fades the desktop out and the lock screen's look in.
     */
    void showDetail() {
        // The overlay shows the current time in the locale's short format. It is read once when
        // the detail opens and does not update.
        overlay.setText(DateFormat.getTimeInstance(DateFormat.SHORT)
                .format(new Date()));
        AlphaAnimation out = fade(1f, 0f);
        // The pager fades out first; its listener holds the fade-in to start when the fade-out
        // ends.
        out.setAnimationListener(new AlphaToShowListener(this, fade(0f, 1f)));
        mainView.startAnimation(out);
    }

    /**
     * Fades the lock screen's look out and the desktop in.
     */
    void hideDetail() {
        AlphaAnimation out = fade(1f, 0f);
        out.setAnimationListener(new AlphaToHideListener(this, fade(0f, 1f)));
        // This reverses the order of showDetail: the overlay fades out, and AlphaToHideListener
        // holds the fade-in.
        overlay.startAnimation(out);
    }

    private AlphaAnimation fade(float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(250);
        // Keeps the end alpha after the animation, so a view faded to 0 stays invisible until
        // another animation replaces this one.
        animation.setFillAfter(true);
        return animation;
    }

    void onImageClick() {
        // Posted to the pager's queue, so it runs after the current touch dispatch has returned.
        mainView.post(new FinishPreviewRunnable(this));
    }
}
