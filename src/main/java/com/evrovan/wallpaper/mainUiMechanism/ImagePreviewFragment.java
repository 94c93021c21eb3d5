/*
 * Runs the full-screen image pager of the preview screen. onActivityCreated turns the incoming
 * PreviewSource into a numeric source type and stores it, with the start index, in the
 * ImageCountManager singleton. It then wires an ImageOperator to the activity's bars and builds
 * the pager, whose page count depends on that type. Button listeners, pager callbacks and save
 * threads are separate classes that hold this fragment and read its package fields, mainly
 * imagePager and currentIndex, to find the on-screen ImageViewGroup. finishPreview hands back, as
 * the activity result, whether more pages were loaded and whether the desktop preview was seen.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.DatuImageView;
import com.evrovan.wallpaper.ExitListener;
import com.evrovan.wallpaper.ImageOperateLayout;
import com.evrovan.wallpaper.ImagePreviewActivity;
import com.evrovan.wallpaper.ImagePagerAdapter;
import com.evrovan.wallpaper.ImageViewGroup;
import com.evrovan.wallpaper.ImageViewPager;
import com.evrovan.wallpaper.OperateBarType;
import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.ImageListInfo;
import com.evrovan.wallpaper.data.WallpaperListListener;
import com.evrovan.wallpaper.datumgr.ActivityTracker;
import com.evrovan.wallpaper.datumgr.ImageActionListener;
import com.evrovan.wallpaper.datumgr.ImageOperationListener;
import com.evrovan.wallpaper.datumgr.ImageOperator;
import com.evrovan.wallpaper.datumgr.WallpaperInfoHelper;
import com.evrovan.wallpaper.datumgr.setting.ImageSettingReader;
import com.evrovan.wallpaper.lock.cache.LockWallpaperFiles;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.manager.AdapterListener;
import com.evrovan.wallpaper.manager.ImageCountManager;
import com.evrovan.wallpaper.util.AppInstallUtils;
import com.evrovan.wallpaper.util.PreviewSource;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.widgets.CustomDialog;
import com.evrovan.wallpaper.widgets.DialogTextStyle;

import java.io.File;

/**
 * Full-screen image preview page. The host activity must be an ImagePreviewActivity, because
 * onAttach casts it without a check. currentIndex is the pager position of the image on screen,
 * and every action looks up the current page by that index through findViewWithTag.
 */
public class ImagePreviewFragment extends Fragment implements WallpaperListListener, ImagePreviewCallback
{
    ImagePreviewActivity hostActivity;

    ImageViewPager imagePager;

    /**
     * True when the list behind the pager can grow by loading another page. It is set once in
     * onActivityCreated, and refreshPagerCount updates it for types 0, 1 and 4.
     */
    boolean hasMoreImages = false;

    ImagePagerAdapter pagerAdapter;

    /** 判断下页是否成功 */
    private boolean nextPageLoaded = false;

    /** 是否已预览壁纸 */
    private boolean wallpaperPreviewed = false;

    /** 当前浏览的图片索引 */
    int currentIndex;

    // 显示的图片总数
    int totalCount = 0;

    /**
     * Created in onActivityCreated. Click handlers, setActionId and onBackPressed all call through
     * it, so none of them may run before that.
     */
    ImageOperator imageActions;

    /** 监听关闭系统对话框的广播 */
    private BroadcastReceiver closeDialogReceiver = null;

    ImageView backLayoutView;

    /** Activity是否处于运行状态 */
    boolean isResumed = false;

    /**
     * When true, returning from the desktop preview (request code 2) reopens the detail panel for
     * the current image.
     */
    boolean pendingAction = false;

    WallpaperInfoHelper wallpaperInfoHelper;

    /**
     * The default 5 is replaced in onActivityCreated by the stored setting. Any other value, or an
     * enabled lock screen, makes the operate bar apply it.
     */
    int settingState = 5;

