/*
 * Main screen fragment: it builds a list with a banner pager header, a dot indicator, an empty
 * view and a footer, then asks ListLoader to load category data. When onCategoryLoaded reports
 * back, the data goes into AppConfig, both adapters are refreshed and the banner starts at its
 * first real page. Banner and list clicks open other screens with a slide transition and a
 * statistics event. BannerTimer auto-scrolls the banner from onResume to onPause, and the loader
 * registration lasts from onCreateView to onDestroyView.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.FeedbackActivity;
import com.evrovan.wallpaper.ImagePreviewActivity;
import com.evrovan.wallpaper.MainActivity;
import com.evrovan.wallpaper.PushWebViewActivity;
import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.BannerItem;
import com.evrovan.wallpaper.data.CategoryInfo;
import com.evrovan.wallpaper.imagemanager.ImageManageActivity;
import com.evrovan.wallpaper.imagemanager.ImageManageListActivity;
import com.evrovan.wallpaper.mainUiMechanism.callback.CategoryCallback;
import com.evrovan.wallpaper.push.PushMessage;
import com.evrovan.wallpaper.util.FeatureUtil;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.PreviewSource;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.UiUtils;

import java.util.List;

/**
 * Serves as the loader callback, the banner adapter's click listener and the list adapter's
 * listener, so all of these events arrive here.
 */
public class MainFragment extends Fragment implements CategoryCallback,HeaderItemClickListener,RecommendEntryListener {

    private MainPageListView listView;
    private MainListAdapter listAdapter;
    ErjiActionListener mainCallback = null;
    private ListItemOpenListener itemListener = null;
    private HeaderLayout headerLayout;
    /**
     * Created in the constructor and shared with EmptyRetryListener, which reloads through it.
     */
    ListLoader listLoader = null;
    /**
     * Package-private so the banner listener, model and timer classes can reach these fields
     * directly.
     */
    HeaderViewPager bannerPager;
    BannerAdapter bannerAdapter;
    DotView dotView;
    BannerPagerModel bannerModel;
    private BannerTimer bannerTimer;

    /**
     * The helpers only keep the fragment reference, so they can exist before any view does; the
     * views they use are set in onActivityCreated.
     */
    public MainFragment() {
        bannerModel = new BannerPagerModel(this);
        listLoader = new ListLoader();
        bannerTimer = new BannerTimer(this);
    }

    private void addEmptyView()
    {
        // Inflated against listView so its layout attributes resolve, but not attached; it is then
        // added to the list's parent beside the list, and setEmptyView makes the list show it
        // whenever the adapter has no rows.
        EmptyView emptyView = (EmptyView)getActivity().getLayoutInflater().inflate(R.layout.view_image_list_empty, listView, false);
        emptyView.setOnClickListener(new EmptyClickListener(this));
        emptyView.setBtnOnClickListener(new EmptyRetryListener(this,emptyView));
        ViewGroup oldParent = (ViewGroup)listView.getParent();
        oldParent.addView(emptyView);
        listView.setEmptyView(emptyView);
    }

    public boolean isBannerDragging() {
        return bannerPager.isDragging();
    }



