/*
 * Shows a web page in a WebView, either the URL of a push message or, for entry type 3, content
 * fetched by GameInfoTask. onCreate reads the "enterType" extra and, for types 0 to 2, the
 * "message" parcelable, then initViews configures the WebView, starts the load and installs the
 * clients and listeners that receive this activity. Load progress reaches uiHandler as message 0
 * at the start and message 1 carrying the percentage. Back first walks the WebView history;
 * leaving the page may start MainActivity, depending on the application's screenState and the
 * static returnToMain flag. The lifecycle methods pause and resume JavaScript timers and forward
 * each callback to the WebView by reflection.
 */
package com.evrovan.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.mainUiMechanism.EmptyView;
import com.evrovan.wallpaper.net.GameInfo;
import com.evrovan.wallpaper.push.PushMessage;
import com.evrovan.wallpaper.util.SilentLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 推送WebView页面
 */
public class PushWebViewActivity extends Activity {
    static final String logTag = PushWebViewActivity.class.getSimpleName();

    /**
     * Static, so it is shared by every instance. onCreate copies the application's needStartMain
     * into it, and onBackPressed consumes it once when screenState is 0.
     */
    static boolean returnToMain = false;

    TextView titleView;
    private ImageButton backButton;
    private TextView closeButton;
    ProgressBar progressBar;
    WebView webView;
    PushMessage pushMessage;
    //进入类型
    int enterType = 0;

    /**
     * Placeholder view whose button is handled by PushActionClickListener.
     */
    EmptyView emptyView;

    boolean loadFailed;

    GameInfo gameInfo;

    /**
     * Receives what 0 when a load starts, and what 1 with the progress in both arg1 and arg2.
     */
    Handler uiHandler = new ProgressHandler(this);

    /**
     * Clears the failed mark and posts message 0 before the load begins. onProgressChanged
     * sends the same message for progress 0.
     */
    final void loadPage(WebView webView, String pageSrc) {
        loadFailed = false;
        uiHandler.sendEmptyMessage(0);
        webView.loadUrl(pageSrc);
    }

