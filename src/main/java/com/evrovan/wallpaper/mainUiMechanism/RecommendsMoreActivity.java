/*
 * Reuses the thumbnail list layout as a plain page. It hides the list and its empty view and adds
 * a LabelViewGroup, filled with the hot search words of AppConfig's category data, to the same
 * parent. Tapping a word starts ThumbnailListActivity in recommended mode with that word as its
 * key.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.data.AppConfig;
import com.evrovan.wallpaper.data.CateData;

/**
 * More recommendations: every recommended word of the category menu; a word opens the list of its
 * wallpapers.
 */
public class RecommendsMoreActivity extends Activity implements LabelClickCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbnail_list);
        ((TextView) findViewById(R.id.tv_title)).setText("更多推荐");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.lv).setVisibility(View.GONE);
        View emptyView = findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        LabelViewGroup labels = new LabelViewGroup(this);
        labels.setLabelClickCallback(this);
        CateData cate = AppConfig.getInstance().getCate();
        // With no category data loaded yet, the page shows only its title and back button, and the
        // label group stays empty.
        if (cate != null) {
            labels.setLabels(cate.hotSearchItems);
        }
        ((ViewGroup) emptyView.getParent()).addView(labels);
    }

    @Override
    public void onLabelClick(String label, String id) {
        Intent intent = new Intent(this, ThumbnailListActivity.class);
        // The label's id is not passed on, so the list is looked up by the word alone.
        intent.putExtra("type", "TYPE_RECOMMENDED");
        intent.putExtra("key", label);
        startActivity(intent);
    }
}
