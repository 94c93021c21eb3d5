/*
 * Supplies pages for ImageViewPager by cycling four prebuilt ImageViewGroup slots, using slot
 * position % 4. The image type from ImageCountManager decides where page data comes from. Types 0,
 * 3 and 4 put a standalone head image at page 0 and shift list items by one, type 1 uses recommend
 * images, and types 5 to 9 use the manage list. Each page load asks ImageCountManager for the
 * bitmap and may start a ShareInfoLoader, whose result comes back through UpdateHandler.
 * currentPosition, set from outside, marks the page that applyState, refreshIfNeeded and
 * resetPages handle apart from the rest.
 */
package com.evrovan.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.FeaturedImage;
import com.evrovan.wallpaper.data.ImageListInfo;
import com.evrovan.wallpaper.data.RecommendImage;
import com.evrovan.wallpaper.data.WallpaperItem;
import com.evrovan.wallpaper.datumgr.ImageOperator;
import com.evrovan.wallpaper.datumgr.ShareTemplate;
import com.evrovan.wallpaper.manager.ImageCountManager;
import com.evrovan.wallpaper.manager.AdapterListener;
import com.evrovan.wallpaper.model.DataItem;
import com.evrovan.wallpaper.net.ShareInfoLoader;
import com.evrovan.wallpaper.net.TaskExecutor;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter implements PagerCallback {
	
	/**
	 * ViewPager 的适配器，循环复用 4 个 ImageViewGroup 作为页面。
	 */
	
	
	ImageViewPager viewPager;
	private Context context;
	/**
	 * Four slots reused for every position. instantiateItem detaches a slot that is still
	 * attached, so a fifth live position would take over an older position's view.
	 */
	private ImageViewGroup pageViews[] = new ImageViewGroup[4];
	/**
	 * Last value computed by getCount; an image type outside the switch returns it unchanged.
	 */
	private int count = 0;
	private AdapterListener imageLoadCallback;
	/**
	 * Position treated as the visible page; UpdateHandler looks the page up by this value as a
	 * view tag.
	 */
	int currentPosition;
	/**
	 * Set by setNeedRefresh and cleared by refreshIfNeeded when it does its reload pass.
	 */
	private boolean needRefresh = false;
	private ExitListener exitListener;
	ImageOperator dataSource;

	public ImagePagerAdapter(Context context, ImageViewPager viewPager, ExitListener listener, ImageOperator dataSource) {
		this.context = context;
		this.viewPager = viewPager;
		this.exitListener = listener;
		this.dataSource = dataSource;
		initPages(dataSource);
	}
	
	/**
	 * UpdateHandler calls the no-argument Handler constructor, so it binds to the Looper of the
	 * thread that builds this adapter. ShareInfoLoader results arrive here.
	 */
	private Handler updateHandler = new UpdateHandler(this);

	@SuppressLint("NewApi")
	private void loadPageImage(ImageViewGroup pageView, int position) {
		/*
		 * 加载指定位置页面的图片。
		 * 类型为 0、3、4 时第 0 页显示单独的首图，列表图片从第 1 页开始。
		 */
		int listIndex = position;
		// Default ratio passed to loadImage when no item supplies one, as for the type 0 and type
		// 4 head images.
		float ratio = 0.5f;
		int type = ImageCountManager.getInstance().getImageType();
		// Example: type 0 at position 3 reads list index 2; type 2 at position 3 reads index 3.
		if (type == 3 || type == 0 || type == 4) {
			listIndex -= 1;
		}
		// -1 happens only at position 0 for types 0, 3 and 4, that is, the head page.
		if (listIndex == -1) {
			String wid = null, wurl = null;
			if (type == 4) {
				FeaturedImage wallpaperItem = AppConfig.getInstance().getFeaturedImage();
				if (wallpaperItem != null) {
					wid = wallpaperItem.id;
					wurl = wallpaperItem.url;
				}
			} else if (type == 0) {
				wid = AppConfig.getInstance().getStartImageId();
				wurl = AppConfig.getInstance().getStartImageUrl();
			} else if (type == 3) {
				wid = AppConfig.getInstance().getPreviewImageId();
				wurl = AppConfig.getInstance().getPreviewImageUrl();
				ratio = AppConfig.getInstance().getPreviewImageRatio();
			}

			// 如果是空，那么显示默认图片
			DatuImageView iv = pageView.getIv();
			// Status 1 with a null image id marks the bundled placeholder. bindTemplate is not
			// called here, so the slot keeps whatever template it already had.
			if (TextUtils.isEmpty(wid)) {
				iv.setStatus(1);
				iv.setScaleType(ImageView.ScaleType.CENTER);
				iv.setLastTime(System.currentTimeMillis());
				iv.setImageId(null);
				iv.setImageResource(R.drawable.default_big_image_view);
			} else {
				// The head image loads by url, and its share template is keyed by the same url.
				ImageCountManager.getInstance().loadImage(position, wurl, ratio, iv, false,
						imageLoadCallback);
				bindTemplate(pageView, wurl);
			}
		} else {
			// wid is what loadImage fetches and wurl is the key for the share template. Both hold
			// the item id for types 0 to 4.
			String wid = "";
			DatuImageView iv = pageView.getIv();
			String wurl = "";
			switch (type) {
			case 0:
			// Types 0 and 2 read the same wallpaper list; they differ only in the index shift
			// above.
			case 2: {
				WallpaperItem wallpaperItem = (WallpaperItem) AppConfig.getInstance()
						.getWallpaperList().get(listIndex);
				wurl = wallpaperItem.id;
				ratio = wallpaperItem.ratio;
				wid = wallpaperItem.id;
			}
				break;
			case 3: {
				WallpaperItem wallpaperItem = (WallpaperItem) AppConfig.getInstance()
						.getWallpaperList().get(listIndex);
				wurl = wallpaperItem.id;
				ratio = wallpaperItem.ratio;
				wid = wallpaperItem.id;
			}
				break;
			case 1: {
				RecommendImage recommendItem = AppConfig.getInstance().getRecommendImage(listIndex);
				wurl = recommendItem.id;
				ratio = recommendItem.ratio;
				wid = wurl;
			}
				break;
			case 4: {
				int currentCategoryIndex = AppConfig.getInstance().getCurrentCategoryIndex();
				ImageListInfo info = AppConfig.getInstance().getImageListInfo(currentCategoryIndex);
				// Type 4 reads the list of the current category, shifted past the featured head
				// image.
				WallpaperItem wallpaperItem = (WallpaperItem) info.images.get(listIndex);
				wurl = wallpaperItem.id;
				ratio = wallpaperItem.ratio;
				wid = wurl;
			}
				break;

			case 5:
			case 6:
			case 7:
			case 8:
			case 9: {
				// Manage-list types load from the item's image path, or an empty string when that
				// is null. They key the template by manage id, which is also stored on the view.
				List<?> recommendList = AppConfig.getInstance().getManageList();
				DataItem item = (DataItem) recommendList.get(listIndex);
				wid = (item.getImagePath() == null ? "" : item.getImagePath());
				wurl = item.getManageId();
				iv.setWpManageId(wurl);
			}
				break;
			}
			// A type outside 0 to 9 reaches this call with empty wid and wurl and a ratio of 0.5.
			ImageCountManager.getInstance().loadImage(position, wid, ratio, iv, false,
					imageLoadCallback);
			bindTemplate(pageView, wurl);
		}
	}

	/**
	 * Starts a share-info fetch only when the group has no template or has one for another id, so
	 * reloading the same page does not fetch again. The new template is set before the loader is
	 * queued, so a repeat call for the same id skips the fetch. resetPages sets the template to
	 * null to force a new fetch.
	 */
	private void bindTemplate(ImageViewGroup group, String wurl) {
		if (group.getTemplate() == null
				|| !group.getTemplate().wallpaperId.equals(wurl)) {
			group.setTemplate(new ShareTemplate(wurl));
			ShareInfoLoader loader = new ShareInfoLoader();
			loader.setContainer(group);
			loader.setWallpaperId(wurl);
			loader.setHandler(updateHandler);
			loader.setType(ImageCountManager.getInstance().getImageType());
			TaskExecutor.getInstance().submitMain(loader);
		}
	}

	/**
	 * Builds all four slots once. Each slot gets this adapter as its pager callback and the shared
	 * exit listener.
	 */
	private void initPages(ImageOperator datasource) {
		for (int i = 0; i < pageViews.length; i++) {
			pageViews[i] = new ImageViewGroup(context, datasource);
			pageViews[i].init();
			pageViews[i].setPagerCallback(this);
			pageViews[i].setOnExitListener(exitListener);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		/*
		 * 按位置循环取用 ImageViewGroup 作为页面。
		 */
		int pageIndex = position % pageViews.length;
		ImageViewGroup pageView = pageViews[pageIndex];
		if (pageView.getParent() != null) {
			// 该view已经存在于容器中了
			container.removeView(pageView);
		}
		// applyState, refreshIfNeeded, resetPages and UpdateHandler read this tag back as the page
		// position.
		pageView.setTag(position);
		pageView.getIv().setPosition(position);
		container.addView(pageView);

		// Below API 14, each attach runs resetPages, which reloads only the current page, instead
		// of loading this page.
		if (Build.VERSION.SDK_INT < 14) {
			resetPages();
		} else {
			loadPageImage(pageView, position);
		}
		return pageView;
	}

	public void setCurrentPosition(int position) {
		this.currentPosition = position;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detaches the slot for this position. On API 14 and up it also empties the view, stamps
		// the time and recycles the old bitmap on a BitmapRecycleThread; below 14 the bitmap stays
		// on the view.
		int pageIndex = position % pageViews.length;
		ImageViewGroup pageView = pageViews[pageIndex];
		container.removeView(pageView);
		if (Build.VERSION.SDK_INT >= 14) {
			Bitmap bmp = pageView.getIv().getCurBitmap();
			pageView.getIv().setLastTime(System.currentTimeMillis());
			// The view drops the bitmap before the recycle thread starts.
			pageView.getIv().setImageBitmap(null);
			pageView.getIv().setImageId(null);
			new BitmapRecycleThread(this, bmp).start();
		}
	}

	public void setImageLoadCallback(AdapterListener callback) {
		this.imageLoadCallback = callback;
	}

	/**
	 * 将手势状态变化通知给非当前位置的页面
	 */
	@Override
	public void applyState(boolean mode) {
		// Slots never attached, which have a null tag, also get the new gesture state.
		for (int position = 0; position < pageViews.length; position++) {
			Object tag = pageViews[position].getTag();

			if (tag == null || (Integer) tag != currentPosition) {
				pageViews[position].setGestureState(mode);
			}
		}

		// Each child attached to the pager other than the current page is then reset. Each child
		// got its Integer tag in instantiateItem.
		int childCount = viewPager.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ImageViewGroup pagerChild = (ImageViewGroup) viewPager
					.getChildAt(i);
			if ((Integer) pagerChild.getTag() != currentPosition) {
				pagerChild.resetState();
			}
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public int getCount() {
		// The count is recomputed from AppConfig on every call and stored in count; while
		// AppConfig is resetting it is 0.
		if (AppConfig.getInstance().isResetting()) {
			count = 0;
		} else {
			int type = ImageCountManager.getInstance().getImageType();
			switch (type) {
			case 0:
				List<?> wallpaperList = AppConfig.getInstance().getWallpaperList();
				if (wallpaperList != null) {
					// The head page adds one for types 0, 3 and 4, so 20 wallpapers give 21 pages.
					count = wallpaperList.size() + 1;
				} else {
					// A null list returns 0 without updating count.
					return 0;
				}
				break;
			case 2:
				wallpaperList = AppConfig.getInstance().getWallpaperList();
				if (wallpaperList != null) {
					count = wallpaperList.size();
				} else {
					return 0;
				}
				break;
			case 1:
				count = AppConfig.getInstance().getRecommendCount();
				break;
			case 3:
				wallpaperList = AppConfig.getInstance().getWallpaperList();
				if (wallpaperList != null) {
					count = wallpaperList.size() + 1;
				} else {
					return 0;
				}
				break;
			case 5:
			case 6:
				if (AppConfig.getInstance().getManageList() == null) {
					count = 0;
				} else {
					count = AppConfig.getInstance().getManageList().size();
				}
				break;
			case 7:
			case 8:
			case 9: {
				if (AppConfig.getInstance().getManageList() == null) {
					count = 0;
				} else {
					count = AppConfig.getInstance().getManageList().size();
				}
				break;
			}
			case 4: {
				int currentCategoryIndex = AppConfig.getInstance().getCurrentCategoryIndex();
				ImageListInfo info = AppConfig.getInstance()
						.getImageListInfo(currentCategoryIndex);
				if (info == null || info.images == null) {
					return 0;
				} else {
					count = info.images.size() + 1;
				}
			}
				break;
			default:
				break;
			}
		}
		return count;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public ImageViewGroup[] getPageViews() {
		return pageViews;
	}

	/**
	 * On API 14 and up, if setNeedRefresh(true) was called, reloads each attached page except the
	 * current one and clears the flag. Below 14 the flag stays set.
	 */
	public void refreshIfNeeded() {
		if (Build.VERSION.SDK_INT >= 14) {
			if (needRefresh) {
				needRefresh = false;
				int childCount = viewPager.getChildCount();
				for (int i = 0; i < childCount; i++) {
					ImageViewGroup pagerChild = (ImageViewGroup) viewPager
							.getChildAt(i);
					int tag = (Integer) pagerChild.getTag();
					if (tag != currentPosition) {
						loadPageImage(pagerChild, tag);
					}
				}
			}
		}
	}

	/**
	 * Clears every tagged slot except the current page: scale FIT_XY, status 0, no id, no
	 * template, and the image cleared through ImageCountManager. It then reloads the current page
	 * if a slot shows it. Untagged slots are skipped.
	 */
	public void resetPages() {
		int index = -1;

		int length = pageViews.length;
		for (int i = 0; i < length; i++) {
			ImageViewGroup vg = pageViews[i];
			Object tag = vg.getTag();
			if (tag != null) {
				if ((Integer) tag == currentPosition) {
					index = i;
				} else {
					vg.getIv().setScaleType(ImageView.ScaleType.FIT_XY);
					vg.getIv().setStatus(0);
					vg.getIv().setImageId(null);
					vg.getIv().setLastTime(System.currentTimeMillis());
					vg.setTemplate(null);
					ImageCountManager.getInstance().clearImage(vg.getIv());
				}
			}
		}
		if (index != -1) {
			loadPageImage(pageViews[index], currentPosition);
		}
	}
}