    /**
     * finishSave deletes this file and nulls the field once a save ends.
     */
    File tempFile = null;
    /** 正在进行的提示框 */
    AlertDialog pendingDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent. Views outside this layout are found through getActivity()
        // instead.
        return View.inflate(getActivity(), R.layout.image_preview_container, null);
    }

    /**
     * Built when the fragment is constructed, before setupPager passes it to the pager adapter.
     */
    private ExitListener pageCallback = new PreviewCloseListener(this);

    /**
     * Given to the adapter as its image-load callback in setupPager.
     */
    private AdapterListener adapterListener = new VisibleImageListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Request codes 1 and 6 are accepted and ignored; only codes not listed here reach the
        // superclass.
        if (requestCode == 1)
        {
        }
        else if (requestCode == 2)
        {
            // Back from the desktop preview of the current image.
            wallpaperPreviewed = true;
            if (pendingAction)
            {
                imageActions.showDetail(currentIndex, null);
            }
        }
        else if (requestCode == 3)
        {
            // For codes 3 and 4, only a result code of 1 forwards the returned "str" extra to the
            // ImageOperator, together with the request code, so it can tell the two requests
            // apart.
            if (1 == resultCode)
            {
                Bundle bundle = data.getExtras();
                String str = bundle.getString("str");
                imageActions.onTextResult(str, requestCode);
            }
        }
        else if (requestCode == 4)
        {
            if (1 == resultCode)
            {
                Bundle bundle = data.getExtras();
                String str = bundle.getString("str");
                imageActions.onTextResult(str, requestCode);
            }

        }
        else if (requestCode == 6)
        {

        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        hostActivity = (ImagePreviewActivity) activity;
    }

    /**
     * Ends a save in progress. It deletes the temp file and shows the
     * passed text as the closing message of the pending dialog. Both fields are cleared, so a
     * second call does nothing.
     */
    @Override
    public void finishSave(String message)
    {
        if (tempFile != null)
        {
            tempFile.delete();
            tempFile = null;
        }
        if (pendingDialog != null)
        {
            UiUtils.dismissDialogWithMessage(pendingDialog, message, 0, new Handler());
            pendingDialog = null;
        }
    }

    public void setActionId(int actionId)
    {
        imageActions.setActionId(actionId);
    }

    @Override
    public void onWallpaperListChanged()
    {
        // Null until setupPager has run, so an early list change is ignored.
        if (pagerAdapter != null)
        {
            // Only local lists (type 5 and up) register this listener in onActivityCreated, so only they
            // refresh.
            if (ImageCountManager.getInstance().getType() >= 5)
            {
                pagerAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle icicle)
    {
        super.onActivityCreated(icicle);
        int resType = resolveSourceType();

        // Resets counters left over from an earlier preview. The type must then be stored before
        // the start index is worked out from it.
        ImageCountManager.getInstance().reset();
        ImageCountManager.getInstance().setType(resType);
        currentIndex = resolveStartIndex();
        ImageCountManager.getInstance().setIndex(currentIndex);

        // The pager lives in this fragment's own layout, while the bars and panels below are
        // looked up in the activity's layout.
        imagePager = (ImageViewPager) getView().findViewById(R.id.vp_big_image);

        wallpaperInfoHelper = new WallpaperInfoHelper(getActivity());

        backLayoutView = (ImageView) getActivity().findViewById(R.id.fl_back_layout);
        FrameLayout flBottom = (FrameLayout) getActivity().findViewById(R.id.fl_bottom);

        imageActions = new ImageOperator(getActivity(), backLayoutView);
        imageActions.init();
        imageActions.setOperateLayout((ImageOperateLayout) getActivity().findViewById(R.id.include_image_operate));
        imageActions.setBottomLayout(flBottom);
        imageActions.setDetailLayout((LinearLayout) getActivity().findViewById(R.id.layout_detail));
        imageActions.setWeiboView((ImageView) getActivity().findViewById(R.id.iv_sina_weibo));
        imageActions.setWeixinRecommendView((ImageView) getActivity().findViewById(R.id.iv_weixin_recommend));
        imageActions.setWeixinShareView((ImageView) getActivity().findViewById(R.id.iv_weixin_share));
        imageActions.setViewPager(imagePager);
        imageActions.setSuggestLauncherLayout((RelativeLayout) getActivity().findViewById(
                R.id.include_image_suggest_launcher));
        imageActions.setOperationListener(operationListener);

        // Sources 2, 3 and 5 to 9 always count as having more. Sources 0, 1 and 4 have more only
        // while their list's has-more flag is 1. Example: type 4 with a category flag of 0 leaves
        // hasMoreImages false.
        if (resType == 2 || resType == 3 || resType == 5 || resType == 6 || resType == 7 || resType == 8 || resType == 9
                || (AppConfig.getInstance().getListHasMore() == 1 && resType == 0)
                || (AppConfig.getInstance().getDailyHasMore() == 1 && resType == 1)
                || (AppConfig.getInstance().getCategoryHasMore() == 1 && resType == 4))
        {
            hasMoreImages = true;
        }
        // bindClickListeners finds the pager again through the activity by the same view id as
        // imagePager.
        bindClickListeners();
        // Registered here and unregistered in onDestroy.
        closeDialogReceiver = new PreviewHomeKeyReceiver(this);
        // Listens for the system's close-system-dialogs broadcast, which is sent for example when
        // the home key is pressed.
        getActivity().registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        setupPager();
        settingState = new ImageSettingReader(getActivity()).getSettingState();
        // The empty branch keeps the bar as built for the default state with no lock. Every other
        // case reapplies the stored setting to the bar.
        if (settingState == 5 && !LockUtils.isLockEnabled())
        {
        }
        else
        {
            final ImageOperateLayout imageOperateBar = (ImageOperateLayout) getActivity()
                    .findViewById(R.id.include_image_operate);
            imageOperateBar.applySettingState();
        }
        // Runs after the setting is applied, so the bar type chosen here is set last.
        updateOperateBar();
        ActivityTracker.setActivity(getActivity());
        // This fragment is the resource manager's ImagePreviewCallback, so results such as
        // finishSave come back here.
        previewResourceManager = new PreviewResourceManager(getActivity());
        previewResourceManager.setCallback(this);

        // Paired with the removal in onDestroy, which uses the same type test.
        if (resType >= 5)
        {
            AppConfig.getInstance().setWallpaperListListener(this);
        }
    }

    PreviewResourceManager previewResourceManager;

    private void bindClickListeners()
    {
        ImageViewPager pager = (ImageViewPager) getActivity().findViewById(R.id.vp_big_image);
        pager.setOnPageChangeListener(createPageChangeListener());
        TextView btnSetWp = (TextView) getActivity().findViewById(R.id.tv_set_wallpaper);
        TextView btnInfo = (TextView) getActivity().findViewById(R.id.tv_image_info);
        TextView btnPreview = (TextView) getActivity().findViewById(R.id.tv_wallpaper_preview);
        TextView btnDownload = (TextView) getActivity().findViewById(R.id.tv_image_download);

        // The confirm button of the hint layer opens the launcher download listener.
        TextView sureBtn = (TextView) getActivity().findViewById(R.id.tv_hint_btn_sure);
        RelativeLayout relativeLayoutSuggestLauncher = (RelativeLayout) getActivity().findViewById(
                R.id.include_image_suggest_launcher);

        btnSetWp.setOnClickListener(createSetWallpaperListener());
        btnInfo.setOnClickListener(createInfoClickListener());
        btnPreview.setOnClickListener(createPreviewClickListener());
        btnDownload.setOnClickListener(createDownloadClickListener());
        sureBtn.setOnClickListener(createConfirmClickListener());
        relativeLayoutSuggestLauncher.setOnClickListener(createSuggestClickListener());
    }

    private View.OnClickListener createSetWallpaperListener()
    {
        return new SetWallpaperClickListener(this);
    }

    private View.OnClickListener createInfoClickListener()
    {
        return new ImageOperateClickListener(this);
    }

    private View.OnClickListener createSuggestClickListener()
    {
        return new NoOpClickListener(this);
    }

    private View.OnClickListener createConfirmClickListener()
    {
        return new LauncherDownloadClickListener(this);
    }

    /**
     * Offers to download an input method app through a two-button dialog. The choice is handled by
     * InputMethodDownloadListener, and each time the dialog appears it is logged.
     */
    final void showDownloadInputDialog()
    {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setOnDialogClickListener(new InputMethodDownloadListener(this));
        dialog.setTextStyle(DialogTextStyle.BOLD);
        dialog.setTexts(R.string.title_down_new_input_dialog, R.string.content_down_new_input_dialog,
                R.string.custom_dialog_down_input_nega, R.string.custom_dialog_donw_input_posi);
        dialog.show();
        StatisticsManager.getInstance().log(144, "appear");
    }

    /**
     * Saves the current page's image on a worker thread through CropImageSaveThread. The image id
     * is logged only when the page has an image view.
     */
    final void startImageSaveTask()
    {
        ImageViewGroup viewGroup = (ImageViewGroup) imagePager.findViewWithTag(currentIndex);
        DatuImageView iv = viewGroup.getIv();
        if (iv != null)
        {
            StatisticsManager.getInstance().log(143, iv.getImageId());
        }
        CropImageSaveThread imageSave = new CropImageSaveThread(this, iv);
        imageSave.start();
    }

    private View.OnClickListener createPreviewClickListener()
    {

        return new SetLockWallpaperClickListener(this);
    }

    private View.OnClickListener createDownloadClickListener()
    {

        return new DownloadClickListener(this);
    }

    private ViewPager.OnPageChangeListener createPageChangeListener()
    {
        return new PageChangeListener(this);
    }

    /**
     * Builds and shows the share popup for the current image. The tap is logged first, with a
     * different event id while the detail panel is open.
     */
    final void showSharePopup()
    {
        ImageViewGroup viewGroup = (ImageViewGroup) imagePager.findViewWithTag(currentIndex);
        DatuImageView imageView = viewGroup.getIv();
        int viewIndex = 53;
        String id = imageView.getImageId();
        if (imageActions.isDetailShowing())
        {
            viewIndex = 108;
        }
        StatisticsManager.getInstance().log(viewIndex, id);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        LinearLayout v = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_share, null);

        // Measuring at exactly the screen width, with a height of at most the screen height, gives
        // the content's natural height. The popup is then sized to that height.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        int sharePopupHeight = v.getMeasuredHeight();
        PopupWindow shareWindow = new PopupWindow(getActivity().getWindow().getDecorView(), width,
                sharePopupHeight, true);

        shareWindow.setBackgroundDrawable(new ColorDrawable(0));
        ImageView sinaWeibo = (ImageView) v.findViewById(R.id.iv_sina_weibo);
        // Each share icon carries the popup as its tag, so its click listener can reach the window
        // it sits in.
        sinaWeibo.setTag(shareWindow);
        sinaWeibo.setOnClickListener(createWeiboShareListener());

        ImageView weixinRecommend = (ImageView) v.findViewById(R.id.iv_wechat_recommend);
        weixinRecommend.setTag(shareWindow);
        weixinRecommend.setOnClickListener(createRecommendShareListener());

        ImageView weixinShare = (ImageView) v.findViewById(R.id.iv_wechat_share);
        weixinShare.setTag(shareWindow);
        weixinShare.setOnClickListener(createWechatShareListener());

        ImageView moreShare = (ImageView) v.findViewById(R.id.iv_more);
        moreShare.setTag(shareWindow);
        moreShare.setOnClickListener(createMoreShareListener());

        shareWindow.setContentView(v);
        shareWindow.setWidth(width);
        shareWindow.setHeight(sharePopupHeight);
        shareWindow.setAnimationStyle(R.style.popup_share_style);
        shareWindow.setFocusable(true);
        shareWindow.setTouchable(true);
        shareWindow.setOutsideTouchable(true);
        // Anchored to the decor view at the bottom-left corner with no offset; with full width, it
        // spans the bottom edge.
        shareWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, 0, 0);

    }

    private View.OnClickListener createWeiboShareListener()
    {

        return new WeiboShareClickListener(this);
    }

    private View.OnClickListener createRecommendShareListener()
    {

        return new WeixinShareClickListener(this);
    }

    private View.OnClickListener createWechatShareListener()
    {

        return new PengyouShareClickListener(this);
    }

    private View.OnClickListener createMoreShareListener()
    {

        return new MoreShareClickListener(this);
    }
    
    /**
     * Gate used by the download and set-wallpaper buttons. A missing page or image view refuses
     * silently. An image still loading, or one that failed, refuses with a toast.
     */
    final boolean checkCurrentImageReady()
    {
        ImageViewGroup viewGroup = (ImageViewGroup) imagePager.findViewWithTag(currentIndex);
        if (viewGroup == null)
        {
            return false;
        }
        DatuImageView imageview = viewGroup.getIv();
        if (imageview == null)
        {
            return false;
        }
        // 状态0或-1表示仍在加载，1表示加载失败
        if (imageview.getStatus() == 0
                || imageview.getStatus() == -1)
        {
            UiUtils.showToast(getActivity(), getString(R.string.wp_loading));
            return false;
        }
        else if (imageview.getStatus() == 1)
        {
            UiUtils.showToast(getActivity(), getString(R.string.wp_load_err));
            return false;
        }
        return true;

    }
    
    /**
     * 主动退出预览时处理
     */
    final void finishPreview()
    {
        // If the detail panel is open, it is hidden and the close is logged before leaving.
        if (imageActions.getDetailView().isShown())
        {
            backLayoutView.setVisibility(View.INVISIBLE);
            imageActions.getDetailView().setVisibility(View.INVISIBLE);
            StatisticsManager.getInstance().logWithValue(150, "click", "1");
        }
        // Clears the shared singleton so the next preview starts without this one's image view and
        // counts.
        ImageCountManager.getInstance().setImageView(null);
        ImageCountManager.getInstance().clear();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("next_page_loaded", nextPageLoaded);
        resultIntent.putExtra("wp_previewed", wallpaperPreviewed);
        // The result carries both flags with RESULT_FIRST_USER; the exit animation is set after
        // finish so it plays for this close.
        getActivity().setResult(Activity.RESULT_FIRST_USER, resultIntent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.stay, R.anim.out_from_top);
    }

    private ImageOperationListener operationListener = new EditShareListener(this);

    ImageActionListener actionListener = new ImageActionHandler(this);

    /**
     * Stores the current bitmap for the lock screen and lets LockWallpaperHandler react, given the
     * image id and whether to report success. With tipWhenSuccess set, a "setting" toast appears
     * first.
     */
    void applyLockWallpaper(boolean tipWhenSuccess)
    {
        ImageViewGroup viewGroup = (ImageViewGroup) imagePager.findViewWithTag(currentIndex);
        DatuImageView imageview = viewGroup.getIv();
        final String currentId = imageview.getImageId();
        LockWallpaperHandler handler = new LockWallpaperHandler(this, tipWhenSuccess, currentId);
        LockWallpaperFiles notifier = new LockWallpaperFiles(getActivity());
        if (tipWhenSuccess)
        {
            UiUtils.showToast(getActivity(), getString(R.string.lock_wp_is_setting));
        }
        notifier.saveBitmapAndNotify(imageview.getCurBitmap(), handler);
    }

    /**
     * Needs imageActions and currentIndex from onActivityCreated. totalCount is taken after the adapter is
     * attached, and the selection is set before the current item.
     */
    private void setupPager()
    {
        // The adapter receives pageCallback for closing the preview and imageActions for the
        // per-page actions. adapterListener follows image loads.
        pagerAdapter = new ImagePagerAdapter(getActivity(), imagePager, pageCallback, imageActions);
        pagerAdapter.setImageLoadCallback(adapterListener);
        imagePager.setImagePagerAdapter(pagerAdapter);

        totalCount = computeItemCount();

        imagePager.setCurSel(currentIndex);
        imagePager.setCurrentItem(currentIndex);
    }

    /**
     * Re-reads the page count after the lists change. Types 0 and 4 add one page beyond the list
     * size; for example, 20 images give 21 pages. Type 1 uses the daily count as is. Other types,
     * or a category with no info, leave totalCount and hasMoreImages unchanged. A count that grows
     * marks a further page as loaded.
     */
    public void refreshPagerCount()
    {
        pagerAdapter.notifyDataSetChanged();
        int oldCount = totalCount;
        int statfromType = ImageCountManager.getInstance().getType();
        if (statfromType == 1)
        {
            totalCount = AppConfig.getInstance().getDailyImageCount();
            if (AppConfig.getInstance().getDailyHasMore() == 1)
            {
                hasMoreImages = true;
            }
            else
            {
                hasMoreImages = false;
            }
        }
        else if (statfromType == 0)
        {
            totalCount = AppConfig.getInstance().getImageList().size();
            totalCount++;
            if (AppConfig.getInstance().getListHasMore() == 1)
            {
                hasMoreImages = true;
            }
            else
            {
                hasMoreImages = false;
            }
        }
        else if (statfromType == 4)
        {
            int type = AppConfig.getInstance().getCurrentTabIndex();
            ImageListInfo imageListInfo = AppConfig.getInstance().getCategoryImages(type);
            if (imageListInfo != null)
            {
                totalCount = imageListInfo.images.size();
                totalCount++;
                if (imageListInfo.hasMore == 1)
                {
                    hasMoreImages = true;
                }
                else
                {
                    hasMoreImages = false;
                }
            }

        }
        // Example: 21 pages before and 41 after a new batch of 20, so nextPageLoaded becomes true.
        // Nothing here ever sets it back to false.
        if (totalCount > oldCount)
        {
            nextPageLoaded = true;
        }
    }

    /**
     * Maps the "type" argument to the numeric source type used by every other method. Keyword
     * search gives 2, other search or category gives 0, and both daily sources share 1. A missing
     * argument or an unlisted value gives 0.
     */
    private int resolveSourceType()
    {
        int mType = 0;
        if (getArguments().getSerializable("type") != null)
        {
            PreviewSource previewSource = (PreviewSource) getArguments().getSerializable("type");
            switch (previewSource)
            {
                case MY_SEARCH_OR_CATE:
                    final boolean fromKeyWordSearch = getArguments().getBoolean("search", false);
                    mType = fromKeyWordSearch ? 2 : 0;
                    break;
                case MY_DIALY_MAINPAGE:
                    mType = 1;
                    break;
                case MY_DIALY:
                    mType = 1;
                    break;
                case MY_RECOMMENDED:
                    mType = 3;
                    break;
                case MY_ERJI_CATE:
                    mType = 4;
                    break;
                case MY_SCAN:
                    mType = 5;
                    break;
                case MY_AUTO_CHANGE:
                    mType = 6;
                    break;
                case MY_DOWNLOAD:
                    mType = 7;
                    break;
                case MY_ZHUSHOU:
                    mType = 8;
                    break;
                case MY_IMPORT:
                    mType = 9;
                    break;

                default:
                    break;
            }
        }
        return mType;
    }

    /**
     * Reads the type stored by onActivityCreated, so setType must run first. Types 0, 3 and 4 shift the incoming
     * index by one, matching the extra page computeItemCount adds for those types; index 0 opens
     * page 1. An unknown type yields -1.
     */
    private int resolveStartIndex()
    {
        int result = -1;
        switch (ImageCountManager.getInstance().getType())
        {
            case 0:
                // 搜索跳转
                result = getArguments().getInt("index") + 1;
                break;
            case 1:
                // The daily type has two origins. From the main page, the index is used as is.
                // Otherwise AppConfig turns the position and the index within it into a list
                // position, and position -1 opens the first image.
                PreviewSource resolveSource = (PreviewSource) getArguments().getSerializable("type");
                if (resolveSource == PreviewSource.MY_DIALY_MAINPAGE)
                {
                    result = getArguments().getInt("index");
                }
                else
                {
                    int textIndex = getArguments().getInt("position");
                    int indexInText = getArguments().getInt("index");
                    result = textIndex == -1 ? 0 : AppConfig.getInstance().getDailyImagePosition(textIndex,
                            indexInText);
                }

                break;
            case 2:
                result = getArguments().getInt("index");
                break;
            case 3:
                // 推荐
                result = getArguments().getInt("index") + 1;
                break;
            case 4:
                // 分类二级界面
                result = getArguments().getInt("index") + 1;
                break;
            case 5:
                // 扫描
                result = getArguments().getInt("index");
                break;
            case 6:
                // 自动换屏
                result = getArguments().getInt("index");
                break;
            case 7:
                // 预览下载
                result = getArguments().getInt("index");
                break;
            case 8:
                result = getArguments().getInt("index");
                break;
            case 9:
                // 预览导入
                result = getArguments().getInt("index");
                break;
        }
        return result;
    }

    /**
     * Page count per source type. Types 0, 3 and 4 have one page more than their list, and type 2
     * has none. Type 4 gives 0 while the tab's list is not loaded, and local types (5–9) when the
     * local list is null.
     */
    private int computeItemCount()
    {
        // Stays 0 for a type not listed, which leaves the pager with no pages.
        int count = 0;
        switch (ImageCountManager.getInstance().getType())
        {
            case 0:
                // Example: 20 list images give 21 pages.
                count = AppConfig.getInstance().getImageList().size() + 1;
                break;
            case 1:
                count = AppConfig.getInstance().getDailyImageCount();
                break;
            case 2:
                count = AppConfig.getInstance().getImageList().size();
                break;
            case 3:
                count = AppConfig.getInstance().getImageList().size() + 1;
                break;
            case 4:
                int tid = AppConfig.getInstance().getCurrentTabIndex();
                ImageListInfo tabImages = AppConfig.getInstance().getCategoryImages(tid);
                // The list may not be loaded yet for this tab, so both the info and its image list
                // are checked.
                if (tabImages != null && tabImages.images != null)
                {
                    count = tabImages.images.size() + 1;
                }
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // All local sources share one list from AppConfig.
                if (AppConfig.getInstance().getLocalImageList() != null)
                {
                    count = AppConfig.getInstance().getLocalImageList().size();
                }
                break;
        }
        return count;
    }

    @Override
    public void onResume()
    {
        // The application-wide "preview showing" flag is set on every resume and cleared in onDestroy.
        super.onResume();
        ((WallpaperApplication) getActivity().getApplicationContext()).setPreviewShowing(true);
        isResumed = true;
        if (pagerAdapter != null)
        {
            pagerAdapter.refreshIfNeeded();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ActivityTracker.setActivity(null);
        // Teardown runs only if onActivityCreated built the adapter. It releases each cached page
        // bitmap, clears the app flag, unregisters the receiver and frees the preview resources.
        if (pagerAdapter != null)
        {
            ImageViewGroup[] activePages = pagerAdapter.getPageViews();
            for (ImageViewGroup mView : activePages)
            {
                ImageCountManager.getInstance().releaseBitmap(mView.getIv().getCurBitmap());
            }
            ((WallpaperApplication) getActivity().getApplicationContext()).setPreviewShowing(false);
            getActivity().unregisterReceiver(closeDialogReceiver);
            previewResourceManager.release();
            // Uses the same type test as the registration, so the listener is cleared only when
            // this fragment set it.
            if (ImageCountManager.getInstance().getType() >= 5)
            {
                AppConfig.getInstance().setWallpaperListListener(null);
            }
        }
    }

    public void onBackPressed()
    {
        // Back first closes an open detail panel. Only a back press with the panel closed logs the
        // current image and leaves the preview.
        if (imageActions.isDetailShowing())
        {
            imageActions.hideDetail(currentIndex, null);
        }
        else
        {
            ImageViewGroup viewGroup = (ImageViewGroup) imagePager.findViewWithTag(currentIndex);
            if (viewGroup != null)
            {
                DatuImageView iv = viewGroup.getIv();
                StatisticsManager.getInstance().log(3, iv.getImageId());
            }
            finishPreview();
        }
    }

    public void updateOperateBar()
    {
        final ImageOperateLayout imageOperateBar = (ImageOperateLayout) getActivity()
                .findViewById(R.id.include_image_operate);
        // The first branch needs a specific input method package to be installed, launchable and
        // at version code 424 or later.
        if (AppInstallUtils.isInstalled(getActivity(), "com.sohu.inputmethod.sogou")
                && AppInstallUtils.isLaunchable(getActivity(), "com.sohu.inputmethod.sogou")
                && AppInstallUtils.isVersionAtLeast(getActivity(), "com.sohu.inputmethod.sogou", 424))
        {
            imageOperateBar.setBarType(OperateBarType.SET_SOGOU_INPUTMETHOD_SKIN);
        }
        else
        {
            // With that app missing, one channel code gets the download bar and every other
            // channel gets the plain bar.
            if ("0064".equals(UiUtils.getChannel(getActivity())))
            {
                imageOperateBar.setBarType(OperateBarType.DOWN_SOGOU_INPUTMETHOD);
            }
            else
            {
                imageOperateBar.setBarType(OperateBarType.PAST_PAPER_BAR);
            }
        }

    }

}
