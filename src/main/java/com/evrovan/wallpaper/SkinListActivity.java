/*
 * Pages through skins. load starts a SkinListLoader thread with this activity's handler, and
 * onSkinListLoaded appends the result to items and notifies the grid adapter. onScroll asks for
 * the next page once the last cell is visible. It is guarded by loading, lastPage and the mode, so
 * only one request runs at a time and only server lists are paged. The first page, or any cached
 * list, replaces items instead of adding to them.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.lock.SkinGridAdapter;
import com.evrovan.wallpaper.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's pattern skins, page by page, each to download, use or see in use. Offline the
 * cached list shows. Reaching the end of the grid loads the next page until one comes back empty.
 */
public class SkinListActivity extends Activity implements AbsListView.OnScrollListener, View.OnClickListener {
    /** 1 cached list, 2 server. */
    int loadMode;
    /**
     * The server page to fetch; it starts at 1, and only onScroll raises it.
     */
    int pageNo = 1;
    private final List items = new ArrayList();
    private final Handler handler = new SkinListHandler(this);
    private SkinGridAdapter adapter;
    private View emptyView;
    private View progressView;
    /**
     * True from load until onSkinListLoaded; while set, no further page is requested.
     */
    private boolean loading;
    /**
     * Set once an empty page arrives after items exist. Nothing here clears it, so paging stops
     * for the life of the screen.
     */
    private boolean lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_list);
        GridView gridView = (GridView) findViewById(R.id.gv_skin);
        adapter = new SkinGridAdapter(this, gridView, items);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(this);
        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(new SkinListClickListener(this));
        progressView = findViewById(R.id.progress_bar);
        findViewById(R.id.ib_back).setOnClickListener(this);
        // The mode is chosen once from connectivity. Offline, the screen starts in mode 1, in
        // which onScroll never loads more pages.
        load(UiUtils.isNetworkAvailable(this) ? 2 : 1);
    }

    /**
     * Loads pageNo (or the cached list) on a worker thread; the result comes to onSkinListLoaded.
     */
    void load(int mode) {
        loadMode = mode;
        loading = true;
        // The empty view stays hidden during a load and shows again only if that load brings
        // nothing while items is empty.
        emptyView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        new Thread(new SkinListLoader(this, handler, mode)).start();
    }

    /**
     * An empty answer ends the paging, or offers a retry while nothing shows.
     */
    void onSkinListLoaded(List list, int type) {
        loading = false;
        progressView.setVisibility(View.GONE);
        if (list == null || list.isEmpty()) {
            // With nothing shown, the empty view appears and offers a retry. With items shown, for
            // example page 3 coming back empty after pages 1 and 2, paging stops.
            if (items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                lastPage = true;
            }
            return;
        }
        // A cached list (type 1) or page 1 replaces what is shown; later server pages are
        // appended, so page 2's skins follow page 1's.
        if (type == 1 || pageNo == 1) {
            items.clear();
        }
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last cell is visible. With 20 items, a first visible item of 14 and 6
        // visible items give 20 >= 20, so the next page loads. totalItemCount > 0 keeps an empty
        // grid from requesting.
        if (!loading && !lastPage && loadMode == 2 && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            pageNo++;
            load(2);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so every click closes the screen.
        finish();
    }
}
