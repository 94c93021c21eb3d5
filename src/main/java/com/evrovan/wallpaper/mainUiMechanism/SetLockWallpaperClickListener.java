/*
 * Handles the set-lock-wallpaper button of the preview and acts only when the fragment reports its
 * current image ready. With the lock enabled, it applies the wallpaper directly, asks through a
 * dialog, or opens the lock settings, depending on the lock setting and whether the lock starts.
 * Otherwise it follows the fragment's settingState, either running imageActions or handing the
 * current page's bitmap to WallpaperSetter behind a progress dialog. Every handled path except the
 * storage errors records a statistics event for the current image.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.DatuImageView;
import com.evrovan.wallpaper.ImageViewGroup;
import com.evrovan.wallpaper.SettingLockActivity;
import com.evrovan.wallpaper.manager.ImageCountManager;
import com.evrovan.wallpaper.datumgr.WallpaperSetter;
import com.evrovan.wallpaper.lock.LockManager;
import com.evrovan.wallpaper.lock.utils.LockUtils;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;
import com.evrovan.wallpaper.widgets.CustomDialog;
import com.evrovan.wallpaper.widgets.DialogTextStyle;

/**
 * 设置锁屏壁纸按钮的点击监听器
 */
class SetLockWallpaperClickListener implements View.OnClickListener
{

    /**
     * The preview fragment whose pager, currentIndex, settingState and imageActions are read
     * directly on each click. LockConfirmListener and DelayedHideRunnable are built with this
     * listener rather than the fragment.
     */
    final ImagePreviewFragment controller;
    SetLockWallpaperClickListener(ImagePreviewFragment owner)
    {
        controller = owner;
    }

