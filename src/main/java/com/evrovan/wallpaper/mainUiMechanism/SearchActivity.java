/*
 * Turns ThumbnailListActivity's start hook into a search page. The title is swapped for a text
 * field and a search button that both run the same search, and a non-empty search_key extra fills
 * the field and searches at once.
 */
package com.evrovan.wallpaper.mainUiMechanism;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sdgg.gsdgasdgergrg.R;

/**
 * Search: the wallpapers whose name holds the word typed, or the extra "search_key" it was opened
 * with.
 */
public class SearchActivity extends ThumbnailListActivity {
    private EditText input;

    @Override
    protected void start() {
        titleView.setVisibility(View.GONE);
        input = (EditText) findViewById(R.id.et_search);
        input.setVisibility(View.VISIBLE);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                // Returning true consumes every editor action, so the keyboard's action key never
                // falls through to default handling.
                return true;
            }
        });
        View searchButton = findViewById(R.id.iv_search);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        String key = getIntent().getStringExtra("search_key");
        if (key != null && key.length() > 0) {
            input.setText(key);
            search();
        } else {
            // With nothing to search yet, the empty view stays hidden until a search runs.
            emptyView.setVisibility(View.GONE);
        }
    }

    private void search() {
        String word = input.getText().toString().trim();
        // Blank or whitespace-only input is ignored and leaves the current results as they are.
        if (word.length() > 0) {
            emptyView.setVisibility(View.VISIBLE);
            load(word);
        }
    }
}
