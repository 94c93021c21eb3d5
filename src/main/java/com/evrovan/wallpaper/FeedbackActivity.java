package com.evrovan.wallpaper;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.db.FeedbackDao;
import com.evrovan.wallpaper.util.UiUtils;
import com.evrovan.wallpaper.util.WallpaperConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Writes and sends a feedback; below the input, the feedback sent before. A text not sent yet is
 * kept until the screen opens again. FeedbackHandler shows the progress and stores what the server
 * took.
 */
public class FeedbackActivity extends Activity {
    private static final String URL = "http://api.appserver.example/feedback.php?";
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        input = (EditText) findViewById(R.id.et_feedback);
        input.setText(WallpaperConfig.getInstance().getFeedBackContet());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit(input.getText().toString()));
        findViewById(R.id.ib_back).setOnClickListener(new BackClickListener(this));
        refreshList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WallpaperConfig.getInstance().setFeedBackContet(input.getText().toString());
    }

    /**
     * Posts the content; the handler gets what 2 at once, then what 1 with the server's reply or
     * what 0 when the post failed.
     */
    private void submit(final String content) {
        final FeedbackHandler handler = new FeedbackHandler(this, content);
        handler.sendEmptyMessage(2);
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(URL + UiUtils.getCommonParams()).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(("content=" + Uri.encode(content)).getBytes("UTF-8"));
                }
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        reply.write(buffer, 0, n);
                    }
                }
                handler.obtainMessage(1, reply.toString("UTF-8")).sendToTarget();
            } catch (Exception e) {
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    public void clearInput() {
        input.setText("");
    }

    public void refreshList() {
        ListView list = (ListView) findViewById(R.id.lv);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                FeedbackDao.getContents(this)));
    }
}
