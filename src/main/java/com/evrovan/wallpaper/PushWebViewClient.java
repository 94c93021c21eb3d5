/*
 * Web view client for PushWebViewActivity. It records load failures and switches between the web
 * view and the empty view when a page finishes. It also intercepts links in the androidbizhi
 * scheme. Such a link is never loaded: its type parameter picks a screen to open, usually
 * MainActivity with a PushMessage extra and flags set on WallpaperApplication, and the web
 * activity then finishes. Empty links and links in any other scheme send message 0 to uiHandler
 * and use the default handling; links without a scheme skip that message.
 */
package com.evrovan.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovan.wallpaper.imagemanager.ImageManageActivity;
import com.evrovan.wallpaper.imagemanager.ImageManageListActivity;
import com.evrovan.wallpaper.push.PushMessage;
import com.evrovan.wallpaper.util.SilentLog;

import java.util.Locale;

class PushWebViewClient  extends WebViewClient
{
	final PushWebViewActivity activity;

	PushWebViewClient(PushWebViewActivity parent)
	{
		activity = parent;
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend,
			Message resend)
	{
		super.onFormResubmission(view, dontResend, resend);
		SilentLog.logDebug(PushWebViewActivity.logTag, (String) resend.obj);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);

		SilentLog.logDebug(PushWebViewActivity.logTag, "onPageFinished");