    /**
     * Registers with listLoader; onDestroyView unregisters, so the two calls must stay paired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the list, header and footer are wired in onActivityCreated,
        // once getView() returns this view.
        View view = View.inflate(getActivity(), R.layout.main_fragment, null);
        listLoader.register(this);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // These casts throw ClassCastException unless the host is a MainActivity that also
        // implements ErjiActionListener and ListItemOpenListener.
        MainActivity mainActivity = (MainActivity) activity;
        mainCallback = (ErjiActionListener)getActivity();
        itemListener = (ListItemOpenListener)getActivity();
    }

    @Override
    public void onCategoryLoaded(CategoryInfo categoryInfo,LoadResult result) {
        // status 1: loading failed
        if (result.getStatus() == 1) {
            showErrorState();
            return;
        }

        // bannerModel reads its counts from AppConfig, so the data must be stored before the
        // adapters are notified.
        AppConfig.getInstance().setCategoryInfo(categoryInfo);
        listAdapter.notifyDataSetChanged();
        bannerPager.getAdapter().notifyDataSetChanged();
        int bannerCount = categoryInfo.banners.size();
        // The dot count is the number of real banners, without the two loop pages.
        dotView.setDotCount(bannerCount);
        dotView.invalidate();

        // Page 1 is the first real banner, not the leading loop page.
        bannerPager.setCurrentItem(bannerModel.getFirstPosition());
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.onDataLoaded();
    }

    @Override
    public void onRecommendItemClick(String title, String key) {
        // Opens the thumbnail list in recommended mode for the given key, then logs event 132 with
        // the title and AppConfig's statistics label.
        Intent it = new Intent(getActivity(), ThumbnailListActivity.class);
        it.putExtra("type", "TYPE_RECOMMENDED");
        it.putExtra("key", key);
        startActivity(it);
        getActivity().overridePendingTransition(R.anim.activity_in_from_left, R.anim.stay);
        String label = AppConfig.getInstance().getStatLabel();
        StatisticsManager.getInstance().onEvent(132, title, label);
    }

    /**
     * Maps type ids 101 to 105 to indexes 0 to 4, and any other number to 5; an empty or null
     * string gives 0. Example: "103" gives 2, while "abc" is parsed as 0 and so gives 5.
     */
    protected int parseTypeIndex(String typeId) {
        if (!TextUtils.isEmpty(typeId)) {
            int id;
            int result = 0;
            try {
                id = Integer.valueOf(typeId);
            } catch (NumberFormatException e) {
                id = 0;
            }
            switch (id) {
                case 101:
                    result = 0;
                    break;
                case 102:
                    result = 1;
                    break;
                case 103:
                    result = 2;
                    break;
                case 104:
                    result = 3;
                    break;
                case 105:
                    result = 4;
                    break;
                default:
                    result = 5;
                    break;
            }
            return result;
        }
        return 0;

    }

    public void showErrorState() {
        // Needs addEmptyView to have run in onActivityCreated, because the empty view is attached
        // there.
        EmptyView emptyView = (EmptyView) listView.getEmptyView();
        emptyView.setState(1);

    }

    @Override
    public void onDailyItemClick(int index) {
        Intent it = new Intent(getActivity(), ImagePreviewActivity.class);
        it.putExtra("type", PreviewSource.MY_DIALY_MAINPAGE);
        it.putExtra("index", index);
        // Started through the activity, so its onActivityResult receives request code 1.
        getActivity().startActivityForResult(it, 1);

        getActivity().overridePendingTransition(R.anim.in_to_top,R.anim.stay);
        // index + 1 is summed as numbers before joining the string, so index 2 logs the label "3".
        StatisticsManager.getInstance().onEvent(131, "daily", index + 1 + "");
    }

    /**
     * The preview pages through the hot list as its image list.
     */
    @Override
    public void onHotItemClick(int index) {
        listLoader.useHotList();
        Intent it = new Intent(getActivity(), ImagePreviewActivity.class);
        it.putExtra("type", PreviewSource.MY_HOT_MAINPAGE);
        it.putExtra("index", index);
        getActivity().startActivityForResult(it, 1);

        getActivity().overridePendingTransition(R.anim.in_to_top,R.anim.stay);
        StatisticsManager.getInstance().onEvent(131, "recommend", index + 1 + "");
    }

