/*
 * Fetches a url with one blocking GET on the calling thread. getBytes opens the connection with
 * the configured timeouts, reads the whole body into memory, and closes the stream and disconnects
 * on every path. get and fetch decode that body as UTF-8. Connection, status and read failures
 * come back as null.
 */
package com.evrovan.wallpaper.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以 HTTP GET 取得一个地址的响应正文
 */
public class HttpFetcher {
    /**
     * Both timeouts are in milliseconds, 10 seconds by default, and apply to each request made
     * after they are set.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    public void setConnectTimeout(int ms) {
        connectTimeout = ms;
    }

    public void setReadTimeout(int ms) {
        readTimeout = ms;
    }

    /**
     * @return the body as UTF-8 text, or null on failure
     */
    public String get(String url) {
        byte[] body = getBytes(url);
        if (body == null) {
            return null;
        }
        try {
            // Always decodes as UTF-8; any charset named in the response headers is not consulted.
            return new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * @return the raw body, or null on a connection error, a timeout or a status other than 200
     */
    public byte[] getBytes(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            // Any status other than 200, such as 204 or 404, gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until end of stream, holding the whole body in memory.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs on every path, including the early non-200 return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Same as get.
     */
    public String fetch(String url) {
        return get(url);
    }
}
