/*
 * Backs a three-column grid of SkinAttr items, each shown as a preview image over a button whose
 * label and colors follow the skin's state. Clicks on either ripple view reach onItemClicked. For
 * a NON_DOWN skin that method may start a download with a SkinDownloadListener; that listener's
 * runnables later call createFadeInAnimation and notifyDataSetChanged. For a HAS_DOWN skin it
 * makes that skin the one in use. State lives on the SkinAttr objects in items, which are mutated
 * in place, and notifyDataSetChanged rebinds every visible cell from them.
 */
package com.evrovan.wallpaper.lock;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.WallpaperApplication;
import com.evrovan.wallpaper.backop.DownloadInfo;
import com.evrovan.wallpaper.backop.DownloadManage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evrovan.wallpaper.lock.skin.SkinAttr;
import com.evrovan.wallpaper.lock.skin.SkinFileUtils;
import com.evrovan.wallpaper.lock.skin.SkinJsonParser;
import com.evrovan.wallpaper.lock.skin.SkinState;
import com.evrovan.wallpaper.util.SilentLog;
import com.evrovan.wallpaper.util.StatisticsManager;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.widgets.RippleView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.List;

public class SkinGridAdapter extends BaseAdapter {
    static final String TAG;
    Context context;
    private GridView gridView;
    private int horizontalSpacing;
    private LayoutInflater inflater;
    /**
     * Holds SkinAttr elements: onItemClicked casts the list to List<SkinAttr>, so any other
     * element type would fail there. The list can be replaced by setItems.
     */
    private List items;
    private DisplayImageOptions imageLoadOptions;
    private DisplayMetrics displayMetrics;
    /**
     * Starts at -1 so the first inflated cell is always sized, whatever its position.
     */
    private int lastSizedPosition;

    public SkinGridAdapter(Context context, GridView gridView, List items) {
        this.lastSizedPosition = -1;
        this.horizontalSpacing = 0;
        this.items = items;
        // A null context falls back to the application context, so the adapter can be built before
        // an activity is at hand.
        if (context == null) {
            this.context = WallpaperApplication.getAppContext();
        } else {
            this.context = context;
        }
        this.gridView = gridView;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.displayMetrics = this.context.getResources().getDisplayMetrics();
        // Must run after gridView and context are set, because computeSpacing reads both.
        this.horizontalSpacing = computeSpacing();
        this.imageLoadOptions = createImageOptions(this.context);
    }

    /**
     * Fades a view from 20% to full opacity over the given number of milliseconds. The download
     * runnables use it too, so every label change fades the same way.
     */
    Animation createFadeInAnimation(long duration) {
        AlphaAnimation animation = new AlphaAnimation(0.2f, 1.0f);
        animation.setDuration(duration);
        return animation;
    }

