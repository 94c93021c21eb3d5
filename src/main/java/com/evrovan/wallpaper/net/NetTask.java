/*
 * Gives network tasks a handler to post results to and a private HttpFetcher for blocking GETs,
 * which run on whatever thread the subclass's run uses. A task reads its handler and timeouts
 * while running, so setHandler and setTimeout must be called before it is submitted.
 */
package com.evrovan.wallpaper.net;

import android.os.Handler;

/**
 * 网络任务的基类。子类实现 Runnable，在 run() 中取得响应并把结果发给 handler
 */
public abstract class NetTask {
    protected Handler handler;

    /**
     * The timeouts stay set for every later request of this task.
     */
    private final HttpFetcher fetcher = new HttpFetcher();

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Sets both the connect and the read timeout.
     */
    public void setTimeout(int ms) {
        fetcher.setConnectTimeout(ms);
        fetcher.setReadTimeout(ms);
    }

    /**
     * GET url on the calling thread.
     *
     * @return the response body, or null on failure
     */
    protected String request(String url) {
        return fetcher.get(url);
    }

    /**
     * Same as request.
     */
    protected String requestString(String url) {
        return request(url);
    }

    /**
     * An interrupt only ends the wait early.
     */
    protected void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
