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
import com.evrovan.wallpaper.data.RecommendImage;
import com.evrovan.wallpaper.image.loader.ImageFetcher;
import com.evrovan.wallpaper.image.loader.ImageOptions;
import com.evrovan.wallpaper.image.loader.ImageOptionsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list under the banner: the daily picks' title row with its "more" button, the picks two
 * a row, and the hot search words as recommended entries. It reads AppConfig and stays empty
 * until the daily picks are loaded.
 */
public class MainListAdapter extends BaseAdapter {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ROW = 1;
    private static final int TYPE_WORDS = 2;

    private final Activity activity;
    private RecommendEntryListener listener;
    private final ImageOptions options = new ImageOptionsBuilder()
            .showImageOnLoading(R.drawable.thumbnail_default).showImageOnFail(R.drawable.thumbnail_default)
            .cacheInMemory().cacheOnDisk().bitmapConfig(Bitmap.Config.RGB_565).build();

    public MainListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(RecommendEntryListener listener) {
        this.listener = listener;
    }

    private int rowCount() {
        return (AppConfig.getInstance().getDailyImageCount() + 1) / 2;
    }

    private List<HotSearchItem> words() {
        CateData cate = AppConfig.getInstance().getCate();
        return cate == null ? new ArrayList<HotSearchItem>() : cate.hotSearchItems;
    }

    @Override
    public int getCount() {
        int rows = rowCount();
        return rows == 0 ? 0 : 1 + rows + (words().isEmpty() ? 0 : 1);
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
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TITLE;
        }
        return position <= rowCount() ? TYPE_ROW : TYPE_WORDS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                return convertView != null ? convertView : createTitle();
            case TYPE_ROW:
                if (convertView == null) {
                    convertView = activity.getLayoutInflater().inflate(R.layout.item_listview_image, parent, false);
                }
                bindImage((ThumbnailImageView) convertView.findViewById(R.id.iv_image0), (position - 1) * 2);
                bindImage((ThumbnailImageView) convertView.findViewById(R.id.iv_image1), (position - 1) * 2 + 1);
                return convertView;
            default:
                LabelViewGroup labels = convertView != null ? (LabelViewGroup) convertView : new LabelViewGroup(activity);
                labels.setLabels(words());
                labels.setLabelClickCallback(new LabelClickCallback() {
                    @Override
                    public void onLabelClick(String label, String id) {
                        listener.onRecommendItemClick(label, label);
                    }
                });
                return labels;
        }
    }

    private View createTitle() {
        LinearLayout row = new LinearLayout(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText("每日精选");
        title.setTextColor(activity.getResources().getColor(R.color.text_dark));
        title.setTextSize(16);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView more = new TextView(activity);
        more.setText("更多 >");
        more.setTextColor(activity.getResources().getColor(R.color.button));
        more.setGravity(Gravity.RIGHT);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDailyMoreClick();
            }
        });
        row.addView(more);
        return row;
    }

    /**
     * Shows the daily pick at index, or nothing past the last one. The cells are square.
     */
    private void bindImage(ThumbnailImageView view, final int index) {
        int size = activity.getResources().getDisplayMetrics().widthPixels / 2;
        view.getLayoutParams().height = size;
        RecommendImage image = index < AppConfig.getInstance().getDailyImageCount()
                ? AppConfig.getInstance().getRecommendImage(index) : null;
        view.setIndex(image == null ? -1 : index);
        view.setImgName(image == null ? "" : image.url);
        view.setBackgroundColor(image == null ? Color.WHITE : Color.rgb(0xe2, 0xe2, 0xe2));
        ImageFetcher.getInstance().display(image == null ? "" : image.url, view, options);
        view.setOnClickListener(image == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDailyItemClick(index);
            }
        });
    }
}