    @Override
    public void onClickHeaderItem(int position) {
        // position indexes AppConfig's banner list directly; with no banners loaded it returns
        // before any navigation or statistics event.
        List<BannerItem> bannerList = AppConfig.getInstance().getBanners();
        if (bannerList == null) {
            return;
        }
        BannerItem banner = bannerList.get(position);
        SilentLog.logDebug("TAG","[MainFragment][onClickHeaderItem][type:"+banner.type+"]");
        // Type 0 opens a topic or the daily or hot list, 1 a web page, 2 a keyword list, 3
        // feedback, 5 image management and 6 search; any other type only logs the event.
        switch (banner.type) {
            case 0:
                // topicId must not be null; "100" opens the daily list, "0" opens the hot list,
                // and any other id goes to the host activity through onTopicSelected.
                if (banner.topicId.equals("100")) {
                    Intent it = new Intent(getActivity(), ThumbnailListActivity.class);
                    it.putExtra("type", "TYPE_DAILY");
                    startActivity(it);
                    getActivity().overridePendingTransition(R.anim.activity_in_from_left, R.anim.stay);
                } else if (banner.topicId.equals("0")) {
                    Intent it = new Intent(getActivity(), ThumbnailListActivity.class);
                    it.putExtra("type", "TYPE_HOT");
                    startActivity(it);
                    getActivity().overridePendingTransition(R.anim.activity_in_from_left, R.anim.stay);

                } else {
                    itemListener.onTopicSelected(banner.topicId,banner.topicName);
                }
                break;
            case 1:
                Intent it = new Intent(getActivity(), PushWebViewActivity.class);
                // The web screen takes a PushMessage, so one is built carrying the banner url in
                // both of its url fields.
                PushMessage msg = new PushMessage();
                msg.setUrl(banner.url);
                msg.setContentUrl(banner.url);
                it.putExtra("message", msg);
                it.putExtra("enterType", 2);
                startActivity(it);
                getActivity().overridePendingTransition(R.anim.activity_in_from_left, R.anim.stay);
                break;
            case 2:
                // The keyword fields are stored in the shared AppConfig rather than in the intent.
                AppConfig.getInstance().setKeywordTitle(banner.keywordTitle);
                AppConfig.getInstance().setKeywordInfo(banner.keywordInfo);
                AppConfig.getInstance().setKeywordDesc(banner.keywordDesc);
                AppConfig.getInstance().setKeywordData(banner.keywordData);
                Intent intent = new Intent(getActivity(), ThumbnailListActivity.class);
                intent.putExtra("type", "TYPE_RECOMMENDED");
                intent.putExtra("key", banner.keyword);
                // The banner's picture leads the list.
                intent.putExtra("banner_id", banner.id);
                intent.putExtra("pic_rect", banner.picUrl);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in_from_left, R.anim.stay);
                break;
            case 3:
                ((WallpaperApplication)getActivity().getApplicationContext()).feedbackFromBanner = true;
                Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(feedbackIntent);
                getActivity().overridePendingTransition(R.anim.activity_in_from_left, R.anim.stay);
                break;
            case 5:
                Intent manageIntent = new Intent(getActivity(), ImageManageActivity.class);
                int typeIndex = parseTypeIndex(banner.manageType);
                // Indexes 0 to 4 go to ImageManageActivity as showtype, and 5 switches to
                // ImageManageListActivity instead; for example, manageType "102" gives showtype 1.
                if (typeIndex >= 0 && typeIndex <= 4) {
                    manageIntent.putExtra("showtype", typeIndex);
                } else if (typeIndex == 5) {
                    manageIntent = new Intent(getActivity(), ImageManageListActivity.class);
                }
                manageIntent.putExtra("result", "");
                startActivity(manageIntent);
                getActivity().overridePendingTransition(R.anim.activity_in_from_left, R.anim.stay);
                break;
            case 6:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                searchIntent.putExtra("search_key", banner.keyword);
                getActivity().startActivity(searchIntent);
                getActivity().overridePendingTransition(R.anim.activity_in_from_left, R.anim.stay);
                break;
            default:
                break;

        }
        // Reached after every type, including unknown ones, logging event 128 with the banner id
        // and title.
        StatisticsManager.getInstance().onEvent(128, banner.id, banner.title);
    }

    @Override
    public void onDailyMoreClick() {
        Intent it = new Intent(getActivity(), ThumbnailListActivity.class);
        it.putExtra("type", "TYPE_DAILY");
        startActivity(it);
        getActivity().overridePendingTransition(R.anim.activity_in_from_left, R.anim.stay);
        // The "more" entry logs label "0", while item clicks log 1-based indexes.
        StatisticsManager.getInstance().onEvent(131, "daily", 0 + "");
    }

    @Override
    public void onHotMoreClick() {
        Intent it = new Intent(getActivity(), ThumbnailListActivity.class);
        it.putExtra("type", "TYPE_HOT");
        startActivity(it);
        getActivity().overridePendingTransition(R.anim.activity_in_from_left, R.anim.stay);
        StatisticsManager.getInstance().onEvent(131, "recommend", 0 + "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (MainPageListView) getView().findViewById(R.id.lv);

        // A cache colour hint of 0 and a transparent selector stop the list from drawing its own
        // background and row highlight.
        listView.setCacheColorHint(0);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        headerLayout = (HeaderLayout) View.inflate(getActivity(), R.layout.header_banner, null);
        // The header is fixed at 210 dp, converted to pixels for the current screen density.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dipToPx(getActivity(), 210));

        headerLayout.setLayoutParams(params);
        View container = headerLayout.findViewById(R.id.vp);
        ViewGroup.LayoutParams pp =  container.getLayoutParams();
        // The params object is edited in place before the header is first laid out, so the pager
        // container gets the same 210 dp height when it is measured.
        pp.height = UiUtils.dipToPx(getActivity(),210);



        bannerAdapter = new BannerAdapter(getActivity());
        bannerAdapter.setOnItemClickListener(this);
        // The adapter gets the same bannerModel as the page listener, so both share one
        // page-to-banner mapping.
        bannerAdapter.setPagerModel(bannerModel);

        bannerPager = (HeaderViewPager) headerLayout.findViewById(R.id.vp);
        bannerPager.setAdapter(bannerAdapter);

        // Header and footer are added before setAdapter, which older Android versions require for
        // ListView.
        listView.addHeaderView(headerLayout);

        listView.setHeaderViewPager(bannerPager);

        // Must come after listView is found, because it attaches the empty view to listView's
        // parent.
        addEmptyView();



        dotView = (DotView) headerLayout.findViewById(R.id.dv);
        dotView.init();

        LinearLayout loadMore = (LinearLayout)View.inflate(getActivity(),R.layout.main_page_load_more,null);
        ViewGroup.LayoutParams lp =  loadMore.findViewById(R.id.rl).getLayoutParams();
        lp.height = UiUtils.dipToPx(getActivity(), 50);
        listView.addFooterView(loadMore);
        loadMore.setOnClickListener(new RecommendsMoreClickListener(this));

        listAdapter = new MainListAdapter(getActivity());
        listView.setAdapter(listAdapter);
        listAdapter.setListener(this);

        // Loading starts only after the adapters, dot view and empty view exist, because
        // onCategoryLoaded and showErrorState use them.
        listLoader.load();

        View root = getView();

        TextView titleView = (TextView)(root.findViewById(R.id.tv_title));

        titleView.setText(getResources().getString(R.string.app_name));
        root.findViewById(R.id.iv_tools).setOnClickListener(new MainToolsClickListener(this));
        root.findViewById(R.id.iv_category).setOnClickListener(new MainCategoryClickListener(this));
        root.findViewById(R.id.iv_search).setOnClickListener(new MainSearchClickListener(this));
        root.findViewById(R.id.iv_game).setOnClickListener(new MainGameClickListener(this));
        if (!FeatureUtil.isGameEnabled()) {
            root.findViewById(R.id.iv_game).setVisibility(View.GONE);
        }
        // Set last, after the pager, model and dot view all exist, since the listener reads them
        // on each page change.
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));

    }

    /**
     * Starts banner auto-scrolling; onPause stops it, so the two calls must pair.
     */
    @Override
    public void onResume() {
        super.onResume();
        bannerTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerTimer.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listLoader.unregister(this);
    }


}
