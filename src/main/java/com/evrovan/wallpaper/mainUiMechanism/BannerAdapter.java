/*
 * Builds each banner page in code: a dark frame, a center-cropped picture loaded by Universal
 * Image Loader and a title at the bottom left. getCount and instantiateItem both go through the
 * BannerPagerModel, which maps pager positions to items and real indices, so setPagerModel must be
 * called before the pager asks for pages. Clicks report the real index to the listener. The
 * listener is read at click time, so setting it after the pages exist still works.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.wallpaper.data.BannerItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The pages of the home banner: each banner's picture with its title. The pages and their order
 * come from a BannerPagerModel, whose extra end pages let the banner loop.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private HeaderItemClickListener listener;
    private BannerPagerModel pagerModel;
    /**
     * One options object shared by all pages, with memory and disk caching, so a revisited page's
     * picture can come from a cache.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisk(true).build();

    public BannerAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(HeaderItemClickListener listener) {
        this.listener = listener;
    }

    void setPagerModel(BannerPagerModel pagerModel) {
        this.pagerModel = pagerModel;
    }

    @Override
    public int getCount() {
        return pagerModel.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page is built again when the banners change.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so
        // no page keeps an old banner's picture or title.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pager position and banner index differ on looping pages; the listener gets the real
        // index, so a copy page and its original report the same banner.
        final int index = pagerModel.getRealPosition(position);
        BannerItem banner = pagerModel.getItem(position);
        FrameLayout page = new FrameLayout(context);
        page.setBackgroundColor(Color.DKGRAY);
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setText(banner.title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setShadowLayer(4, 0, 2, Color.BLACK);
        // 12 dp in pixels, truncated: density 2.0 gives 24 px, and the bottom padding doubles that
        // to 48 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, 2 * padding);
        page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        // The picture arrives asynchronously; until then the dark page background shows.
        ImageLoader.getInstance().displayImage(banner.picUrl, picture, options);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHeaderItem(index);
                }
            }
        });
        // The page must be in the container before it is returned, and the returned view is the
        // key that isViewFromObject compares by identity.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem returned, since that view is the key.
        container.removeView((View) object);
    }
}
