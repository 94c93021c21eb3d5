/*
 * One tab of the pager: a WebView loading the game url from its arguments, with GameJsBridge
 * exposed to the page and GameWebViewClient watching navigation. newInstance stores the tab
 * position and GameInfo. onUrlChanged compares navigation against the shared gameUrls to hide the
 * tabs off the start page. The UPDATA_WEB broadcast is received from onCreate until onDestroy, and
 * a load error swaps the WebView for a retry view.
 */
package com.evrovan.wallpaper.appsrecommend;

import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.net.GameInfo;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.widgets.NoDataAndNetView;

public class GameRecommendFragment extends Fragment {

    static final String TAG = GameRecommendFragment.class.getSimpleName();

    WebView webView;
    NoDataAndNetView noDataView;

    private WebUpdateReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.game_recommend_fragment_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the activity here and unregistered in onDestroy, so the pair must stay
        // matched. Registration precedes the view, which is why RefreshPageRunnable checks webView
        // for null.
        receiver = new WebUpdateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evrovan.wallpaper.UPDATA_WEB");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Runs here because it needs both getView and the activity's ScanNotifier.
        initWebView();
        loadGameUrl();

        // Logs event 145 with the tab position as text each time this fragment's view is set up.
        StatisticsManager.getInstance().logEvent(145, String.valueOf(getArguments().getInt("position")));
    }

    private void initWebView() {
        ScanNotifier scanNotifier = ((AppsRecommendActivity)getActivity()).getScanNotifier();
        GameJsBridge bridge = new GameJsBridge(getActivity(), scanNotifier);
        bridge.setPageListener(createPageListener());

        webView = (WebView)getView().findViewById(R.id.web_view);
        webView.setWebViewClient(new GameWebViewClient(this));
 
        webView.setWebChromeClient(new GameChromeClient(this));
        webView.addJavascriptInterface(bridge, GameJsBridge.JS_ALIAS);
        webView.setWillNotCacheDrawing(false);
        webView.setDownloadListener(new DownloadStartListener(this));
        webView.requestFocusFromTouch();
 
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
 
        noDataView = (NoDataAndNetView) getView().findViewById(R.id.no_data_view);
    }

    private void loadGameUrl() {
        // No request is made when the arguments hold no GameInfo.
        GameInfo info = getArguments().getParcelable("info");
        if (info != null) {
            webView.loadUrl(info.url);
            SilentLog.logWarn(TAG, "The Game info is:" + info.toString());
        }
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    private GamePageListener createPageListener() {
        return new GamePageListenerImpl(this);
    }

    public static GameRecommendFragment newInstance(int position, GameInfo info) {
        GameRecommendFragment fragment = new GameRecommendFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putParcelable("info", info);
        fragment.setArguments(b);
        return fragment;
    }

    /** Whether the url is on the scheme and host of the game page this tab was given. */
    boolean isOwnPage(String url) {
        GameInfo info = getArguments().getParcelable("info");
        Uri own = Uri.parse(info.url);
        Uri page = Uri.parse(url);
        return TextUtils.equals(own.getScheme(), page.getScheme()) && TextUtils.equals(own.getHost(), page.getHost());
    }

    void onUrlChanged(String newUrl) {
        String[] gameUrls = AppsRecommendActivity.gameUrls;
        int position = getArguments().getInt("position");
        // Nothing changes before the list is known, or when this tab's position lies past its end,
        // such as position 3 with 3 urls.
        if (gameUrls == null || gameUrls.length - 1 < position) {
            return;
        }
        // Tabs show when the page is back at its start url, and also when that url is empty; any
        // other url hides them and locks swiping. The match is by exact string, so a trailing
        // slash or extra query counts as a different page.
        if (!TextUtils.isEmpty(gameUrls[position]) && !gameUrls[position].equals(newUrl)) {
            ((AppsRecommendActivity)getActivity()).setTabsVisible(false);
        } else {
            ((AppsRecommendActivity)getActivity()).setTabsVisible(true);
        }
    }

    /**
     * Returns true only when a history step was taken; AppsRecommendActivity.onBackPressed uses
     * this to decide whether to close.
     */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Runs the page's onPageRefreshed script after 100 ms on the main thread. Each call posts its
     * own runnable, so repeated calls each fire.
     */
    public void refreshPage() {
        Handler handler = new Handler(getActivity().getMainLooper());
        handler.postDelayed(new RefreshPageRunnable(this), 100);
    }
}
