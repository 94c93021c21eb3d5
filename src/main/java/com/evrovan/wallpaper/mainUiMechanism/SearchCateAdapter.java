/*
 * Builds its rows afresh from AppConfig's category data on every call instead of holding a list of
 * its own. When words are shown and present, position 0 is the hot-word row, and the remaining
 * positions are CateItems filtered by query, each drawn with its child as the right-hand cell.
 * filter scrolls the bound ListView, so setListView must come first, and taps go to the delegate,
 * which must be set before any row is clicked.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.CateData;
import com.evrovan.wallpaper.data.CateItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The category panel: the hot search words, then the categories of AppConfig's menu two a row,
 * each with its cover. Choosing the home entry clears the selection; a category or word goes to
 * the delegate. The selected category is drawn highlighted.
 */
public class SearchCateAdapter extends BaseAdapter {
    private final Context context;
    private ListView listView;
    private MainUiCallback delegate;
    /**
     * Only categories whose name holds it are listed; null lists all.
     */
    private String query;
    /**
     * Set by filter; when false, the hot-word row is left out even if words exist.
     */
    private boolean showWords = true;
    /**
     * Shared by every cover: the default thumbnail shows while loading and on failure, and images
     * are cached in memory and on disk.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.thumbnail_default).showImageOnFail(R.drawable.thumbnail_default)
            .cacheInMemory().cacheOnDisk(true).build();

    public SearchCateAdapter(Context context) {
        this.context = context;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setDelegate(MainUiCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * @return the id of the category named query, or null
     */
    public String search(String query) {
        // Walks every unfiltered row and each cell in its child chain, so left and right cells
        // both match. The match must be the whole name: a category's exact name returns its id, a
        // part of it returns null, and a null query never matches.
        for (CateItem item : rows(null)) {
            for (CateItem cell = item; cell != null; cell = cell.child) {
                if (cell.name.equals(query)) {
                    return cell.id;
                }
            }
        }
        return null;
    }

    /**
     * Lists only the categories whose name holds query (all for an empty one).
     *
     * @param show whether the hot search words stay listed
     * @return whether any category is listed
     */
    public boolean filter(String query, boolean show) {
        // An empty query is stored as null so that rows lists everything. For example, filter("",
        // true) lists every category plus the word row.
        this.query = query == null || query.length() == 0 ? null : query;
        showWords = show;
        notifyDataSetChanged();
        listView.setSelection(0);
        // Only category rows are counted, so a result with just the hot-word row still returns
        // false.
        return !rows(this.query).isEmpty();
    }

    private boolean hasWords() {
        CateData cate = AppConfig.getInstance().getCate();
        return showWords && cate != null && !cate.hotSearchItems.isEmpty();
    }

    /**
     * A row is kept when its own name or its child's name contains the query. The row keeps both
     * cells, so a match on one side also shows the other.
     */
    private List<CateItem> rows(String query) {
        List<CateItem> rows = new ArrayList<CateItem>();
        CateData cate = AppConfig.getInstance().getCate();
        if (cate != null) {
            for (CateItem item : cate.cateItems) {
                if (query == null || item.name.contains(query) || (item.child != null && item.child.name.contains(query))) {
                    rows.add(item);
                }
            }
        }
        return rows;
    }

    @Override
    public int getCount() {
        // Recomputed from the current data on each call, so a change to AppConfig's categories
        // shows after the next notifyDataSetChanged.
        return rows(query).size() + (hasWords() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // With the word row present, every category shifts down by one. For example, with words
        // and three categories, position 0 gives null and position 3 gives the third category.
        return hasWords() ? (position == 0 ? null : rows(query).get(position - 1)) : rows(query).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the word row and type 1 a category row, so ListView only hands back a
        // convertView of the matching kind, and the casts in getView hold.
        return getItem(position) == null ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CateItem item = (CateItem) getItem(position);
        if (item == null) {
            LabelViewGroup labels = convertView != null ? (LabelViewGroup) convertView : new LabelViewGroup(context);
            // getCate is read again here; this branch runs only after hasWords has found the data
            // non-null.
            labels.setLabels(AppConfig.getInstance().getCate().hotSearchItems);
            labels.setLabelClickCallback(new LabelClickCallback() {
                @Override
                public void onLabelClick(String label, String id) {
                    // A hot word has no first id, so an empty string is passed as the second
                    // argument.
                    delegate.onResult(label, "", id);
                }
            });
            return labels;
        }
        LinearLayout row = convertView != null ? (LinearLayout) convertView : new LinearLayout(context);
        // A recycled row still holds its old cells, so they are removed before the new ones are
        // added.
        row.removeAllViews();
        row.addView(createCell(item), new LinearLayout.LayoutParams(0, cellHeight(), 1f));
        // A row with no child gets a blank view on the right, so its one cell keeps half the
        // width.
        View right = item.child == null ? new View(context) : createCell(item.child);
        row.addView(right, new LinearLayout.LayoutParams(0, cellHeight(), 1f));
        return row;
    }

    private int cellHeight() {
        // 96 dp converted to pixels; for example, 288 px at density 3.
        return (int) (96 * context.getResources().getDisplayMetrics().density);
    }

    private View createCell(final CateItem item) {
        FrameLayout cell = new FrameLayout(context);
        int gap = (int) (4 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(gap, gap, gap, gap);
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(cover);
        ImageLoader.getInstance().displayImage(item.picUrl, cover, options);
        TextView name = new TextView(context);
        name.setText(item.name);
        name.setTextSize(16);
        name.setGravity(Gravity.CENTER);
        // Compared on every bind, so a cell shows a new selection only when it is rebuilt, as
        // after notifyDataSetChanged.
        boolean selected = item.id.equals(AppConfig.getInstance().getSelectedCateId());
        name.setTextColor(selected ? context.getResources().getColor(R.color.button) : Color.WHITE);
        name.setBackgroundColor(selected ? Color.WHITE : 0x66000000);
        cell.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked for each cell, so a right-hand child of type 2 also clears the
                // selection.
                if (item.type == 2) {
                    delegate.onCleared();
                } else {
                    delegate.onResult(item.name, item.firstId, item.id);
                }
            }
        });
        return cell;
    }
}
