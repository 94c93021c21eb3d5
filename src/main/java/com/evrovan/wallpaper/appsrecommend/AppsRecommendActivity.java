/*
 * Hosts a title bar, a tab strip and a swipeable pager with one web page per game entry fetched
 * from a server. onCreate lays out the views and wires the strip to the pager and adapter. It then
 * starts GameListTask, whose AppListCallback fills the adapter and the shared gameUrls. The
 * fragments reach back through setTitleText, setTabsVisible and getScanNotifier. The back key is
 * first offered to the current page's WebView history.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.BackClickListener;
import com.evrovan.wallpaper.mainUiMechanism.PagerSlidingTabStrip;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.widgets.CancelScrollViewPager;
import com.evrovan.wallpaper.widgets.NoDataAndNetView;
import com.evrovan.wallpaper.widgets.TitileBarView;

import java.util.Collections;
import java.util.List;

public class AppsRecommendActivity extends FragmentActivity {
    private static final String TAG = AppsRecommendActivity.class.getSimpleName();

    private TitileBarView titleBar;
    /**
     * tabStrip, viewPager, noDataView and pagerAdapter are package-private because AppListCallback
     * switches their visibility and fills the adapter directly.
     */
    PagerSlidingTabStrip tabStrip;
    CancelScrollViewPager viewPager;

    NoDataAndNetView noDataView;
    GameRecommendPagerAdapter pagerAdapter;
    private ScanNotifier scanNotifier;

    /**
     * Start url of each tab, written by AppListCallback and null until the first non-empty list
     * arrives. Being static, it is shared by every fragment and outlives this activity instance.
     */
    public static String[] gameUrls;
    private static final int tabColor = Color.argb(255, 255, 192, 0);;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apps_recommend_activity);
        initTitleBar();
        initViews();
        // initViews must run first, because the task's callback uses the views and adapter it
        // assigns.
        loadGames();
        // The notifier is assigned in this same main-thread pass, before the task's result can
        // post back. So fragments built from that result always find it through getScanNotifier.
        scanNotifier = new ScanNotifier(this);
        // Calls consumeEnterAppRecommendPageCount(true) once for this entry; the returned value is
        // discarded.
        scanNotifier.getScanCount();
    }


    private void initViews() {
        noDataView = (NoDataAndNetView) findViewById(R.id.no_data_view);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.strip);
        viewPager = (CancelScrollViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new GameRecommendPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The pager gets its adapter before the strip is bound to it. The strip is notified again
        // after styling, and still has no pages until the list arrives.
        tabStrip.setViewPager(viewPager);

        tabStrip.setFillViewport(true);
        tabStrip.setShouldExpand(true);
        tabStrip.setTextColor(Color.argb(255, 255, 255, 255));

        tabStrip.setIndicatorColor(tabColor);

        tabStrip.notifyDataSetChanged();

        // Each press of the refresh button refetches the whole list through loadGames.
        noDataView.setRefreshBtnClickListener(new RefreshClickListener(this));
        // A scroll-state listener that broadcasts UPDATA_WEB to the open fragments.
        tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Package-private so RefreshClickListener can call it. Every call builds a fresh task, since
     * an AsyncTask runs only once. The listener is attached before execute so that onPreExecute
     * sees it.
     */
    final void loadGames() {
        GameListTask task = new GameListTask(this, "http://download.gamecenter.example/gamecenter_2.5.php");
        task.setListener(createGameListCallback());
        task.execute();

    }

    private void initTitleBar() {
        titleBar = (TitileBarView) findViewById(R.id.title_bar);
        titleBar.setTextCenter(R.string.app_recommend_title_bar_text);
        titleBar.setTextCenterSize(18);
        titleBar.setLeftIcon(R.drawable.back_icon_state_selector);
        titleBar.setBtnLeftBackground(R.drawable.title_bar_btn_state);
        titleBar.setBtnLeftListener(new BackClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private GameListCallback createGameListCallback() {
        return new AppListCallback(this);
    }

    public void setTitleText(final String title) {
        if (titleBar != null) {
            titleBar.setTextCenter(title);
        }
    }

    /**
     * Called with false when a page navigates away from its tab's start url. This hides the strip,
     * locks swiping and shows the title subline; true restores all three.
     */
    public void setTabsVisible(boolean show) {
        if (show) {
            tabStrip.setVisibility(View.VISIBLE);
            viewPager.setCanScroll(true);
            titleBar.setSublineVisibility(false);
        } else {
            tabStrip.setVisibility(View.GONE);
            viewPager.setCanScroll(false);
            titleBar.setSublineVisibility(true);
        }
    }
    
    public ScanNotifier getScanNotifier() {
        return scanNotifier;
    }
    
    @Override
    public void onBackPressed() {
        // The fragment of the current page, under the tag FragmentPagerAdapter gives it; none without pages.
        List fragments = pagerAdapter.getCount() == 0 ? null : Collections.singletonList(getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem()));
        // The screen closes when there are no pages, no fragment under the tag, or no WebView
        // history. It also closes when history stepped back but the network is down. Only a
        // successful step back while connected keeps the screen open.
        if (fragments != null && fragments.size() > 0) {
            GameRecommendFragment fragment = (GameRecommendFragment) fragments.get(0);
            if (fragment != null) {
                if (!fragment.goBack()) {
                    super.onBackPressed();
                } else {
                	if (!UiUtils.isNetworkConnected(getApplicationContext())) {
                		super.onBackPressed();
                	}
                }
            } else {
                super.onBackPressed();
            }
        } else {
        	super.onBackPressed();
        }
    }

}
