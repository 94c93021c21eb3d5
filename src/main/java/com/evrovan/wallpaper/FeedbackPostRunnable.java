/*
 * Worker that runs on its own thread. It sends the feedback as a form body over HttpURLConnection
 * and reads the whole reply into memory. It then passes the outcome to the FeedbackHandler, which
 * handles it on its own looper's thread.
 */
package com.evrovan.wallpaper;

import android.net.Uri;

import com.evrovan.wallpaper.util.UiUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one feedback to the server; the handler gets what 1 with the server's reply, or what 0
 * when the post failed.
 */
class FeedbackPostRunnable implements Runnable {
    private static final String URL = "http://api.appserver.example/feedback.php?";
    final FeedbackHandler handler;
    final String content;

    FeedbackPostRunnable(FeedbackHandler handler, String content) {
        this.handler = handler;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            // The shared query parameters are appended directly after the "?" that ends URL.
            HttpURLConnection conn = (HttpURLConnection) new URL(URL + UiUtils.getCommonParams()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Having output makes HttpURLConnection send the request as a POST.
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            try {
                // Example: the content "a b&c" goes out as content=a%20b%26c.
                out.write(("content=" + Uri.encode(content)).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // getInputStream throws for an HTTP error status, so such replies land in the catch
            // block and become what 0.
            InputStream in = conn.getInputStream();
            try {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            handler.obtainMessage(1, reply.toString("UTF-8")).sendToTarget();
        } catch (Exception e) {
            handler.sendEmptyMessage(0);
        }
    }
}