    private DisplayImageOptions createImageOptions(Context context) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Thumbnails are cached in memory and on disk and drawn with corners rounded by 2dp.
        builder.cacheInMemory().cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(UiUtils.dp2px(context, 2)));
        return builder.build();
    }

    private void bindItem(int position, SkinGridHolder holder) {
        SkinAttr item = (SkinAttr) this.items.get(position);
        // A fresh DownloadInfo is built on every bind. Its source is the skin's thumbnail path and
        // its target is the skin's path under "pattern", so the click listeners always carry the
        // current item's data.
        DownloadInfo downInfo = new DownloadInfo();
        downInfo.name = item.getName();
        downInfo.url = item.getThumbPath();
        downInfo.savePath = SkinFileUtils.getOrCreateDir(this.context, "pattern", item.getName(), false).getAbsolutePath();
        ImageLoader.getInstance().displayImage(item.getPreviewPath(), holder.icon, this.imageLoadOptions);
        // The old text is read before it is replaced. A fade plays only when a non-empty label
        // changes to a different text, so a first bind or a rebind in the same state does not
        // flicker.
        String label = holder.label.getText().toString();
        TextView textView;
        switch (item.getState()) {
            case NON_DOWN:
                if (!(TextUtils.isEmpty(label) || "下载".equals(label))) {
                    holder.label.startAnimation(createFadeInAnimation(1000));
                }
                holder.label.setText("下载");
                textView = holder.label;
                holder.buttonLayout.setBackgroundResource(R.drawable.cornors_bottom_normal);
                textView.setTextColor(Color.argb(255, 70, 223, 55));
                break;
            case HAS_DOWN:
                if (!(TextUtils.isEmpty(label) || "使用".equals(label))) {
                    holder.label.startAnimation(createFadeInAnimation(1000));
                }
                holder.label.setText("使用");
                textView = holder.label;
                holder.buttonLayout.setBackgroundResource(R.drawable.cornors_bottom_normal);
                textView.setTextColor(Color.argb(255, 32, 164, 253));
                break;
            // The in-use state gets a shorter 600 ms fade, the active background and near-white
            // text. The other two states share the normal background, with green text for NON_DOWN
            // and blue text for HAS_DOWN.
            case USING:
                if (!(TextUtils.isEmpty(label) || "使用中".equals(label))) {
                    holder.label.startAnimation(createFadeInAnimation(600));
                }
                holder.label.setText("使用中");
                textView = holder.label;
                holder.buttonLayout.setBackgroundResource(R.drawable.cornors_bottom_active);
                textView.setTextColor(Color.argb(255, 253, 253, 253));
                break;
        }
        // Listeners are replaced on every bind, so a recycled cell never acts on the skin it
        // showed before. Both ripple views route to onItemClicked.
        holder.icon.setOnClickListener(null);
        holder.rippleView.setOnClickListener(new DownloadClickListener(this, item, downInfo, holder, position));
        holder.topRippleView.setOnClickListener(new UseClickListener(this, item, downInfo, holder, position));
    }

    private void layoutItem(int position, SkinGridHolder holder, View convertView) {
        // lastSizedPosition here records the last position sized. Sizing is skipped when the next
        // inflate is for that same position.
        if (position != this.lastSizedPosition) {
            this.lastSizedPosition = position;
            // Four spacings cover both edges and the two gaps between three columns. For example,
            // with widthPixels 1080 and a spacing of 27 px, width is (1080 - 108) / 3 = 324, so
            // icon and top ripple view are 324 px square.
            int width = (int) (((float) (this.displayMetrics.widthPixels - (this.horizontalSpacing * 4))) / 3.0f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            layoutParams = (RelativeLayout.LayoutParams) holder.topRippleView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            FrameLayout.LayoutParams bottomLayoutParam = (FrameLayout.LayoutParams) holder.buttonLayout.getLayoutParams();
            bottomLayoutParam.height = (int) (((float) width) / 3.0f);
            bottomLayoutParam.height += UiUtils.dp2px(this.context, 3);
            // -1 is MATCH_PARENT. The row height is the icon, plus the button strip (a third of
            // the icon plus 3dp), plus 9dp. In the example above the strip is 108 px plus 3dp.
            convertView.setLayoutParams(new AbsListView.LayoutParams(-1, (width + bottomLayoutParam.height) + UiUtils.dp2px(this.context, 9)));
        }
    }

    /**
     * Persists the skin's attributes under its name, then shows the blue "使用" label with a fade.
     * It marks the skin HAS_DOWN so the rebind from notifyDataSetChanged keeps that label.
     */
    void applySkin(SkinAttr skinAttr, DownloadInfo downInfo, SkinGridHolder holder) {
        SkinJsonParser.saveAttr(this.context, skinAttr, skinAttr.getName());
        holder.label.setText("使用");
        holder.label.setTextColor(Color.argb(255, 32, 164, 253));
        holder.label.startAnimation(createFadeInAnimation(1000));
        skinAttr.setState(SkinState.HAS_DOWN);
        notifyDataSetChanged();
    }

    /**
     * Acts on the skin's state at click time. A null skin, or one already USING, does nothing.
     */
    final void onItemClicked(SkinAttr skinAttr, DownloadInfo downInfo, SkinGridHolder holder, int position) {
        if (skinAttr != null) {
            switch (skinAttr.getState()) {
                case NON_DOWN:
                    File installedFile = new File(downInfo.savePath);
                    // When anything already exists at savePath the click does nothing and the
                    // state stays NON_DOWN.
                    if (!installedFile.exists()) {
                        if (!UiUtils.isNetworkAvailable(this.context)) {
                            // 0 is Toast.LENGTH_SHORT; without a network no download is started.
                            Toast.makeText(this.context, this.context.getString(R.string.can_not_use_net), 0).show();
                            return;
                        } else {
                            StatisticsManager.getInstance().onEvent(141, skinAttr.getName());
                            // The listener is tied to this holder, so progress and errors are
                            // written into the cell that was clicked.
                            DownloadManage.download(this.context, downInfo, new SkinDownloadListener(this, skinAttr, holder));
                            return;
                        }
                    }
                    return;
                case HAS_DOWN:
                    // The chosen id is persisted before states change. Any other skin in USING is
                    // demoted, so clicking B while A is in use leaves B USING and A HAS_DOWN, and
                    // notifyDataSetChanged redraws both.
                    SkinJsonParser.saveCurrentSkinId(skinAttr.getName());
                    skinAttr.setState(SkinState.USING);
                    for (SkinAttr other : (List<SkinAttr>) this.items) {
                        if (!(other.getName().equals(skinAttr.getName()) || other.getState() != SkinState.USING)) {
                            other.setState(SkinState.HAS_DOWN);
                        }
                    }
                    notifyDataSetChanged();
                    return;
                case USING:
                    return;
                default:
                    return;
            }
        }
    }

    private int computeSpacing() {
        // The grid's own spacing is read but not used; a fixed 2dp + 7dp is applied instead.
        this.gridView.getHorizontalSpacing();
        int spacing = UiUtils.dp2px(this.context, 2) + UiUtils.dp2px(this.context, 7);
        SilentLog.logWarn(TAG, "The gridView horizontal spacing is():" + spacing);
        return spacing;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        // A null list counts as empty, so the grid shows no cells until setItems supplies one.
        return this.items != null ? this.items.size() : 0;
    }

    public Object getItem(int position) {
        // Unlike getCount this does not guard against a null list; it is only valid for positions
        // below getCount.
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SkinGridHolder holder;
        // A recycled view already carries its holder in its tag. View lookup and sizing run only
        // on a fresh inflate, while bindItem runs on every call.
        if (convertView != null) {
            holder = (SkinGridHolder) convertView.getTag();
        } else {
            holder = new SkinGridHolder(this);
            convertView = this.inflater.inflate(R.layout.item_skin_list, parent, false);
            holder.iconLayout = (RelativeLayout) convertView.findViewById(R.id.item_skin_icon_layout);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_skin_icon);
            holder.buttonLayout = (RelativeLayout) convertView.findViewById(R.id.item_skin_btn);
            holder.label = (TextView) convertView.findViewById(R.id.btn_text);
            holder.rippleView = (RippleView) convertView.findViewById(R.id.ripplr_view);
            holder.topRippleView = (RippleView) convertView.findViewById(R.id.ripplr_view_top);
            layoutItem(position, holder, convertView);
            convertView.setTag(holder);
        }
        bindItem(position, holder);
        return convertView;
    }

    static {
        // The tag is the simple class name, shared by the download runnables for logging.
        TAG = SkinGridAdapter.class.getSimpleName();
    }
}
