/*
 * Lays out the home list as position ranges worked out from AppConfig on every call: position 0 is
 * the daily title, then come the daily rows, then the hot title and rows, then one row of search
 * words. getCount, getItemViewType and getView all recompute these ranges, so AppConfig must not
 * change between them without notifyDataSetChanged. Each cell gets a HomeItemClickListener and
 * each title a HomeMoreClickListener, both built with the listener held at that moment. For that
 * reason setListener must run before the first rows are drawn.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.CateData;
import com.evrovan.wallpaper.data.HotSearchItem;
import com.evrovan.wallpaper.data.ImageListInfo;
import com.evrovan.wallpaper.data.WallpaperItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list under the banner: the daily picks' title row with its "more" button, the picks two
 * a row, the hot list's title row and pictures the same way, and the hot search words as
 * recommended entries. It reads AppConfig and stays empty until the daily picks are loaded.
 */
public class MainListAdapter extends BaseAdapter {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ROW = 1;
    private static final int TYPE_WORDS = 2;
    private static final int TYPE_HOT_TITLE = 3;
    private static final int TYPE_HOT_ROW = 4;

    private final Activity activity;
    private RecommendEntryListener listener;
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.thumbnail_default).showImageOnFail(R.drawable.thumbnail_default)
            .cacheInMemory().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public MainListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(RecommendEntryListener listener) {
        this.listener = listener;
    }

    private int rowCount() {
        // Rounds up: 5 daily pictures give (5 + 1) / 2 = 3 rows, the last with one empty cell.
        return (AppConfig.getInstance().getDailyImageCount() + 1) / 2;
    }

    private List<WallpaperItem> hotImages() {
        ImageListInfo hot = AppConfig.getInstance().getHotList();
        return hot == null ? new ArrayList<WallpaperItem>() : hot.images;
    }

    /**
     * The hot section's rows, its title row included; none until the hot list is loaded.
     */
    private int hotRowCount() {
        int rows = (hotImages().size() + 1) / 2;
        // 3 hot pictures give 2 rows, so 3 with the title; 0 pictures give 0, so no bare title is
        // shown.
        return rows == 0 ? 0 : rows + 1;
    }

    private List<HotSearchItem> words() {
        CateData cate = AppConfig.getInstance().getCate();
        return cate == null ? new ArrayList<HotSearchItem>() : cate.hotSearchItems;
    }

    @Override
    public int getCount() {
        int rows = rowCount();
        // With no daily rows the whole list is empty, even if hot pictures or words are loaded;
        // otherwise 3 daily rows, 3 hot rows and some words give 1 + 3 + 3 + 1 = 8.
        return rows == 0 ? 0 : 1 + rows + hotRowCount() + (words().isEmpty() ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Five types keep recycled rows apart, so a convertView handed back is always of the kind
        // that position needs and can be cast or reused as is.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        }
        if (position <= rowCount()) {
            return TYPE_ROW;
        }
        // With 3 daily rows, position 4 gives hotRow 0, the hot title; positions 5 and 6 are hot
        // rows, and position 7 falls through to the words.
        int hotRow = position - rowCount() - 1;
        if (hotRow < hotRowCount()) {
            return hotRow == 0 ? TYPE_HOT_TITLE : TYPE_HOT_ROW;
        }
        return TYPE_WORDS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                // A recycled title is returned untouched; its text and more button never change.
                return convertView != null ? convertView : createTitle("每日精选", false);
            case TYPE_HOT_TITLE:
                return convertView != null ? convertView : createTitle("热门壁纸", true);
            case TYPE_ROW:
            case TYPE_HOT_ROW:
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(R.layout.item_listview_image, parent, false);
                }
                boolean hot = getItemViewType(position) == TYPE_HOT_ROW;
                // Hot rows skip the daily title, the daily rows and the hot title: with 3 daily
                // rows, position 5 is hot row 0 and binds hot pictures 0 and 1.
                int row = hot ? position - rowCount() - 2 : position - 1;
                bindImage((ThumbnailImageView) convertView.findViewById(R.id.iv_image0), row * 2, hot);
                bindImage((ThumbnailImageView) convertView.findViewById(R.id.iv_image1), row * 2 + 1, hot);
                return convertView;
            default:
                LabelViewGroup labels = convertView != null ? (LabelViewGroup) convertView : new LabelViewGroup(activity);
                labels.setLabels(words());
                // The callback reads the listener field at click time, so unlike the titles it
                // follows a later setListener; it is set anew on each bind.
                labels.setLabelClickCallback(new LabelClickCallback() {
                    @Override
                    public void onLabelClick(String label, String id) {
                        listener.onRecommendItemClick(label, label);
                    }
                });
                return labels;
        }
    }

    private View createTitle(String text, boolean hot) {
        LinearLayout row = new LinearLayout(activity);
        // 12 dp in pixels: a density of 2 gives 24.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText(text);
        title.setTextColor(activity.getResources().getColor(R.color.text_dark));
        title.setTextSize(16);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView more = new TextView(activity);
        more.setText("更多 >");
        more.setTextColor(activity.getResources().getColor(R.color.button));
        more.setGravity(Gravity.RIGHT);
        more.setOnClickListener(new HomeMoreClickListener(listener, hot));
        row.addView(more);
        return row;
    }

    /**
     * Shows the daily pick or hot picture at index, or nothing past the last one. The cells are
     * square.
     */
    private void bindImage(ThumbnailImageView view, int index, boolean hot) {
        // Half the screen width, e.g. 540 pixels on a 1080-pixel screen, is set as the height on
        // every bind so recycled cells stay square.
        int size = activity.getResources().getDisplayMetrics().widthPixels / 2;
        view.getLayoutParams().height = size;
        String url = null;
        if (hot && index < hotImages().size()) {
            url = AppConfig.getInstance().getHotList().rootSite + hotImages().get(index).fileName;
        } else if (!hot && index < AppConfig.getInstance().getDailyImageCount()) {
            url = AppConfig.getInstance().getRecommendImage(index).url;
        }
        // A cell past the last picture gets index -1, an empty name, a white background, an empty
        // address and no click listener, so tapping it does nothing.
        view.setIndex(url == null ? -1 : index);
        view.setImgName(url == null ? "" : url);
        view.setBackgroundColor(url == null ? Color.WHITE : Color.rgb(0xe2, 0xe2, 0xe2));
        ImageLoader.getInstance().displayImage(url == null ? "" : url, view, options);
        view.setOnClickListener(url == null ? null : new HomeItemClickListener(listener, hot, index));
    }
}