    @Override
    public void onClick(View v)
    {
        // This runs before the readiness check, so it happens even when the image is not ready.
        controller.setActionId(2);
        //当前图片就绪时才处理
        if (controller.checkCurrentImageReady())
        {
            // Whichever of its three outcomes runs, this branch always ends by recording an event,
            // including when the dialog fails to build.
            if (LockUtils.isLockEnabled())
            {
                // When this setting is off, the user is sent to the lock settings screen instead
                // of setting the wallpaper here.
                if (WallpaperConfig.getInstance().getLockSettingProcess())
                {
                    //锁屏可直接启动时设为锁屏壁纸
                    if (LockManager.startLockIfEnabled(controller.getActivity()))
                    {
                        // The lock screen started directly, so no confirmation dialog is needed.
                        controller.applyLockWallpaper(true);
                    }
                    else
                    {
                        //弹出确认框，用户确认后开启锁屏服务并设置锁屏壁纸
                        try
                        {
                            // A new dialog is built on every click that reaches this point; its
                            // confirm handling lives in LockConfirmListener.
                            CustomDialog dialog = new CustomDialog(
                                    controller.getActivity());
                            dialog.setTexts(R.string.lock_setting,
                                    R.string.lock_query_msg,
                                    R.string.lock_query_cancel,
                                    R.string.lock_query_ok);
                            dialog.show();
                            // Text style and button listener are set after show(). If building the
                            // dialog throws, the error is only printed and no wallpaper is set.
                            dialog.setTextStyle(DialogTextStyle.BOLD);
                            dialog.setOnDialogClickListener(new LockConfirmListener(this));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    //进入锁屏设置界面
                    Intent intent = new Intent(controller.getActivity(),
                            SettingLockActivity.class);
                    // The screen reads this entry type to know where it was opened from.
                    intent.putExtra(
                            "key_enter_type",
                            3);
                    controller.startActivity(intent);
                    // Must follow startActivity so it replaces that transition: the new screen
                    // slides in from the bottom while the preview stays still.
                    controller.getActivity().overridePendingTransition(
                            R.anim.activity_in_from_bottom, R.anim.stay);
                    //锁屏服务未运行时启动锁屏服务
                    if (!LockManager
                            .isServiceRunning(controller.getActivity()))
                    {
                        LockManager.startLockService(controller.getActivity(),
                                2);
                        // Applied only when this click started the service; with the service
                        // already running, only the settings screen opens.
                        controller.applyLockWallpaper(false);
                    }
                }

                // The event id depends only on whether imageActions is active.
                int itemId = controller.imageActions.isActive()
                        ? 107
                        : 97;
                // Page views are tagged with their index, so this finds the page currently shown.
                ImageViewGroup vg = (ImageViewGroup) controller.imagePager
                        .findViewWithTag(controller.currentIndex);
                DatuImageView imageView = vg.getIv();
                // This id is recorded only when the source type is below 5; from 5 upward, the
                // view's manage id is recorded instead.
                String imageId = imageView.getImageId();
                //统计
                if (ImageCountManager.getInstance().getSourceType() >= 5)
                {
                    StatisticsManager.getInstance().recordEvent(itemId,
                            imageView.getWpManageId());
                }
                else
                {
                    StatisticsManager.getInstance().recordEvent(itemId, imageId);
                }
            }
            else
            {

                // Only state 5 runs imageActions; every other state sets the bitmap directly, and
                // state 4 also checks storage.
                if (controller.settingState == 5)
                {
                    // Read once so that the start, the pending flag and the event id below all
                    // agree.
                    boolean init = controller.imageActions
                            .isActive();
                    // When active, the action is started and stays pending until the listener
                    // reports it done. Otherwise the pending state is ended after 350 ms.
                    if (init)
                    {
                        controller.imageActions.start(
                                controller.currentIndex,
                                controller.actionListener);
                        controller.pendingAction = true;
                    }
                    else
                    {//延时350毫秒后结束
                        // This Handler is bound to the UI thread, where onClick runs, so the
                        // delayed end also runs there.
                        new Handler().postDelayed(
                                new DelayedHideRunnable(this),
                                350);
                    }
                    // Event 106 when the actions ran, else 8. Unlike the other paths, this one
                    // records the image id whatever the source type.
                    int ctrType = init
                            ? 106
                            : 8;
                    DatuImageView datuImageView = ((ImageViewGroup) controller.imagePager
                            .findViewWithTag(controller.currentIndex))
                            .getIv();
                    String imageId = datuImageView.getImageId();
                    StatisticsManager.getInstance().recordEvent(ctrType,
                            imageId);
                }
                else
                {
                    //取当前图片设置为锁屏壁纸
                    DatuImageView datuImageView = ((ImageViewGroup) controller.imagePager
                            .findViewWithTag(controller.currentIndex))
                            .getIv();

                    // The same id goes both to the setter and to the event recorded below.
                    String wallpaperId = datuImageView.getImageId();
                    // Only this state needs mounted external storage. It uses a different progress
                    // text and passes true as the last setLockWallpaper argument.
                    if (controller.settingState == 4)
                    {//需要存储卡可用
                        String state = Environment.getExternalStorageState();
                        // Any state other than mounted stops here with a tip.
                        if (!state.equals(Environment.MEDIA_MOUNTED))
                        {
                            // Each storage tip returns before any dialog opens or any event is
                            // recorded.
                            UiUtils.showTip(controller.getActivity(), controller.getString(R.string.download_err));
                            return;
                        }
                        else if (state.equals(Environment.MEDIA_SHARED))
                        {
                            UiUtils.showTip(controller.getActivity(), controller.getString(R.string.download_err));
                            return;
                        }
                        else if (state.equals(Environment.MEDIA_REMOVED))
                        {
                            UiUtils.showTip(controller.getActivity(), controller.getString(R.string.download_err));
                            return;
                        }
                        else
                        {
                            // The tip, the progress dialog and the setter all use the fragment's
                            // activity, so the fragment must be attached when this runs.
                            AlertDialog dialog = UiUtils.showProgressDialog(controller.getActivity(),
                                    controller.getString(R.string.is_loading_for_samsung), R.drawable.is_setting_wp);
                            WallpaperSetter wpSetter = new WallpaperSetter(controller.getActivity());
                            // SetLockResultHandler closes or updates this progress dialog when the
                            // result arrives.
                            wpSetter.setLockWallpaper(
                                    datuImageView.getCurBitmap(),
                                    new SetLockResultHandler(controller, dialog),
                                    wallpaperId, true);
                        }
                    }
                    else
                    {
                        AlertDialog dialog = UiUtils.showProgressDialog(controller.getActivity(),
                                controller.getString(R.string.is_setting_lock_wp), R.drawable.is_setting_wp);
                        WallpaperSetter wpSetter = new WallpaperSetter(controller.getActivity());
                        // Same call as above but with the last argument false.
                        wpSetter.setLockWallpaper(
                                datuImageView.getCurBitmap(),
                                new SetLockResultHandler(controller, dialog),
                                wallpaperId, false);
                    }
                    // Uses the same event choice and source-type split as the lock branch, and is
                    // recorded right after the setter is called, whatever its later result.
                    int itemId =  controller.imageActions.isActive()
                            ? 107
                            : 97;
                    //统计
                    if (ImageCountManager.getInstance().getSourceType() >= 5)
                    {
                        StatisticsManager.getInstance().recordEvent(itemId, datuImageView.getWpManageId());
                    }
                    else
                    {
                        StatisticsManager.getInstance().recordEvent(itemId, wallpaperId);
                    }
                }
            }
        }
    }
}
