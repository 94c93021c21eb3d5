/*
 * onCreate wires the adapter, the empty view and the listeners. start reads the intent to choose
 * the category, title and search word. load then empties AppConfig's shared image list before
 * asking ListLoader for the first batch. Batches arrive in onBatch, which only refreshes the
 * adapter and the empty view, because the loader writes the items itself. Later pages come through
 * onReachEnd, and a tap reaches onImageClick, which passes only a position because both screens
 * read the same shared list.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.ImagePreviewActivity;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.WallpaperBatch;
import com.evrovan.wallpaper.data.WallpaperItem;
import com.evrovan.wallpaper.mainUiMechanism.callback.BatchCallback;
import com.evrovan.wallpaper.util.PreviewSource;
import com.evrovan.wallpaper.util.UiUtils;

import java.util.ArrayList;

/**
 * A wallpaper list two a row, held in AppConfig's image list. Extra "type": TYPE_DAILY lists the
 * home category and TYPE_HOT the hot list, page by page as the end is reached; TYPE_RECOMMENDED
 * lists the wallpapers whose name holds the extra "key". A tap opens the big image preview.
 */
public class ThumbnailListActivity extends Activity implements BatchCallback, ImageClickListener {
    /**
     * Shared with the end-of-list listener, which asks it for the next batch of the same category.
     */
    final ListLoader loader = new ListLoader();
    private ListAdapter adapter;
    EmptyView emptyView;
    TextView titleView;
    /**
     * The search word, or null for the whole home category.
     */
    private String word;
    /**
     * Home by default; start switches it to the hot category before the first load, and every
     * later load, including the empty view's button, reuses it.
     */
    private String cateId = ListLoader.HOME_CATE_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbnail_list);
        titleView = (TextView) findViewById(R.id.tv_title);
        emptyView = (EmptyView) findViewById(R.id.empty);
        emptyView.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads with the same word, so the list restarts from empty for the same search
                // or category.
                load(word);
            }
        });
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv);
        adapter = new ListAdapter(this);
        adapter.setItemListener(this);
        adapter.setDataSource(new ImageListGridAdapter());
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onReachEnd() {
                // Pages only the category lists, because a search has its word set. getListHasMore
                // must also report 1 before another batch is requested.
                if (word == null && AppConfig.getInstance().getListHasMore() == 1) {
                    loader.loadNextBatch(ThumbnailListActivity.this);
                }
            }
        });
        listView.setAdapter(adapter);
        // While AppConfig's list is empty the list shows this view, so the state set by load and
        // onBatch is what the user sees then.
        listView.setEmptyView(emptyView);
        // Runs last because load notifies the adapter, which must already exist.
        start();
    }

    /**
     * Picks the title and the list from the intent.
     */
    protected void start() {
        String type = getIntent().getStringExtra("type");
        // A recommended list is loaded as a search by its key, so onReachEnd never pages it.
        if ("TYPE_RECOMMENDED".equals(type)) {
            String key = getIntent().getStringExtra("key");
            // The banner or push link that opened the list names its lead picture; a word has none.
            AppConfig.getInstance().setPreviewImage(getIntent().getStringExtra("banner_id"),
                    getIntent().getStringExtra("pic_rect"), getIntent().getFloatExtra("wp_offset", 0.5f));
            titleView.setText(key);
            load(key);
        } else {
            if ("TYPE_HOT".equals(type)) {
                cateId = ListLoader.HOT_CATE_ID;
            }
            // Any type other than recommended or hot, including a missing one, gets the daily
            // title and the home category.
            titleView.setText("TYPE_HOT".equals(type) ? "热门壁纸" : "每日精选");
            load(null);
        }
    }

    /**
     * Starts the list over.
     */
    void load(String word) {
        this.word = word;
        // Empties the shared list first, so the adapter never shows items of the previous word or
        // category while the new batch loads.
        AppConfig.getInstance().setImageList(new ArrayList<WallpaperItem>(), null, 0);
        adapter.notifyDataSetChanged();
        // State 0 is held while loading; onBatch moves it to 2 for a null batch and to 3 when
        // nothing was found.
        emptyView.setState(0);
        loader.loadBatch(cateId, word, this);
    }

    /**
     * The preview may have loaded more of the list meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    /**
     * The loader has already added the batch to AppConfig's image list.
     */
    @Override
    public void onBatch(WallpaperBatch batch, LoadResult result) {
        // A null batch sets state 2 and leaves the list as it was.
        if (batch == null) {
            emptyView.setState(2);
            return;
        }
        adapter.notifyDataSetChanged();
        // "Nothing found" is declared only when the list is still empty and the batch reports no
        // further page. An empty batch with hasMore set leaves state 0 in place.
        if (AppConfig.getInstance().getImageList().isEmpty() && !batch.hasMore) {
            emptyView.setState(3);
            UiUtils.showToast(this, "没有找到相关壁纸");
        }
    }

    /**
     * The preview pages through the same image list; it loads further pages of a list that is
     * not a search or a recommended one, whose pages are all loaded already. A recommended list
     * and a daily or hot one start with their lead picture.
     */
    @Override
    public void onImageClick(int position, Object tag) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        // The type is read again from the intent rather than kept in a field.
        boolean recommended = "TYPE_RECOMMENDED".equals(getIntent().getStringExtra("type"));
        intent.putExtra("type", recommended ? PreviewSource.MY_RECOMMENDED : PreviewSource.MY_SEARCH_OR_CATE);
        // Also true for a recommended list, since start loads it with its key as the word.
        intent.putExtra("search", word != null);
        // The position indexes AppConfig's shared image list, which the preview reads directly.
        intent.putExtra("index", position);
        startActivity(intent);
        overridePendingTransition(R.anim.in_to_top, R.anim.stay);
    }
}
