/*
 * Builds the cells of a skin selection list from FileSkin items. On every getView it reads the
 * owning SkinListFragment's selectedPosition, editMode, imageOptions and animatingPositions. A
 * cell shows the skin icon, a check mark when it is the selected position, and delete controls in
 * edit mode. It slides in once when its position is flagged as newly inserted.
 */
package com.evrovan.wallpaper.lock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sdgg.gsdgasdgergrg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrovan.wallpaper.lock.skin.FileSkin;
import com.evrovan.wallpaper.lock.views.SkinCheckedView;
import com.evrovan.wallpaper.util.UiUtils;

import java.util.List;

class SkinSelectAdapter extends BaseAdapter {
    private Context context;
    private List items;
    final SkinListFragment owner;

    SkinSelectAdapter(SkinListFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        // Returns the boxed position, not the FileSkin, so callers get the index back rather than
        // the skin.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SkinSelectHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.owner.getActivity(), R.layout.item_skin_list_for_sel, null);
            holder = new SkinSelectHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv);
            holder.checkedView = (SkinCheckedView) convertView.findViewById(R.id.scv);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete_icon);
            convertView.setTag(holder);
            // Cells are 110dp wide and 110dp plus 10 high. The 10 is added after conversion, so it
            // stays in pixels at any density.
            convertView.setLayoutParams(new AbsListView.LayoutParams(UiUtils.dp2px(this.owner.getActivity(), 110), UiUtils.dp2px(this.owner.getActivity(), 110) + 10));
        } else {
            holder = (SkinSelectHolder) convertView.getTag();
        }
        // Visibility is set on every bind because views are recycled. INVISIBLE keeps the check
        // mark's space in the layout.
        if (position == this.owner.selectedPosition) {
            holder.checkedView.setVisibility(View.VISIBLE);
        } else {
            holder.checkedView.setVisibility(View.INVISIBLE);
        }
        holder.position = position;
        // When a skin has no images, the icon, delete controls and slide-in are left as the
        // recycled view had them.
        if (((FileSkin) this.items.get(position)).getImages() != null) {
            String path = ((FileSkin) this.items.get(position)).getImages().getIconPath();
            ImageLoader.getInstance().displayImage(path, holder.icon, this.owner.imageOptions);
            // Position 0 never shows delete controls, even in edit mode.
            if (!this.owner.editMode || position == 0) {
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.deleteIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }
            // The flag is removed as soon as it is seen, so the slide-in plays only on the first
            // bind after insertion. For example, a skin inserted at 4 slides in once and later
            // binds draw it in place.
            boolean isNewInsert = this.owner.animatingPositions.containsKey(Integer.valueOf(position));
            if (isNewInsert) {
                this.owner.animatingPositions.remove(Integer.valueOf(position));
            }
            if (isNewInsert) {
                // Starts 110dp to the right, one cell width, and moves to its place in 300 ms.
                Animation transAni = new TranslateAnimation((float) UiUtils.dp2px(this.owner.getActivity(), 110), 0.0f, 0.0f, 0.0f);
                transAni.setDuration(300);
                convertView.startAnimation(transAni);
            }
        }
        return convertView;
    }
}
