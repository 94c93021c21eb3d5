/*
 * Bridges the two row interfaces: every ItemDataSource method calls its ItemViewBinder twin with
 * the same arguments, so a subclass writes only the binder side. The two setters just store their
 * values in package-private fields for subclasses to read; both stay null until set.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.Activity;
import android.view.View;

/**
 * A ListAdapter's data source whose items are the rows an ItemViewBinder builds and fills.
 */
public abstract class ListItemAdapter implements ItemDataSource, ListAdapterHost, ItemViewBinder {
    /**
     * Receives the clicks on the rows' thumbnails.
     */
    ImageClickListener itemListener;
    ListLoadableCheck loadableCheck;

    @Override
    public void setItemListener(ImageClickListener listener) {
        itemListener = listener;
    }

    @Override
    public void setLoadableCheck(ListLoadableCheck check) {
        loadableCheck = check;
    }

    @Override
    public int getItemCount() {
        // Positions and row indexes are the same numbers; no header or footer offset is applied.
        return getRowCount();
    }

    @Override
    public Object getItem(int position) {
        return getRowData(position);
    }

    @Override
    public int getViewTypeCount() {
        return getRowTypeCount();
    }

    @Override
    public int getItemViewType(Object data) {
        return getRowType(data);
    }

    @Override
    public View createView(Activity activity, Object data) {
        return createRowView(activity, data);
    }

    @Override
    public void bindView(View view, Object data) {
        bindRowView(view, data);
    }

    @Override
    public void bindEvents(View view, Object data) {
        bindRowListeners(view, data);
    }
}
