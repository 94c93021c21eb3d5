/*
 * Lists each local list with its size. A tap opens ImageManageActivity, with the row position as
 * the list's type.
 */
package com.evrovan.wallpaper.imagemanager;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The local wallpaper lists with their sizes; a tap opens the list in ImageManageActivity.
 */
public class ImageManageListActivity extends ListActivity {

    @Override
    protected void onResume() {
        super.onResume();
        List<String> rows = new ArrayList<String>();
        for (SourceItem item : ImageManager.getSources(this)) {
            // item.getType() is used as an ordinal of WallpaperListType, and nameId is its string
            // resource.
            rows.add(getString(WallpaperListType.values()[item.getType()].nameId) + " (" + item.getCount() + ")");
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        Intent intent = new Intent(this, ImageManageActivity.class);
        // Works because getSources adds rows in the order of WallpaperListType.values(), so
        // position equals the ordinal.
        intent.putExtra("showtype", position);
        startActivity(intent);
    }
}
