/*
 * Lays out wallpaper thumbnails two per row. Row index r maps to positions r*2 and r*2+1 in the
 * list from getImages, and each thumbnail is loaded through the image loader from getRootPath plus
 * the item's file name. createRowView inflates a row, stores a holder in its tag and makes both
 * cells square. bindRowListeners puts one click listener on both cells, and bindRowView fills the
 * cells for a row. Subclasses supply isDetailPage and may replace the list and URL prefix.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.WallpaperItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public abstract class ImageGridAdapter extends ListItemAdapter implements ItemViewBinder {

	long clickTime = 0;
	/**
	 * Shows the default thumbnail while loading, for an empty URI and on failure. It caches in
	 * memory and on disk and decodes as RGB_565, which takes 2 bytes per pixel.
	 */
	protected DisplayImageOptions thumbnailOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.thumbnail_default).showImageForEmptyUri(R.drawable.thumbnail_default)
			.showImageOnFail(R.drawable.thumbnail_default).cacheInMemory().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	/**
	 * All three images are 0, so nothing is drawn. bindRowView uses these options for cells that
	 * lie past the end of the list.
	 */
	protected DisplayImageOptions placeholderOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(0).showImageForEmptyUri(0)
			.showImageOnFail(0).cacheInMemory().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	@Override
	public int getRowType(Object data) {
		return 0;
	}

	@Override
	public View createRowView(Activity activity, Object data) {
		View itemView = null;

		// One device model on one OS release gets its own row layout. The same check further down
		// sizes that layout's background view.
		if (Build.MODEL.equals("GT-I9300")
				&& Build.VERSION.RELEASE.equals("4.0.4")) {
			itemView = activity.getLayoutInflater().inflate(
					R.layout.item_listview_image_for_s3_4_0_4, null);
		} else {
			itemView = activity.getLayoutInflater().inflate(
					R.layout.item_listview_image, null);
		}

		// The holder goes in the view's tag, so bindRowListeners and bindRowView can reach both
		// cells without looking them up again.
		ImageRowHolder holder = new ImageRowHolder();
		itemView.setTag(holder);

		holder.leftImage = (ThumbnailImageView) itemView
				.findViewById(R.id.iv_image0);
		holder.rightImage = (ThumbnailImageView) itemView
				.findViewById(R.id.iv_image1);

		// Measuring at the exact screen width with unbounded height gives each cell a measured
		// width before the row is attached. That width then becomes the height of both cells so
		// they are square; for example, a cell measured 360 px wide gets a height of 360 px.
		itemView.measure(MeasureSpec.makeMeasureSpec(
				activity.getResources().getDisplayMetrics().widthPixels,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));
		int width = holder.leftImage.getMeasuredWidth();
		LayoutParams lp = (LayoutParams) holder.leftImage.getLayoutParams();
		lp.height = width;
		holder.leftImage.setLayoutParams(lp);

		lp = (LayoutParams) holder.rightImage.getLayoutParams();
		lp.height = width;
		holder.rightImage.setLayoutParams(lp);

		if (Build.MODEL.equals("GT-I9300")
				&& Build.VERSION.RELEASE.equals("4.0.4")) {
			// On that device the background is made one pixel taller than a cell and given a fixed
			// width of 720.
			ImageView bkg = (ImageView) itemView.findViewById(R.id.iv_bkg);
			lp = (LayoutParams) bkg.getLayoutParams();
			lp.height = width + 1;
			lp.width = 720;
			bkg.setLayoutParams(lp);
		}

		return itemView;
	}

	@Override
	public Object getRowData(int data) {
		// The row index itself serves as the row's data, and bindRowView casts it back to an
		// Integer.
		return data;
	}

	@Override
	public void bindRowListeners(View itemView, Object data) {
		ImageRowHolder holder = (ImageRowHolder) itemView
				.getTag();
		// A single ThumbnailClickListener built with this adapter is shared by both cells of the
		// row.
		OnClickListener listener = new ThumbnailClickListener(this);
		holder.leftImage.setOnClickListener(listener);
		holder.rightImage.setOnClickListener(listener);
	}
	protected abstract boolean isDetailPage();

	/**
	 * The wallpapers shown; by default AppConfig's image list.
	 */
	protected ArrayList<WallpaperItem> getImages() {
		return AppConfig.getInstance().getImageList();
	}

	/**
	 * URL prefix of the wallpapers' thumbnail file names.
	 */
	protected String getRootPath() {
		return AppConfig.getInstance().getImageRootPath();
	}
	
	@Override
	public int getRowTypeCount() {
		return 1;
	}

	@Override
	public void bindRowView(View itemView, Object data) {
		int rowIndex = (Integer) data;

		AppConfig config = AppConfig.getInstance();
		ImageLoader loader = ImageLoader.getInstance();
		ArrayList<WallpaperItem> imageList = getImages();
		int imageCount = imageList.size();
		String imageRootPath = getRootPath();

		ImageRowHolder holder = (ImageRowHolder) itemView
				.getTag();

		for (int columnIndex = 0; columnIndex < 2; columnIndex++) {
			// For example, row 3 covers list positions 6 and 7.
			int adapterIndex = rowIndex * 2 + columnIndex;

			ThumbnailImageView imageView = null;
			switch (columnIndex) {
			case 0:
				imageView = holder.leftImage;
				break;
			case 1:
				imageView = holder.rightImage;
				break;
			}

			// This branch is reached only by the right cell of the last row when the count is odd.
			// The cell gets index -1, an empty name, an empty URI with the placeholder options and
			// a white background, so a recycled view keeps nothing from its previous row.
			if (adapterIndex >= imageCount) {
				imageView.setIndex(-1);
				imageView.setImgName("");
				loader.displayImage("", imageView, placeholderOptions);
				imageView.setBackgroundColor(Color.WHITE);
			} else {
				WallpaperItem imageInfo = imageList.get(adapterIndex);
				String path = imageRootPath + imageInfo.fileName;

				// The index and full path are stored on the cell, and the grey background stays
				// behind the thumbnail.
				imageView.setIndex(adapterIndex);
				imageView.setImgName(path);
				loader.displayImage(path, imageView, thumbnailOptions);
				imageView.setBackgroundColor(Color.rgb(0xe2, 0xe2, 0xe2));
			}
		}
	}

	@Override
	public int getRowCount() {
		ArrayList<WallpaperItem> imageList = getImages();
		// The count rounds up: 5 images give 5/2 = 2 rows, plus one for the remainder, so 3 rows.
		// A null list gives 0 rows.
		int rowCount = 0;
		if (imageList != null) {
			rowCount = imageList.size() / 2;
			if (imageList.size() % 2 > 0)
				rowCount++;
		} else {
			rowCount = 0;
		}

		return rowCount;

	}

}
