/*
 * Feedback screen. The draft text is kept in WallpaperConfig between visits. A click on submit
 * reads the input and hands it to a FeedbackHandler and a background FeedbackPostRunnable. The
 * list shows what FeedbackDao stores.
 */
package com.evrovan.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.db.FeedbackDao;
import com.evrovan.wallpaper.util.WallpaperConfig;

/**
 * Writes and sends a feedback; below the input, the feedback sent before. A text not sent yet is
 * kept until the screen opens again. FeedbackHandler shows the progress and stores what the server
 * took.
 */
public class FeedbackActivity extends Activity {
    /**
     * Package-private so that FeedbackSubmitClickListener can read it.
     */
    EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        input = (EditText) findViewById(R.id.et_feedback);
        // Restores the draft that onPause saved.
        input.setText(WallpaperConfig.getInstance().getFeedBackContet());
        findViewById(R.id.btn_submit).setOnClickListener(new FeedbackSubmitClickListener(this));
        findViewById(R.id.ib_back).setOnClickListener(new BackClickListener(this));
        refreshList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, so a cleared input also clears the draft.
        WallpaperConfig.getInstance().setFeedBackContet(input.getText().toString());
    }

    /**
     * Posts the content; the handler gets what 2 at once, then what 1 with the server's reply or
     * what 0 when the post failed.
     */
    void submit(String content) {
        FeedbackHandler handler = new FeedbackHandler(this, content);
        // Sent before the thread starts, so what 2 is always queued ahead of the post's result.
        handler.sendEmptyMessage(2);
        new Thread(new FeedbackPostRunnable(handler, content)).start();
    }

    public void clearInput() {
        input.setText("");
    }

    public void refreshList() {
        // Builds a new adapter from FeedbackDao on every call, so the list shows what the store
        // holds at that moment.
        ListView list = (ListView) findViewById(R.id.lv);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                FeedbackDao.getContents(this)));
    }
}
