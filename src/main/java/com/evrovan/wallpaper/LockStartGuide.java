/*
 * Presents a lock-screen guide: the user either goes straight to MainActivity or continues to
 * SettingLockActivity, which may also start a launcher APK download. onCreate inflates the layout,
 * makes this activity the click listener, and shows the launcher toggle only when ApkUpdater
 * reports no launcher installed. Top and bottom heights come from GuideLayoutMetrics, which is
 * also handed to the LockGuideViewGroup released in onDestroy.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.backop.ApkDownloadManager;
import com.evrovan.wallpaper.lockGuideViews.GuideLayoutMetrics;
import com.evrovan.wallpaper.lockGuideViews.LockGuideViewGroup;
import com.evrovan.wallpaper.net.ApkUpdater;
import com.evrovan.wallpaper.util.AppInstallUtils;
import com.evrovan.wallpaper.util.ApkInfo;
import com.evrovan.wallpaper.util.SharedFlag;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;

import java.io.File;

/**
 * 锁屏引导页面
 */
public class LockStartGuide extends Activity implements View.OnClickListener {
	private static final String TAG = LockStartGuide.class.getSimpleName();
	/**
	 * Turned off in onCreate when a launcher is already installed, and then no click statistics
	 * are recorded.
	 */
	private boolean trackingEnabled = true;

	private ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
		return new GuideLayoutListener(this);
	}

	GuideLayoutMetrics guideMetrics;

	/**
	 * 调整顶部和底部布局的高度
	 */
	public void updateLayoutHeights() {
		RelativeLayout right_top = (RelativeLayout) findViewById(R.id.right_top);
		RelativeLayout buttom_layout = (RelativeLayout) findViewById(R.id.buttom_layout);

		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) right_top.getLayoutParams();
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) buttom_layout.getLayoutParams();

		// Requires guideMetrics to be set first. Params written before the first layout pass apply
		// without a relayout.
		lp1.height = guideMetrics.getTopHeight();
		lp2.height = guideMetrics.getBottomHeight();

	}

	/**
	 * Set to this activity in onCreate and used for resources, toasts and the download call.
	 */
	private Context context;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv1:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			SharedFlag.getInstance().setEnabled(true);
			finish();
			// overridePendingTransition takes effect only right after startActivity or finish.
			this.overridePendingTransition(R.anim.in_to_show, R.anim.out_from_show);
	        // Event 149 label "0" marks direct entry. Below, "1" marks lock entry with no launcher
	        // installed and "2" marks lock entry with the toggle off.
	        if (trackingEnabled) {
				// 用户选择直接进入壁纸
				StatisticsManager.getInstance().recordEvent(149, "click", "0");
			}
			break;
		case R.id.ib_enter:
			Intent intent1 = new Intent(this, SettingLockActivity.class);
			intent1.putExtra("key_enter_type", 1);
			startActivity(intent1);

			// Code after finish still runs, and the activity stays usable as a Context until it is
			// destroyed.
			finish();
	        if (trackingEnabled) {
				// 用户选择进入锁屏
	        	if (launcherSwitchOn) {
	        		// Rechecked at click time instead of reusing the result from onCreate.
	        		boolean isLauncherExisted = ApkUpdater.isLauncherInstalled();
	        		if (!isLauncherExisted) {
	                    StatisticsManager.getInstance().recordEvent(149, "click", "1");
	        		}
	        		
	        		if (!isLauncherExisted && UiUtils.isNetworkConnected(this)) { // 若未安装且有网,则下载launcher
	        			ApkInfo info = new ApkInfo();
	        			Uri uri = Uri.parse("https://launcher.example/api/down_apk.php?type=guide");
	        			info.fileName = new File("XSGLauncher.apk").getName();
	        			info.packageName = "com.xsg.launcher";
	        			// An existing download only shows a toast, and otherwise a download
	        			// starts. In both cases the suggestion time is stamped.
	        			if (AppInstallUtils.hasDownloaded(context,info.fileName)) {
	        				Toast.makeText(context, R.string.launcher_downloading_taost, Toast.LENGTH_SHORT).show();
	        			} else {
	        				ApkDownloadManager.download(context, uri.toString(), info);
	        			}
	        			WallpaperConfig.getInstance().setSuggestLauncherTime(System.currentTimeMillis());
	        		}
				} else {
					StatisticsManager.getInstance().recordEvent(149, "click", "2");
				}
			}

			break;
		case R.id.install_launcher_switcher_layout:
			// switcherImage is assigned only in the branch that attaches this listener, so it is
			// non-null here. The drawable and the flag always change together.
			if (launcherSwitchOn) {
				switcherImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.launcher_switcher_off));
				launcherSwitchOn = false;
			} else {
				switcherImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.launcher_switcher_on));
				launcherSwitchOn = true;
			}
			break;
		default:
			break;
		}
	}
	
	private ImageView switcherImage;
	/**
	 * Defaults to on, so the ib_enter path tries the download unless the user turns the toggle
	 * off.
	 */
	private boolean launcherSwitchOn = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.le_share1, null);
		context = this;
		setContentView(view);
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				createLayoutListener());

		findViewById(R.id.ib_enter).setOnClickListener(this);
		findViewById(R.id.iv1).setOnClickListener(this);
		if (ApkUpdater.isLauncherInstalled()) {
			findViewById(R.id.install_launcher_switcher_layout).setVisibility(View.INVISIBLE);
			trackingEnabled = false;
		} else {
			findViewById(R.id.install_launcher_switcher_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.install_launcher_switcher_layout).setOnClickListener(this);
			switcherImage = (ImageView) findViewById(R.id.install_launcher_switcher);
		}
		// Created before updateLayoutHeights and setViewRectAndInit, because both of them read it.
		guideMetrics = new GuideLayoutMetrics(this);
		updateLayoutHeights();
		LockGuideViewGroup guideViewGroup = (LockGuideViewGroup) findViewById(R.id.vg);

		guideViewGroup.setViewRectAndInit(guideMetrics);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LockGuideViewGroup guideViewGroup = (LockGuideViewGroup) findViewById(R.id.vg);
		// Pairs with the setViewRectAndInit call made in onCreate.
		guideViewGroup.release();
	}

}
