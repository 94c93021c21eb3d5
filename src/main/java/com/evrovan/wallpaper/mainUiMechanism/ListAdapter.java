/*
 * List adapter that hands every per-item decision (count, view types, view creation, binding and
 * event wiring) to a pluggable ItemDataSource. It calls a LoadMoreListener when the last row is
 * rendered, so the caller can fetch more.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ListAdapter extends BaseAdapter {

    private Activity activity;
    private ItemDataSource dataSource = null;
    private LoadMoreListener loadMoreListener = null;
    private ImageClickListener itemListener = null;
    private ListLoadableCheck visibilityCheck = null;

    public ListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItemListener(ImageClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDataSource(ItemDataSource dataSource) {
        this.dataSource = dataSource;
        // The data source must also implement ListAdapterHost, and the item listener and loadable
        // check are forwarded only at this moment, so setItemListener must be called before
        // setDataSource for the listener to reach it.
        ListAdapterHost listAdapterHost = (ListAdapterHost) dataSource;
        listAdapterHost.setItemListener(itemListener);
        listAdapterHost.setLoadableCheck(visibilityCheck);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public int getCount() {
        return dataSource == null ? 0 : dataSource.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return dataSource == null ? 1 : dataSource.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {

        if (dataSource == null) {
            return 0;
        }
        Object data = getItem(position);
        return dataSource.getItemViewType(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object data = getItem(position);
        if (convertView == null) {
            convertView = dataSource.createView(activity, data);

        }
        dataSource.bindView(convertView, data);
        dataSource.bindEvents(convertView, data);
        // Fires each time the last row is built; with 10 items that is position 9, including when
        // that row is rebuilt on scrolling back.
        if (position == getCount() - 1 && loadMoreListener != null) {
            loadMoreListener.onReachEnd();
        }
        return convertView;

    }
}