		// loadFailed is set by onReceivedError, so a failed load ends on the empty view in error
		// state 2 rather than on a broken page.
		if (activity.loadFailed)
		{
			activity.webView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.setState(2);
			activity.emptyView.setType(1);
		}
		else
		{
			activity.webView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			activity.emptyView.setType(1);
		}

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl)
	{
		SilentLog.logDebug(PushWebViewActivity.logTag, "errorCode=" + errorCode + "; description="
				+ description + "; failingUrl=" + failingUrl);

		// Only records the failure; onPageFinished reads the flag to decide which view to show.
		activity.loadFailed = true;

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
	{

		return super.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{

		SilentLog.logDebug(PushWebViewActivity.logTag, "The url is: " + url);

		// Parse URI
		if (!TextUtils.isEmpty(url))
		{
			Uri uri = Uri.parse(url);

			String scheme = uri.getScheme();
			// A link without a scheme goes straight to the default handling and never sends the
			// message at the end.
			if (TextUtils.isEmpty(scheme))
			{
				return super.shouldOverrideUrlLoading(view, url);
			}

			// Lower-casing makes the scheme test case-insensitive, so "AndroidBizhi" also matches.
			scheme = scheme.toLowerCase(Locale.CHINA);

			String androidBizhiScheme = "androidbizhi";

			// Cleared only for androidbizhi links, where it makes the method return true so the
			// WebView never tries to load the custom scheme itself.
			boolean returnToMainPage = true;
			if (androidBizhiScheme.equals(scheme))
			{

				PushMessage pushMessage = new PushMessage();
				if ("0".equals(uri.getQueryParameter("type"))) // 分类页
				{
					// Type 0 needs cate_id, and the first-level category defaults to "1". For
					// example, type=0&cate_id=12 opens MainActivity with category 12 under first
					// category 1 and pushTargetPage 0.
					if (!TextUtils.isEmpty(uri.getQueryParameter("cate_id")))
					{
						((WallpaperApplication) activity
								.getApplicationContext()).openedFromPush = true;
						((WallpaperApplication) activity.getApplication()).pushTargetPage = 0;
						String secondCategoryId = uri.getQueryParameter("cate_id");
						String firstCategoryId = uri.getQueryParameter("cate_id_first");
						firstCategoryId = TextUtils.isEmpty(firstCategoryId) ? "1"
								: firstCategoryId;
						Intent intent = new Intent(activity, MainActivity.class);
						pushMessage.setCategoryId(secondCategoryId);
						pushMessage.setFirstCategoryId(firstCategoryId);
						intent.putExtra("message", pushMessage);
						activity.startActivity(intent);
					}

				}
				else if ("1".equals(uri.getQueryParameter("type")))
				{

				}
				else if ("2".equals(uri.getQueryParameter("type")))
				{
					// Type 2 needs a non-empty key and opens MainActivity with pushTargetPage 2
					// and that key in the PushMessage.
					String key = uri.getQueryParameter("key");
					if (!TextUtils.isEmpty(key))
					{
						((WallpaperApplication) activity
								.getApplicationContext()).openedFromPush = true;
						((WallpaperApplication) activity.getApplication()).pushTargetPage = 2;
						Intent intent = new Intent(activity, MainActivity.class);
						pushMessage.setKey(key);
						intent.putExtra("message", pushMessage);
						activity.startActivity(intent);
					}
				}
				else if ("3".equals(uri.getQueryParameter("type"))) // 反馈意见
				{
					((WallpaperApplication) activity
							.getApplicationContext()).openedFromPush = true;
					// Unlike the other MainActivity types, this one sets openedFromPush but leaves
					// pushTargetPage alone.
					Intent intent = new Intent(activity,
							FeedbackActivity.class);
					activity.startActivity(intent);
				}
				else if ("4".equals(uri.getQueryParameter("type")))
				{

				}
				else if ("5".equals(uri.getQueryParameter("type"))) // 跳转到本地图片界面
				{
					Intent intent = new Intent(activity,
							ImageManageActivity.class);
					String m_type = uri.getQueryParameter("m_type");
					// The number from parseEnterType picks the screen. Values 0 to 4 become
					// showtype, 5 switches to the list screen, and anything else falls back to
					// showtype 0.
					int showType = activity.parseEnterType(m_type);
					if (showType >= 0 && showType <= 4)
					{
						intent.putExtra("showtype", showType);
					}
					else if (showType == 5)
					{
						intent = new Intent(activity, ImageManageListActivity.class);
					}
					else
					{
						intent.putExtra("showtype", 0);
					}
					// The empty result extra goes on whichever intent was chosen, including the
					// list screen's.
					intent.putExtra("result", "");
					activity.startActivity(intent);
				}
				else if ("6".equals(uri.getQueryParameter("type")))
				{
					// Type 6 needs no parameters: it passes main_page "6" with an empty
					// PushMessage and sets pushTargetPage 5.
					Intent intent = new Intent(activity, MainActivity.class);
					String type = "6";
					intent.putExtra("main_page", type);
					intent.putExtra("message", pushMessage);
					((WallpaperApplication) activity
							.getApplicationContext()).openedFromPush = true;
					((WallpaperApplication) activity.getApplication()).pushTargetPage = 5;
					activity.startActivity(intent);
				}
				else if ("7".equals(uri.getQueryParameter("type"))) // banner
				{
					String key = uri.getQueryParameter("key");
					String banner_id = uri.getQueryParameter("banner_id");
					String bannerLabel = uri.getQueryParameter("label_tip");
					String background = uri.getQueryParameter("pic_rect");
					// wp_offset defaults to 0.5 when it is missing or not a number. A missing
					// parameter makes parseFloat throw NullPointerException, which is caught
					// below.
					float offset = 0.5f;
					try
					{
						offset = Float.parseFloat(uri
								.getQueryParameter("wp_offset"));
					}
					catch (NumberFormatException e1)
					{
						e1.printStackTrace();
					}
					catch (NullPointerException e1)
					{
						e1.printStackTrace();
					}

					// Verify
					if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(banner_id)
							&& !TextUtils.isEmpty(bannerLabel)
							&& !TextUtils.isEmpty(background))
					{
						((WallpaperApplication) activity
								.getApplicationContext()).openedFromPush = true;
						((WallpaperApplication) activity.getApplication()).pushTargetPage = 2;
						// Reached only when key, banner_id, label_tip and pic_rect are all
						// non-empty; the offset is optional.
						Intent intent = new Intent(activity, MainActivity.class);
						pushMessage.setKey(key);
						pushMessage.setBannerId(banner_id);
						pushMessage.setLabelTip(bannerLabel);
						pushMessage.setPicRect(background);
						pushMessage.setWpOffset(offset);
						intent.putExtra("message", pushMessage);
						activity.startActivity(intent);
					}
				}

				// Every androidbizhi link finishes this activity. That includes types 1 and 4,
				// unknown types, and links missing required parameters, all of which open nothing.
				activity.finish();

				returnToMainPage = false;
			}

			if (!returnToMainPage)
			{
				return true;
			}
		}

		// The default shouldOverrideUrlLoading returns false, so after this message the WebView
		// loads the link itself.
		activity.uiHandler.sendEmptyMessage(0);
		return super.shouldOverrideUrlLoading(view, url);
	}
}
