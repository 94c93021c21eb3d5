/*
 * RelativeLayout that, after its normal layout, measures the child with id tv_msg at exactly the
 * layout's width and centres it both ways inside its own bounds. An empty layout is left as it is.
 */
package com.evrovan.wallpaper.lock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;

public class WpChangeStateLayout extends RelativeLayout {

	public WpChangeStateLayout(Context context, AttributeSet attrs,
			int defStyle) {
		
		super(context, attrs, defStyle);
	}
	
	public WpChangeStateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WpChangeStateLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (getChildCount() == 0) {
			return;
		}
		TextView tvMsg = (TextView) findViewById(R.id.tv_msg);
		// With an exact width spec the measured width equals r - l, so the left edge works out to
		// 0 and only the vertical centring varies. For a 600-pixel-tall layout and a 60-pixel
		// message, top is 270 and bottom 330.
		tvMsg.measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), 
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int measureW = tvMsg.getMeasuredWidth();
		int measureH = tvMsg.getMeasuredHeight();
		
		tvMsg.layout((r - l - measureW) >> 1, (b - t - measureH) >> 1, 
				(r - l + measureW) >> 1, (b - t + measureH) >> 1);
	}
}