    /**
     * 通过反射调用WebView的方法
     */
    private void invokeWebViewMethod(String methodName) {
        // Looks up a public no-argument method by name, including inherited ones, and calls it on
        // the WebView. Every lookup or invocation failure is only logged, so a name the platform
        // lacks does nothing.
        if (null != webView) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                Log.i("No such method: " + methodName, e.toString());
            } catch (IllegalAccessException e) {
                Log.i("Illegal Access: " + methodName, e.toString());
            } catch (InvocationTargetException e) {
                Log.d("Invocation Target Exception: " + methodName, e.toString());
            }
        }
    }

    /**
     * Precondition: enterType and pushMessage must already be set, because this method branches on
     * both to choose what to load.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        webView = (WebView) findViewById(R.id.push_webview);
        // Scrollbars are drawn over the page edge instead of taking layout width.
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        titleView = (TextView) findViewById(R.id.tv_title);

        emptyView = (EmptyView) findViewById(R.id.empty);
        emptyView.setBtnOnClickListener(new PushActionClickListener(this));

        //提供对WebView的运行设置操作
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        // Zoom support must be on for the built-in pinch zoom enabled below to take effect.
        webSettings.setSupportZoom(true);

        //使用内置缩放控件
        webSettings.setBuiltInZoomControls(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);

        // setDisplayZoomControls exists from API 11. Turning it off keeps pinch zoom but hides the
        // on-screen zoom buttons.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Type 3 gets its content through GameInfoTask. Every other type loads only when a push
        // message with a non-null URL was read, so types 4 and above, which never read the
        // message, load nothing here.
        if(enterType == 3){
            GameInfoTask gameInfoTask = new GameInfoTask(this);
            gameInfoTask.execute();
        }else {
            // 默认加载推送url
            if(null != pushMessage && null != pushMessage.getUrl()){
                loadPage(webView, pushMessage.getUrl());
            }
        }

        webView.setWebViewClient(new PushWebViewClient(this));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                // The page has no other window, so script closing it closes this screen; onDestroy
                // destroys the WebView.
                finish();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 0 sends the same start message as loadPage. Any other value, for
                // example 45, becomes a message with what 1, arg1 45 and arg2 45.
                if(newProgress == 0){
                    uiHandler.sendEmptyMessage(0);
                }else{
                    uiHandler.sendMessage(uiHandler.obtainMessage(1, newProgress, newProgress));
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A type 3 screen keeps its own title instead of the page's title.
                if(enterType != 3){
                    titleView.setText(title);
                }
            }
        });

        webView.setDownloadListener(new PushDownloadListener(this));

        backButton.setOnClickListener(new BackClickListener(this));

        closeButton = (TextView) findViewById(R.id.tv_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Maps the codes 101 to 105 onto types 0 to 4, and any other number onto 5. For example "104"
     * gives 3. An empty or null string gives 0. A non-numeric string such as "abc" leaves the
     * parsed value at 0, which falls to the default and gives 5.
     */
    protected int parseEnterType(String intentEnterType) {
        int enterType = 0;
        if (!TextUtils.isEmpty(intentEnterType)) {
            int enterTypeInt = 0;
            try {
                enterTypeInt = Integer.valueOf(intentEnterType);
            } catch (NumberFormatException e) {
            }
            switch (enterTypeInt) {
                case 101:
                    enterType = 0;
                    break;
                case 102:
                    enterType = 1;
                    break;
                case 103:
                    enterType = 2;
                    break;
                case 104:
                    enterType = 3;
                    break;
            	case 105:
	                enterType = 4;
	                break;
                default:
                    enterType = 5;
                    break;
            }
        }
        return enterType;
    }

    @Override
    public void onBackPressed() {

        // Types 0 to 3 step back through the web history before leaving. Every other type finishes
        // at once.
        switch (enterType) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                } else {
                    if(enterType != 3){
                        boolean mainStarted = false;
                        // MainActivity is started here only when screenState is 0 and returnToMain
                        // was set. Clearing the flag afterwards stops a later exit from starting
                        // it again.
                        if (((WallpaperApplication) getApplicationContext()).screenState == 0) {
                            if (returnToMain) {
                                Intent mainActivityIntent = new Intent(this, MainActivity.class);
                                startActivity(mainActivityIntent);
                                ((WallpaperApplication) getApplicationContext()).removeActivity(this);
                                returnToMain = false;
                                mainStarted = true;
                            }
                        }

                        // Type 0 starts MainActivity on every exit, once.
                        if (enterType == 0 && !mainStarted) {
                           Intent mainActivityIntent = new Intent(this, MainActivity.class);
                           startActivity(mainActivityIntent);
                        }
                    }

                    // Finishes the activity.
                    super.onBackPressed();
                    // 滑动退出动画
                    if(enterType == 3){
                        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    }

                    return;
                }
            // Reached for entry types outside 0 to 3.
            default:
                finish();
        }
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_web_view);

        //读取进入类型
        enterType = getIntent().getIntExtra("enterType", 0);
        // Only types 0 to 2 carry a push message; for any other type pushMessage stays null.
        switch (enterType) {
            case 0:
            case 1:
            case 2:
                pushMessage = getIntent().getParcelableExtra("message");
                break;
        }
        initViews();

        ((WallpaperApplication) getApplicationContext()).addActivity(this);

        // needStartMain is consumed here: it is copied into returnToMain and then reset, so only
        // this instance acts on it.
        if (((WallpaperApplication) getApplicationContext()).needStartMain) {
            returnToMain = true;
        } else {
            returnToMain = false;
        }
        ((WallpaperApplication) getApplicationContext()).needStartMain = false;

        SilentLog.logWarn(logTag, "onCreate is executed");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reflective onDestroy runs first; then the cache, including its disk files, is
        // cleared and the WebView is destroyed.
        invokeWebViewMethod("onDestroy");

        if (null != webView) {
            webView.clearCache(true);
            webView.destroy();
        }

        SilentLog.logWarn(logTag, "onDestroy is executed");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        SilentLog.logWarn(logTag, "onNewIntent is executed");
    }

    @Override
    protected void onPause() {
        super.onPause();

        //暂停webview中的js
        webView.pauseTimers();

        // pauseTimers above pauses timers for every WebView in the process, and onResume undoes
        // it. When the screen is finishing, a blank page is loaded and the content view is
        // replaced, which removes the WebView from the view tree before onDestroy destroys it.
        if (isFinishing()) {
            //加载空白页
            webView.loadUrl("about:blank");
            setContentView(new FrameLayout(this));
        }

        invokeWebViewMethod("onPause");

        SilentLog.logWarn(logTag, "onPause is executed");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复webview中的js
        webView.resumeTimers();

        invokeWebViewMethod("onResume");

        SilentLog.logWarn(logTag, "onResume is executed");
    }

    @Override
    protected void onStop() {
        super.onStop();

        //停止网页加载
        webView.stopLoading();

        invokeWebViewMethod("onStop");

        SilentLog.logWarn(logTag, "onStop is executed");
    }

}
