/*
 * Holds a finished load's status, type and cache flag. They are fixed by the constructor and read
 * only through the getters, so a result cannot change while callbacks pass it on.
 */
package com.evrovan.wallpaper.mainUiMechanism;

/**
 * 加载任务的结果，随回调一起交给界面
 */
public class LoadResult {
    /**
     * 1 means the load failed.
     */
    private int status;
    /**
     * What was loaded and how it ended; each callback reads its own values.
     */
    private int type;
    private boolean fromCache;

    public LoadResult(int status, int type, boolean fromCache) {
        this.status = status;
        this.type = type;
        this.fromCache = fromCache;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
