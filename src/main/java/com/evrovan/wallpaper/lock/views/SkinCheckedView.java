/*
 * Draws a white frame borderWidth pixels thick with a check-mark image in the bottom-right corner,
 * shaped by a RoundCornerDrawable. The frame bitmap is built in onLayout from the view's size, and
 * onDraw only paints it, so nothing shows until a layout with a non-empty size has happened. Each
 * rebuild recycles the previous bitmap first.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.widgets.RoundCornerDrawable;

public class SkinCheckedView extends View {

	private Paint paint;
	private int borderWidth = 0;
	private Bitmap maskBitmap;
	private RoundCornerDrawable maskDrawable;
	private Bitmap checkBitmap;
	private int cornerRadius = 0;

	public SkinCheckedView(Context context) {
		super(context);
		initPaint();
	}

	public SkinCheckedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public SkinCheckedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	/**
	 * Loads the check image once per view; the corner radius and border width are raw pixels, not
	 * dp.
	 */
	private void initPaint() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		checkBitmap =
                BitmapFactory.decodeResource(getResources(), R.drawable.skin_checked);
		cornerRadius = 5;
		borderWidth = 10;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (maskDrawable != null)
			maskDrawable.draw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The mask is rebuilt only when the bounds change to a non-empty size, as Bitmap.createBitmap
		// rejects a zero width or height. The old bitmap is recycled before it is replaced.
		if (changed && right > left && bottom > top) {
			if (maskBitmap != null) {
				maskBitmap.recycle();
			}
			int width = right - left;
			int height = bottom - top;
			maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(maskBitmap);
			// Four strips form the border, in the order left, top, right, bottom, each borderWidth
			// thick; for a 200 by 120 view the right strip spans x 190 to 200.
			canvas.drawRect(0, 0, borderWidth, height, paint);
			canvas.drawRect(0, 0, width, borderWidth, paint);
			canvas.drawRect(width - borderWidth, 0, width, height, paint);
			canvas.drawRect(0, height - borderWidth, width, height, paint);
			// The check image is aligned to the bottom-right corner of the bitmap and drawn over
			// the border.
			canvas.drawBitmap(checkBitmap, width - checkBitmap.getWidth(), height - checkBitmap.getHeight(), paint);
			maskDrawable = new RoundCornerDrawable(maskBitmap, cornerRadius, 0);
			maskDrawable.setBounds(0, 0, width, height);
		}
	}

}
