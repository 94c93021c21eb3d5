/*
 * Custom ViewGroup that shows the selected labels as colored TextViews wrapped into rows. Its
 * first child tells its state apart: a centered ProgressBar from addLoadingBar, or label views
 * from setLabelItems and addLabel. onMeasure repeats the row-wrapping pass of onLayout to get the
 * height, with 100 dp as the minimum, and always takes the screen width.
 */
package com.evrovan.wallpaper.wp_source;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.net.KeyValue;
import com.evrovan.wallpaper.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class WpSourceLabelViewGroup extends ViewGroup{

	LabelClickListener labelClickListener;
	/**
	 * Must be set through setMapColor before any label view is created, since createLabelView
	 * reads it without a null check.
	 */
	private HashMap colorMap;
	
	public WpSourceLabelViewGroup(Context context) {
		super(context);
	}

	public WpSourceLabelViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WpSourceLabelViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void addLoadingBar(){
		ProgressBar progressBar = new ProgressBar(getContext());
		// The bar is a square one sixth of the screen width, e.g. 120 px on a 720 px screen.
		int pbSize = getContext().getResources().getDisplayMetrics().widthPixels/6;
		LayoutParams pbLayout = new LayoutParams(pbSize,pbSize);
		progressBar.setLayoutParams(pbLayout);
		progressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.progressbar_indeterminate));
		addView(progressBar);
	}

	/**
	 * Picks one of 13 fixed colors uniformly; nextInt(13) only yields 0 to 12, so the default
	 * branch is not reached.
	 */
	private int getColor() {
		Random r = new Random();
		int tmp = r.nextInt(13);
		int color = 0;
		switch(tmp){
		case 0:
			color = Color.rgb(31, 183, 178);
			break;
		case 1:
			color = Color.rgb(31, 183, 142);
			break;
		case 2:
			color = Color.rgb(31, 183, 38);
			break;
		case 3:
			color = Color.rgb(117, 183, 31);
			break;
		case 4:
			color = Color.rgb(240, 208, 30);
			break;
		case 5:
			color = Color.rgb(240, 178, 30);
			break;
		case 6:
			color = Color.rgb(255, 144, 54);
			break;
		case 7:
			color = Color.rgb(245, 125, 122);
			break;
		case 8:
			color = Color.rgb(248, 152, 190);
			break;
		case 9:
			color = Color.rgb(224, 152, 248);
			break;
		case 10:
			color = Color.rgb(183, 152, 248);
			break;
		case 11:
			color = Color.rgb(152, 165, 248);
			break;
		case 12:
			color = Color.rgb(118, 208, 245);
			break;
		default:
			color = Color.BLACK;
			break;
		}
		return color;
	}

	public void addLabel(KeyValue item){
		LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(createLabelView(item),layout);
	}
	
	private View createLabelView(KeyValue item) {
		int tvVerticalPadding = UiUtils.dpToPx(getContext(), 6);
		int tvHorizontalPadding = UiUtils.dpToPx(getContext(), 9);
		TextView tv = new TextView(getContext());
		tv.setText(item.value);
		tv.setTag(item.key);
		tv.setBackgroundColor(Color.WHITE);
		
		int color = 0;

		// Caching the first random color per key keeps a label's color fixed across rebuilds, and
		// matches the menu group when both share the map.
		if(colorMap.get(item.key) == null){
			color = getColor();
			colorMap.put(item.key, color);
		}else{
			color = (Integer)colorMap.get(item.key);
		}
		
		tv.setTextColor(color);

		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setPadding(tvHorizontalPadding, tvVerticalPadding, tvHorizontalPadding, tvVerticalPadding);
		tv.setOnClickListener(new LabelViewClickListener(this));
		return tv;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(getChildCount() == 0){
			return;
		}
		
		// While loading, the bar is centered horizontally with a top gap of 3/5 of the 20 dp
		// spacing. Example: 720 px wide with a 120 px bar gives left 300 and right 420.
		if(getChildAt(0) instanceof ProgressBar){
			int spacing = UiUtils.dpToPx(getContext(), 20);
			spacing = spacing*3/5;
			int top = spacing;
			LayoutParams layoutParams = getChildAt(0).getLayoutParams();
			int childLeft = (r - l - layoutParams.width)/2;
			int childRight = (r - l + layoutParams.width)/2;
			int childBottom = top + layoutParams.height;
			getChildAt(0).layout(childLeft,top,childRight,childBottom);
		}else{
			int spacing = UiUtils.dpToPx(getContext(), 20);
			int dis = spacing*3/5;
			int measuredWidth = r - l;
			int childTop = dis;
			// Every row advances by the first child's height plus dis, so rows assume equal label
			// heights.
			int height = getChildAt(0).getMeasuredHeight();
			int count = getChildCount();
			int childLeft = spacing;
			for(int i = 0 ;i< count;i++){
				View child = getChildAt(i);
				// Example with a 720 px width and 40 px spacing: labels must end by 680. Widths
				// 300, 300, 300 land at 40–340 and 380–680, and the third wraps to left 40 one row
				// lower.
				int childRight = childLeft + child.getMeasuredWidth();
				// wrap to the next row when the label does not fit
				if(childRight > measuredWidth - spacing){
					childLeft = spacing;
					childRight = childLeft + child.getMeasuredWidth();
					childTop += (height + dis);
				}
				int childBottom = childTop + child.getMeasuredHeight();
				
				child.layout(childLeft, childTop, childRight, childBottom);
				childLeft = childRight + spacing;
			}
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int spacing = UiUtils.dpToPx(getContext(), 20);
		int dis = spacing*3/5;
		// Width comes from the display, not the measure specs, so the group always claims the full
		// screen width.
		int measuredWidth = getContext().getResources().getDisplayMetrics().widthPixels;

		if(getChildCount() == 0){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			
			int minHeight = UiUtils.dpToPx(getContext(), 100);
			setMeasuredDimension(measuredWidth, minHeight);
		}else if(getChildAt(0) instanceof ProgressBar){
			int spacing1 = UiUtils.dpToPx(getContext(), 20);
			spacing1 = spacing1*3/5;
			// Bar height plus a gap above and below, raised to 100 dp if smaller; e.g. 120 + 2*24
			// = 168 px when spacing is 40 px.
			int height = getChildAt(0).getLayoutParams().height + spacing1*2;
			setMeasuredDimension(measuredWidth, height);
			
			if(height < UiUtils.dpToPx(getContext(), 100)){
				setMeasuredDimension(measuredWidth, UiUtils.dpToPx(getContext(), 100));
			}else{
				setMeasuredDimension(measuredWidth, height);
			}
		}else{
			int count = getChildCount();
			for(int i = 0;i< count;i++){
				// Children are measured unconstrained, so each label takes its natural text width
				// before rows are computed.
				getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
			}
			
			// simulate the row layout to find the total height
			int childTop = dis;
			int height = getChildAt(0).getMeasuredHeight();
			count = getChildCount();
			int childLeft = spacing;
			for(int i = 0 ;i< count;i++){
				View child = getChildAt(i);
				int childRight = childLeft + child.getMeasuredWidth();
				if(childRight > measuredWidth - spacing){
					childLeft = spacing;
					childRight = childLeft + child.getMeasuredWidth();
					childTop += (height + dis);
				}
				childLeft = childRight + spacing;
			}
			// The height covers the last row's top plus one row and a bottom gap, with 100 dp as
			// the minimum.
			if(childTop + height + dis < UiUtils.dpToPx(getContext(), 100)){
				setMeasuredDimension(measuredWidth, UiUtils.dpToPx(getContext(), 100));
			}else{
				setMeasuredDimension(measuredWidth, childTop + height + dis);
			}
		}
	}

	/**
	 * Rebuilds all label views from the list, which also drops the loading bar; the list must hold
	 * KeyValue entries.
	 */
	public void setLabelItems(ArrayList kvPairs){
		
		removeAllViews();
		int size = kvPairs.size();
		for(int i=0;i<size;i++){
			LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			addView(createLabelView((KeyValue) kvPairs.get(i)),layout);

		}
	}
	
	public void setOnLabelClickListener(LabelClickListener labelRemoveListener) {
		this.labelClickListener = labelRemoveListener;
	}
	
	public void setMapColor(HashMap map){
		this.colorMap = map;
	}


}
