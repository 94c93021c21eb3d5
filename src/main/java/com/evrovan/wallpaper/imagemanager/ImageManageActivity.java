/*
 * Grid screen for one local list. onCreate chooses the list from the intent, sets up an empty
 * adapter and starts ImageListLoadRunnable. ImageListShowRunnable later swaps items and refreshes
 * the grid. Thumbnails are decoded from each item's path on the main thread.
 */
package com.evrovan.wallpaper.imagemanager;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.evrovan.wallpaper.model.DataItem;
import com.evrovan.wallpaper.net.TaskExecutor;
import com.evrovan.wallpaper.util.UiUtils;

import java.util.ArrayList;

/**
 * The wallpapers of one local list ("showtype" 0 to 4, the WallpaperListType ordinals) as a grid
 * of thumbnails; a tap opens the list in the preview at that picture. The scan list is scanned
 * again first.
 */
public class ImageManageActivity extends Activity {
    /**
     * Thumbnails are square, one third of the screen width each.
     */
    private static final int COLUMNS = 3;
    /**
     * Set from the showtype extra in onCreate and read by ImageListLoadRunnable.
     */
    WallpaperListType type;
    /**
     * Empty until the load finishes. It is replaced as a whole, not filled in place, and its
     * elements must be DataItem.
     */
    ArrayList items = new ArrayList();
    GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showtype must be a valid ordinal. A missing extra means 0, and an out-of-range value
        // makes values()[...] throw.
        type = WallpaperListType.values()[getIntent().getIntExtra("showtype", 0)];
        grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new ThumbnailAdapter());
        grid.setOnItemClickListener(new PreviewOpenItemListener(this));
        setContentView(grid);
        // The load runs on the secondary executor, so the grid stays empty until the show step
        // posts the list back.
        TaskExecutor.getInstance().submitSecondary(new ImageListLoadRunnable(this));
    }

    private class ThumbnailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // For example, a screen 1080 px wide gives 360 px cells.
            int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            // Recycled cells are reused, and all their settings are applied again below.
            ImageView view = convertView == null ? new ImageView(ImageManageActivity.this) : (ImageView) convertView;
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = ((DataItem) items.get(position)).getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only pass reads the picture size without decoding pixels. This lets the
            // sample size shrink large pictures to about the cell size before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = UiUtils.calculateInSampleSize(options, size, size);
            options.inJustDecodeBounds = false;
            // decodeFile returns null for a missing or unreadable file, so the cell is then left
            // empty.
            view.setImageBitmap(BitmapFactory.decodeFile(path, options));
            return view;
        }
    }
}
