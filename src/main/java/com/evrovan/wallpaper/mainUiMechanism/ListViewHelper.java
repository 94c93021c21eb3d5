/*
 * Shows, for one ErjiFragment, how far loading has got: first for the tab row as a whole, then for
 * each tab's page. reset must run first, since it builds tabsView beside the pager and every
 * tabs-level call (showLoading, hideLoading, showTabsEmpty) uses it. Pages built by createItemView
 * read their rows and lead picture from AppConfig by category id. That way the loader's callbacks
 * (setLoaded, showEmpty, showTimeout, showError) only have to find the page by id and redraw it.
 * The paused flag is shared with every page's load-more listener, and the retry buttons hand work
 * back to the fragment and its listLoader.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.FeaturedImage;
import com.evrovan.wallpaper.data.ImageListInfo;
import com.evrovan.wallpaper.data.WallpaperItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evrovan.wallpaper.util.UiUtils;

import java.util.ArrayList;

/**
 * Builds the page of each tab of an ErjiFragment and shows the states of the tabs and pages: a
 * loading or failure view in place of the pager until the tabs are there, and on each page its
 * list, or a loading or failure view with a retry button.
 */
public class ListViewHelper {
    final ErjiFragment fragment;
    /**
     * Stands in place of the pager while the tabs load or when they failed.
     */
    private EmptyView tabsView;
    /**
     * Set while a side panel covers the page; no further pages are loaded meanwhile.
     */
    private boolean paused;
    /**
     * Banner pictures are cached in memory and on disk, so showBanner, which runs again on every
     * setLoaded, can be served from the caches.
     */
    private final DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisk(true).build();

    public ListViewHelper(ErjiFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Back to the loading state of a fresh start.
     */
    public void reset() {
        // tabsView is built once and kept across resets; its retry button reloads the whole
        // fragment rather than a single page.
        if (tabsView == null) {
            tabsView = new EmptyView(fragment.getActivity());
            tabsView.setBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.reload();
                }
            });
            // The pager's parent must be a LinearLayout. A zero height with weight 1 lets tabsView
            // take the space left over in that column, where the pager is hidden while tabsView
            // shows.
            LinearLayout root = (LinearLayout) fragment.viewPager.getParent();
            root.addView(tabsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        paused = false;
        showLoading();
    }

    public void resume() {
        paused = false;
        // Every child of the pager must be a page from createItemView, since each is cast to its
        // list with id lv_image; only pages the pager holds now are redrawn.
        for (int i = 0; i < fragment.viewPager.getChildCount(); i++) {
            PullDownListView listView = (PullDownListView) fragment.viewPager.getChildAt(i).findViewById(R.id.lv_image);
            listView.getMultipleAdapter().notifyDataSetChanged();
        }
    }

    public void pause() {
        paused = true;
    }

    /**
     * A page: the list's lead picture, where it has one, over the tab's two-column list, over its
     * loading or failure view, which the list replaces once it has rows.
     */
    public View createItemView(Activity activity, final int position, final String cateId) {
        RelativeLayout page = new RelativeLayout(activity);
        ImageView banner = new ImageView(activity);
        banner.setId(R.id.iv_banner);
        banner.setVisibility(View.GONE);
        banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(banner, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dipToPx(activity, 150)));

