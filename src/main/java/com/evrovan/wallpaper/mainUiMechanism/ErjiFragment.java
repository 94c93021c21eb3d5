/*
 * Hosts a swipeable set of wallpaper category pages with a tab strip and a title bar. Shared
 * AppConfig state maps each page position to a CategoryTab and each category id to its cached
 * ImageListInfo. The pager adapter calls back into createItemView and destroyItemView, which
 * restore or save list scroll positions and start loads through ListLoader when a category has no
 * cached images. ListLoader reports results through the ErjiLoadListener callbacks, which switch
 * ListViewHelper between list, empty, timeout and failure states and record statistics. Title-bar
 * buttons forward to the host activity through ErjiActionListener.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.MainActivity;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.CategoryTab;
import com.evrovan.wallpaper.data.ImageListInfo;
import com.evrovan.wallpaper.mainUiMechanism.callback.TabCallback;
import com.evrovan.wallpaper.util.FeatureUtil;
import com.evrovan.wallpaper.util.StatisticsManager;

public class ErjiFragment extends Fragment implements ViewPager.OnPageChangeListener, TabCallback, PagerItemFactory, ErjiLoadListener {

    MainViewPager viewPager;
    PagerSlidingTabStrip tabStrip;
    View titleBar;
    /**
     * Screen width in pixels, taken in onCreate; getScrollDirection treats it as the width of one
     * page.
     */
    int pageWidth;

    /**
     * Set to the host activity in onAttach; every working title-bar click listener calls through
     * it.
     */
    ErjiActionListener actionListener = null;

    /**
     * Index current when a drag began and whether a drag is in progress; onPageScrollStateChanged
     * compares the index at idle against it.
     */
    private int startIndex = 0;
    private boolean scrolling = false;

    /**
     * Registered with this fragment in onCreateView and unregistered in onDestroy.
     */
    ListLoader listLoader = new ListLoader();
    public ListViewHelper viewHelper = new ListViewHelper(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException unless the host is a MainActivity that also
        // implements ErjiActionListener.
        MainActivity homeActivity = (MainActivity) activity;
        actionListener = (ErjiActionListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the views exist so load callbacks reach this fragment once
        // onActivityCreated calls init.
        listLoader.register(this);
        // Inflated without a parent, so the container is not used to resolve the root's layout
        // params.
        return View.inflate(getActivity(), R.layout.erji_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        titleBar = view.findViewById(R.id.layout_titlebar);
        viewPager = (MainViewPager) view.findViewById(R.id.vp);
        viewPager.setAdapter(new MainPagerAdapter(this));
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.strip);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);

        ImageView searchIcon = (ImageView) view.findViewById(R.id.iv_search);
        ImageView categoryIcon = (ImageView) view.findViewById(R.id.iv_category);
        // These no-op listeners are replaced further down by SearchClickListener and
        // CategoryClickListener, since a view keeps only its last click listener.
        searchIcon.setOnClickListener(searchClickListener);
        categoryIcon.setOnClickListener(categoryClickListener);

        tabStrip.notifyDataSetChanged();

        viewHelper.reset();
        // The arguments bundle must be present; a missing key simply passes null on to the loader
        // or to setTitle.
        String cateId = getArguments().getString("cate_id");
        String cateIdFirst = getArguments().getString("cate_id_first");
        listLoader.init(cateId, cateIdFirst);

        String title = getArguments().getString("title_name");
        setTitle(title);
        ImageView btnTools = (ImageView) view.findViewById(R.id.iv_tools);
        btnTools.setOnClickListener(new ToolsClickListener(this));
        ImageView btnCategory = (ImageView) view.findViewById(R.id.iv_category);
        btnCategory.setOnClickListener(new CategoryClickListener(this));
        ImageView btnSearch = (ImageView) view.findViewById(R.id.iv_search);
        btnSearch.setOnClickListener(new SearchClickListener(this));
        ImageView btnGame = (ImageView) view.findViewById(R.id.iv_game);
        btnGame.setOnClickListener(new GameClickListener(this));
        // With the feature off the game button is removed from layout, not just hidden.
        if (!FeatureUtil.isGameEnabled()) {
            btnGame.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the app name when the title is null or empty.
     */
    private void setTitle(String title) {
        TextView tvTitle = (TextView) getView().findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText(getResources().getString(R.string.app_name));
        } else {
            tvTitle.setText(title);
        }
    }

    /**
     * Rebuilds the screen from the same arguments. AppConfig is cleared before the pager and tab
     * strip are notified, then the helper is reset, the loader re-initialised with the stored
     * category ids and the helper resumed. Listeners set in onActivityCreated stay as they are.
     */
    public void reload() {
        AppConfig.getInstance().clear();
        viewPager.getAdapter().notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
        viewHelper.reset();
        String title = getArguments().getString("title_name");
        setTitle(title);
        String cateId = getArguments().getString("cate_id");
        String cateIdFirst = getArguments().getString("cate_id_first");
        listLoader.init(cateId, cateIdFirst);
        viewHelper.resume();
    }

    /**
     * @return 0 when scrolled to the start, 1 when scrolled to the last page, -1 otherwise
     */
    public int getScrollDirection() {
        // With pageWidth 1080 and 5 pages the last page sits at scrollX 4 × 1080 = 4320, which
        // returns 1; a partial offset such as 540 returns -1.
        int scrollX = viewPager.getScrollX();
        if (scrollX == 0) {
            return 0;
        } else if (scrollX == (viewPager.getAdapter().getCount() - 1) * pageWidth) {
            return 1;
        } else {
            return -1;
        }

    }

    /**
     * Counts the page views the pager currently holds as children, not the adapter's total.
     */
    public int getPageCount() {
        return viewPager.getChildCount();
    }

    /**
     * INVISIBLE and GONE both count as not visible.
     */
    public boolean isFilterVisible() {
        int visibility = getView().findViewById(R.id.ll).getVisibility();
        return (visibility == View.VISIBLE);
    }

    /**
     * TabCallback showing or hiding this tab resumes or pauses the list helper.
     */
    @Override
    public void onShow() {
        viewHelper.resume();
    }

    @Override
    public void onHide() {
        viewHelper.pause();
    }

    /**
     * Builds the page for a position, tags it with that position for refreshPages and adds it to
     * the container; returns null when AppConfig has no tab there. Cached images are shown at the
     * saved scroll position, otherwise a load starts; either way refreshCategory is called for the
     * category.
     */
    @Override
    public View createItemView(ViewGroup container, int position) {
        View view = null;
        CategoryTab category = AppConfig.getInstance().getCategoryTab(position);
        if (category != null) {
            view = viewHelper.createItemView(getActivity(), position, category.cateId);
            view.setTag(position);
            container.addView(view);

            // Before Honeycomb each page add runs refreshPages, which frees off-screen thumbnails
            // and restores only the current page.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                refreshPages(container);
            } else {
                final PullDownListView listView = (PullDownListView) view.findViewById(R.id.lv_image);
                // The category id tag lets destroyItemView find the ImageListInfo to save the
                // scroll position into.
                listView.setTag(category.cateId);
                ImageListInfo info = AppConfig.getInstance().getImageListInfo(category.cateId);
                if (info != null && info.images != null && info.images.size() != 0) {
                    listView.getMultipleAdapter().notifyDataSetChanged();
                    listView.setSelection(info.scrollPosition);
                    viewHelper.updateFooter(info.footerFlag == 0, listView.getFooterView());
                    int currentIndex = AppConfig.getInstance().getCurrentIndex();
                    // The update hint shows only for the page that is current, and updateCount is
                    // zeroed so it shows once.
                    if (info.updateCount != 0 && currentIndex == position) {
                        String text = this.getActivity().getString(R.string.update_wp_count, info.updateCount);
                        TextView tvUpdateResult = (TextView) titleBar.findViewById(R.id.update_result);
                        viewHelper.showUpdateHint(text, tvUpdateResult);
                        info.updateCount = 0;
                    }
                } else if (category != null) {
                    listLoader.load(category.cateId, category.cateIdFirst);
                }
                if (category != null) {
                    listLoader.refreshCategory(category.cateId);
                }
            }
        }
        return view;
    }

    @Override
    public void destroyItemView(ViewGroup container, int position, Object object) {
        // The object must be the RelativeLayout built in createItemView, containing the list view.
        RelativeLayout layout = (RelativeLayout) object;
        PullDownListView listView = (PullDownListView) layout.findViewById(R.id.lv_image);
        // The first visible row is saved before removal so createItemView can restore it with
        // setSelection.
        int pos = listView.getFirstVisiblePosition();
        Object tag = listView.getTag();
        if (tag != null) {
            String cateIdFirst = "" + tag;
            ImageListInfo info = AppConfig.getInstance().getImageListInfo(cateIdFirst);
            if (info != null) {
                info.scrollPosition = pos;
            }
        }
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stored first because refreshPages, onFailure, reloadPage and the swipe statistics all
        // read the current index from AppConfig.
        AppConfig.getInstance().setCurrentIndex(position);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            refreshPages(viewPager);
        } else {
            ImageListInfo info = AppConfig.getInstance().getListInfoAt(position);
            // Zeroing updateCount means each batch of updates is announced once, whether here or
            // in createItemView.
            if (info != null && info.updateCount != 0) {
                String text = this.getActivity().getString(R.string.update_wp_count, info.updateCount);
                TextView tvUpdateResult = (TextView) titleBar.findViewById(R.id.update_result);
                viewHelper.showUpdateHint(text, tvUpdateResult);
                info.updateCount = 0;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Example: a drag from page 2 to 3 records 115 with the name of tab 3, from 3 back to 2
        // records 116, and a drag that settles on its start page records nothing.
        if (i == ViewPager.SCROLL_STATE_DRAGGING) {
            startIndex = AppConfig.getInstance().getCurrentIndex();
            scrolling = true;
        } else if (i == ViewPager.SCROLL_STATE_IDLE) {
            if (scrolling) {
                final int endIndex = AppConfig.getInstance().getCurrentIndex();
                if (endIndex > startIndex) {
                    //向左滑动
                    String stat = AppConfig.getInstance().getCategoryName(endIndex);
                    if (stat != null) {
                        StatisticsManager.getInstance().record(115, stat);
                    }
                } else if (endIndex < startIndex) {
                    //向右滑动
                    String stat = AppConfig.getInstance().getCategoryName(endIndex);
                    if (stat != null) {
                        StatisticsManager.getInstance().record(116, stat);
                    }
                }
            }
            // Cleared on every idle, so a page change that settles without a drag, such as a tab
            // tap, is not recorded.
            scrolling = false;
        }
    }

    // Releases thumbnails of pages that are not shown and refreshes the current one.
    private void refreshPages(ViewGroup container) {
        // Each page is tagged with its Integer position by createItemView; untagged children are
        // skipped.
        int count = container.getChildCount();
        View theVisibleView = null;
        int visiblePosition = -1;
        // The container must be a MainViewPager; its current item decides which page keeps its
        // images.
        int pageIndex = ((MainViewPager) container).getCurrentItem();
        for (int i = 0; i < count; i++) {
            RelativeLayout layout = (RelativeLayout) container.getChildAt(i);
            Object tag = layout.getTag();
            if (tag != null) {
                int idx = (Integer) tag;
                if (idx != pageIndex) {
                    ImageRecycler.clearThumbnails(layout, idx);
                } else {
                    theVisibleView = layout;
                    visiblePosition = idx;
                }
            }
        }

        if (theVisibleView != null) {
            PullDownListView listView = (PullDownListView) theVisibleView.findViewById(R.id.lv_image);
            // Clears the loading flag that ImageRecycler sets on pages before Honeycomb, now that
            // this page is the visible one.
            AppConfig.getInstance().setLoading(visiblePosition, false);
            CategoryTab category = AppConfig.getInstance().getCategoryTab(pageIndex);
            if (category != null) {
                ImageListInfo info = AppConfig.getInstance().getImageListInfo(category.cateId);
                if (info != null && info.images != null && info.images.size() != 0) {
                    listView.getMultipleAdapter().notifyDataSetChanged();
                    listView.setSelection(info.scrollPosition);
                    viewHelper.updateFooter(info.footerFlag == 0, listView.getFooterView());
                    if (info.updateCount != 0) {
                        String text = this.getActivity().getString(R.string.update_wp_count, info.updateCount);
                        TextView tvUpdateResult = (TextView) titleBar.findViewById(R.id.update_result);
                        viewHelper.showUpdateHint(text, tvUpdateResult);
                        info.updateCount = 0;
                    }
                } else if (category != null) {
                    listLoader.load(category.cateId, category.cateIdFirst);
                }
                if (category != null) {
                    listLoader.refreshCategory(category.cateId);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the loader and clears shared AppConfig so state built for this fragment
        // is not left behind.
        listLoader.unregister(this);
        AppConfig.getInstance().clear();
    }

    @Override
    public void onTabs(String cateId, LoadResult result) {
        // Type 1 shows the empty-tabs state for the category; any other type shows and then hides
        // the loading indicator, leaving it hidden.
        if (result.getType() == 1) {
            viewHelper.showTabsEmpty(cateId);
        } else {
            viewHelper.showLoading();
            viewHelper.hideLoading();
        }
    }

    @Override
    public void onList(String cateId, LoadResult result) {
        // Type 1 results never switch this category to its list.
        if (result.getType() != 1) {
            viewHelper.showList(cateId);
        }
    }

    @Override
    public void onEmpty(String cateId, LoadResult result) {
        // Type 1 only records 120; type 2 marks the category loaded, passing whether the result
        // came from cache, and records 121; type 4 shows the empty view and records 120; other
        // types do nothing.
        if (result.getType() == 1) {
            StatisticsManager.getInstance().record(120, cateId);
        } else {
            switch (result.getType()) {
                case 2:
                    boolean doAtEnd = result.isFromCache();
                    viewHelper.setLoaded(cateId, doAtEnd);
                    StatisticsManager.getInstance().record(121, cateId);
                    break;
                case 4:
                    viewHelper.showEmpty(cateId);
                    StatisticsManager.getInstance().record(120, cateId);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTimeout(String cateId, LoadResult result) {
        // Both branches record 121; only type 1 shows the timeout view, others just mark the
        // category loaded.
        if (result.getType() == 1) {
            viewHelper.showTimeout(cateId);
            StatisticsManager.getInstance().record(121, cateId);
        } else {
            boolean doAtEnd = result.isFromCache();
            viewHelper.setLoaded(cateId, doAtEnd);
            StatisticsManager.getInstance().record(121, cateId);
        }
    }

    @Override
    public void onFailure(String cateId, LoadResult result) {
        // Types 7, 9 and 8 show a message; 9 and 8 also refresh the tab current in AppConfig,
        // which need not be cateId. Other types are ignored.
        if (result.getType() == 7) {
            viewHelper.showFailure(cateId, this.getString(R.string.net_err));
        } else if (result.getType() == 9) {
            viewHelper.showFailure(cateId, this.getString(R.string.cur_wp_is_new));
            int index = AppConfig.getInstance().getCurrentIndex();
            String id = AppConfig.getInstance().getCategoryTabs().get(index).cateId;
            listLoader.refreshCategory(id);
        } else if (result.getType() == 8) {
            viewHelper.showError(cateId);
            int index = AppConfig.getInstance().getCurrentIndex();
            String id = AppConfig.getInstance().getCategoryTabs().get(index).cateId;
            listLoader.refreshCategory(id);
        }
    }

    /**
     * The index argument is not read; cancel is called on the loader as a whole.
     */
    public void cancelLoading(int index) {
        listLoader.cancel();

    }

    /**
     * Ignores index and reloads the tab current in AppConfig; a null tab there throws
     * NullPointerException.
     */
    public void reloadPage(int index) {
        AppConfig cfg = AppConfig.getInstance();
        CategoryTab category = cfg.getCategoryTab(cfg.getCurrentIndex());
        listLoader.load(category.cateId, category.cateIdFirst);
        listLoader.refreshCategory(category.cateId);
    }

    /**
     * Ignores index and calls refresh on the loader.
     */
    public void refreshTab(int index) {
        listLoader.refresh();
    }

    /**
     * Opens the preview screen for a tapped image.
     */
    ImageClickListener imageClickListener = new ImagePreviewClickListener(this);

    /**
     * Placeholder listeners set on the search and category icons before the working ones take
     * their place.
     */
    private View.OnClickListener searchClickListener = new NoopSearchClickListener(this);

    private View.OnClickListener categoryClickListener = new NoopCategoryClickListener(this);

    private View.OnClickListener unusedClickListener = new NoopClickListener(this);
}
