/*
 * Shows a full-screen guide page whose background and feature picture are fitted to the current
 * screen. onCreate reads the screen size once and passes it to the sizing methods, which scale
 * layout params from a 1080x1920 design, and then to the loaders, which decode downsampled
 * bitmaps. The background is cropped to the screen's aspect ratio by computeCropRect and stretched
 * to exact size by scaleBitmap.
 */
package com.evrovan.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.util.UiUtils;

/**
 * @description 乐分引导页
 */
public class LeShareGuide extends Activity {
	@SuppressLint("NewApi")
	private void loadBackground(int w, int h) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight, so the image size is known without
		// allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(
				getResources().openRawResource(R.raw.new_feature_bg), null,
				options);
		// The sample size comes from those bounds and the screen size, and the second decode
		// shrinks each side by it.
		options.inSampleSize = UiUtils.calculateSampleSize(options, w, h);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap bitmap = null;
		// Below API 10 the whole image is decoded, with no crop and no exact scaling.
		if (Build.VERSION.SDK_INT < 10) {
			bitmap = BitmapFactory.decodeStream(
					getResources().openRawResource(R.raw.new_feature_bg), null,
					options);

		} else { // API 10及以上使用BitmapRegionDecoder按区域解码
			// The crop is in full-resolution pixels and centred horizontally; e.g. a 2000x1000
			// image on a 1080x1920 screen gives a 562x1000 strip from x=719 to x=1281.
			Rect rect = this.computeCropRect(options.outWidth, options.outHeight, w, h, 0.5F);

			BitmapRegionDecoder decoder;
			try {
				// A fresh stream is opened because the bounds pass already consumed the earlier
				// one.
				decoder = BitmapRegionDecoder
						.newInstance(getResources().openRawResource(
								R.raw.new_feature_bg), true);
				Bitmap region = decoder.decodeRegion(rect, options);
				// decodeRegion still subsamples by inSampleSize, so scaleBitmap stretches the
				// region to the exact screen size.
				bitmap = this.scaleBitmap(w, h, region);
			} catch (Exception e) {

			}

		}
		// If any step above throws, bitmap stays null and the view is left without an image.
		ImageView backgroundView = (ImageView) findViewById(R.id.iv0);
		backgroundView.setImageBitmap(bitmap);
	}

	/**
	 * Must run after sizeFeatureImage, because the sample size is taken from the width and height
	 * set there.
	 */
	private void loadFeatureImage(int w, int h) {
		ImageView featureImage = (ImageView) findViewById(R.id.iv1);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) featureImage
				.getLayoutParams();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.new_feature1,
				options);
		// 根据参数缩小，
		options.inSampleSize = UiUtils.calculateSampleSize(options,
				layoutParams.width, layoutParams.height);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Making inDensity equal the display density stops decodeResource from adding density
		// scaling, so only inSampleSize shrinks the image.
		options.inDensity = getResources().getDisplayMetrics().densityDpi;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.new_feature1, options);
		featureImage.setImageBitmap(bitmap);
	}

	private void sizeFeatureImage(int screenWidth, int screenHeight) {

		ImageView featureImage = (ImageView) findViewById(R.id.iv1);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) featureImage
				.getLayoutParams();

		// On a 720x1280 screen this gives width 509, height 364 and top margin 265, with integer
		// division truncating.
		layoutParams.width = screenWidth * 764 / 1080; // 70.7%
		layoutParams.height = screenHeight * 546 / 1920; // 28.4%
		layoutParams.topMargin = screenHeight * 398 / 1920; // 20.7%

	}

	private void sizeEnterButton(int screenWidth, int screenHeight) {
		ImageButton enterBtn = (ImageButton) findViewById(R.id.ib_enter);
		RelativeLayout.LayoutParams enterLayoutParam = (RelativeLayout.LayoutParams) enterBtn
				.getLayoutParams();
		enterLayoutParam.width = screenWidth / 3;// 宽度33.3%
		// On a 1080-wide screen: width 360, height 360*36/121 = 107.
		enterLayoutParam.height = (enterLayoutParam.width) * 36 / 121;// 按图片比例
		enterLayoutParam.bottomMargin = (screenHeight * 240 / 1920);// 按12.5%
	}

	/**
	 * Scales only when both sides are smaller, or both larger, than requested; a 1080x900 bitmap
	 * asked for 1000x1000 comes back unchanged. Per-axis factors can change the aspect ratio.
	 */
	public Bitmap scaleBitmap(int reqWidth, int reqHeight,
			final Bitmap bitmap) {
		if ((reqWidth < bitmap.getWidth() && reqHeight < bitmap.getHeight())
				|| (reqWidth > bitmap.getWidth() && reqHeight > bitmap
						.getHeight())) {

			Matrix matrix = new Matrix();
			float scaleX = (1.0F * reqWidth) / bitmap.getWidth();
			float scaleY = (1.0F * reqHeight) / bitmap.getHeight();
			matrix.setScale(scaleX, scaleY);

			Bitmap outBitMap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, false);
			// The input is recycled once a new bitmap exists, so callers must use only the
			// returned one.
			if (outBitMap != bitmap) {
				bitmap.recycle();
			}
			return outBitMap;
		} else {
			return bitmap;
		}

	}

	/**
	 * 根据给的尺寸进行剪切
	 */
	public Rect computeCropRect(int outW, int outH, int reqWidth,
			int reqHeight, float widthPos) {
		Rect rect = new Rect();

		// If the image is at least as wide for its height as the target, the full height is kept
		// and a strip of the target aspect is cut at widthPos, clamped to stay inside the image.
		float ratio = (1.0F * outW) / outH;
		if (ratio >= (1.0F * reqWidth) / reqHeight) {// 如果图片够宽，那么求得结果宽度。
			int outHeight = outH;
			int outWidth = reqWidth * outH / reqHeight;

			int centerX = (int) (outW * widthPos);

			if (centerX - (outWidth >> 1) < 0) {
				centerX = outWidth >> 1;
			} else if (centerX + (outWidth >> 1) > outW) {
				centerX = outW - (outWidth >> 1);
			}

			rect.left = centerX - (outWidth >> 1);
			rect.right = centerX + (outWidth >> 1);

			rect.top = 0;
			rect.bottom = outHeight;

			return rect;
		}

		// Otherwise the full width is kept and a band is centred vertically; e.g. 1000x2000 for
		// 1080x1000 gives top 538 and bottom 1462. Halving by shifts drops a row for odd heights.
		int outWidth = outW;

		int outHeight = reqHeight * outW / reqWidth;

		rect.left = 0;
		rect.right = outWidth;

		// 以高度中心裁切
		rect.top = (outH >> 1) - (outHeight >> 1);
		rect.bottom = (outHeight >> 1) + (outH >> 1);
		return rect;
	}

	/**
	 * Window features must be requested before content is set, so the title and fullscreen calls
	 * come before setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.le_share);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;

		// Sizing runs before loading so that loadFeatureImage reads the updated params. Changes
		// made before the first layout apply without a relayout.
		sizeFeatureImage(screenWidth, screenHeight);
		sizeEnterButton(screenWidth, screenHeight);
		loadBackground(screenWidth, screenHeight);
		loadFeatureImage(screenWidth, screenHeight);

		// Cleared in onDestroy, so ActivityHolder holds this activity only while it exists.
		ActivityHolder.setCurrentActivity(this);

		RelativeLayout root = (RelativeLayout) findViewById(R.id.rl);
		root.setOnClickListener(new RootClickListener(this));

		ImageButton enterBt = (ImageButton) findViewById(R.id.ib_enter);
		enterBt.setOnClickListener(new EnterClickListener(this));
		Handler handler = new Handler();
		handler.postDelayed(new DelayedDismissTask(), 10000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityHolder.setCurrentActivity(null);
	}

}