        final PullDownListView listView = new PullDownListView(activity);
        listView.setId(R.id.lv_image);
        ListAdapter adapter = new ListAdapter(activity);
        adapter.setItemListener(fragment.imageClickListener);
        adapter.setDataSource(new TabImages(cateId));
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onReachEnd() {
                // Checked at the moment the end is reached, so a page that reaches its end while
                // paused asks for nothing, and resume does not ask for it later.
                if (!paused) {
                    fragment.listLoader.loadMore(cateId);
                }
            }
        });
        listView.setMultipleAdapter(adapter);
        listView.setPullDownListener(new Runnable() {
            @Override
            public void run() {
                // The position is captured when the page is built; a pull asks the fragment to
                // refresh the tab at that index.
                fragment.refreshTab(position);
            }
        });
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.BELOW, R.id.iv_banner);
        page.addView(listView, listParams);

        EmptyView emptyView = new EmptyView(activity);
        emptyView.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EmptyView) listView.getEmptyView()).setState(0);
                // The empty view was just set back to the loading state that showLoading also
                // uses, before the reload starts, so a failure reported during the reload is not
                // overwritten by it.
                fragment.reloadPage(position);
            }
        });
        page.addView(emptyView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // As the list's empty view it shows only while the adapter has no rows, and because it is
        // added after the list it lies on top of it.
        listView.setEmptyView(emptyView);
        // Draws the lead picture already in AppConfig, if any; setLoaded repeats this once the
        // list arrives.
        showBanner(page, cateId);
        return page;
    }

    /**
     * Shows the picture that leads the tab's list, or hides its place when the list has none.
     */
    private void showBanner(View page, String cateId) {
        ImageListInfo info = AppConfig.getInstance().getImageListInfo(cateId);
        FeaturedImage lead = info == null ? null : info.featuredImage;
        ImageView banner = (ImageView) page.findViewById(R.id.iv_banner);
        banner.setVisibility(lead == null ? View.GONE : View.VISIBLE);
        if (lead != null) {
            ImageLoader.getInstance().displayImage(lead.url, banner, bannerOptions);
        }
    }

    /**
     * @param show true while the tab has more pages
     */
    public void updateFooter(boolean show, View footer) {
        // The text and click are reset on every call, which undoes the retry offer that showError
        // puts on the footer; the footer must be a TextView.
        footer.setVisibility(show ? View.VISIBLE : View.GONE);
        ((TextView) footer).setText("正在加载更多…");
        footer.setOnClickListener(null);
    }

    /**
     * Shows the text in the title bar for three seconds.
     */
    public void showUpdateHint(String text, final TextView hintView) {
        hintView.setText(text);
        hintView.setVisibility(View.VISIBLE);
        hintView.postDelayed(new Runnable() {
            @Override
            public void run() {
                hintView.setVisibility(View.GONE);
            }
        }, 3000);
    }

    public void showLoading() {
        tabsView.setState(0);
        tabsView.setVisibility(View.VISIBLE);
        fragment.viewPager.setVisibility(View.GONE);
    }

    /**
     * The tabs are there: the pager and strip are rebuilt and turned to the current tab.
     */
    public void hideLoading() {
        tabsView.setVisibility(View.GONE);
        // The pager is shown and its adapter notified before the item is set, and the strip is
        // rebuilt last, because the strip reads the pager's current item to colour the selected
        // tab.
        fragment.viewPager.setVisibility(View.VISIBLE);
        fragment.viewPager.getAdapter().notifyDataSetChanged();
        // false turns to the saved index without the page-turn animation.
        fragment.viewPager.setCurrentItem(AppConfig.getInstance().getCurrentIndex(), false);
        fragment.tabStrip.notifyDataSetChanged();
    }

    public void showTabsEmpty(String cateId) {
        tabsView.setState(2);
        tabsView.setVisibility(View.VISIBLE);
        fragment.viewPager.setVisibility(View.GONE);
    }

    public void showList(String cateId) {
        setLoaded(cateId, false);
    }

    /**
     * Redraws the tab's page from its list.
     */
    public void setLoaded(String cateId, boolean fromCache) {
        PullDownListView listView = findList(cateId);
        ImageListInfo info = AppConfig.getInstance().getImageListInfo(cateId);
        // Does nothing when the tab's page is not built or its list is not in AppConfig; a page
        // built later draws from AppConfig anyway.
        if (listView != null && info != null) {
            showBanner((View) listView.getParent(), cateId);
            listView.getMultipleAdapter().notifyDataSetChanged();
            // A footerFlag of 0 keeps the loading-more footer shown; any other value hides it.
            updateFooter(info.footerFlag == 0, listView.getFooterView());
        }
    }

    /**
     * The tab has no wallpapers: the page says that none were found.
     */
    public void showEmpty(String cateId) {
        showState(cateId, 3);
    }

    /**
     * The tab's list could not be loaded.
     */
    public void showTimeout(String cateId) {
        showState(cateId, 1);
    }

    public void showFailure(String cateId, String message) {
        // Only a toast: the page keeps its rows and its state.
        UiUtils.showToast(fragment.getActivity(), message);
    }

    /**
     * The next page could not be loaded: the footer offers to try again.
     */
    public void showError(final String cateId) {
        PullDownListView listView = findList(cateId);
        if (listView != null) {
            listView.getFooterView().setText("加载失败，点击重试");
            // The click asks listLoader for the next page directly; the next updateFooter takes
            // this listener off again.
            listView.getFooterView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.listLoader.loadMore(cateId);
                }
            });
        }
    }

    private void showState(String cateId, int state) {
        PullDownListView listView = findList(cateId);
        if (listView != null) {
            ((EmptyView) listView.getEmptyView()).setState(state);
        }
    }

    /**
     * @return the list of the tab's page, or null when the page is not built
     */
    private PullDownListView findList(String cateId) {
        // Only pages the pager holds now are searched, and a page matches when its list's tag
        // equals cateId; cateId must not be null.
        for (int i = 0; i < fragment.viewPager.getChildCount(); i++) {
            PullDownListView listView = (PullDownListView) fragment.viewPager.getChildAt(i).findViewById(R.id.lv_image);
            if (cateId.equals(listView.getTag())) {
                return listView;
            }
        }
        return null;
    }

    /**
     * The rows of a tab's page: its list in AppConfig, two wallpapers a row.
     */
    static class TabImages extends ImageGridAdapter {
        private final String cateId;

        TabImages(String cateId) {
            this.cateId = cateId;
        }

        @Override
        protected boolean isDetailPage() {
            return true;
        }

        @Override
        protected ArrayList<WallpaperItem> getImages() {
            // Read anew on every call, so the rows always follow what AppConfig holds.
            ImageListInfo info = AppConfig.getInstance().getImageListInfo(cateId);
            return info == null ? null : info.images;
        }

        @Override
        protected String getRootPath() {
            return AppConfig.getInstance().getImageListInfo(cateId).rootSite;
        }
    }
}
