/*
 * Detects a pull-down refresh by watching raw touches. A press is remembered only when the list is
 * scrolled to its very top, and on release a downward travel of more than a fifth of the view's
 * height runs the listener. Every event is still passed on to ListView, so scrolling and clicks
 * behave as usual.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The wallpaper list of a category tab: a ListView fed by a ListAdapter, with a "loading more"
 * footer. Pulled down from its top by more than a fifth of its height, it asks for a refresh.
 */
public class PullDownListView extends ListView {
    private ListAdapter multipleAdapter;
    private final TextView footerView;
    private Runnable pullDownListener;
    /**
     * Where the touch started while the list was at its top, else -1.
     */
    private float downY = -1;

    public PullDownListView(Context context) {
        super(context);
        footerView = new TextView(context);
        footerView.setText("正在加载更多…");
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        // Added in the constructor, before any adapter is set, which older ListView versions
        // require. Passing false for selectable keeps the footer from taking clicks.
        addFooterView(footerView, null, false);
    }

    public void setMultipleAdapter(ListAdapter adapter) {
        multipleAdapter = adapter;
        setAdapter(adapter);
    }

    public ListAdapter getMultipleAdapter() {
        return multipleAdapter;
    }

    public TextView getFooterView() {
        return footerView;
    }

    public void setPullDownListener(Runnable listener) {
        pullDownListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // At top means the first row is shown and not partly scrolled off; an empty list also
            // counts as at top.
            boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
            downY = atTop ? ev.getY() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0) {
            // The threshold uses integer division. For an 800 px list, a release more than 160 px
            // below the press triggers the listener, while exactly 160 px does not.
            if (ev.getY() - downY > getHeight() / 5 && pullDownListener != null) {
                pullDownListener.run();
            }
            // Reset after every qualifying release, so each pull needs a fresh press at the top.
            downY = -1;
        }
        return super.onTouchEvent(ev);
    }
}
