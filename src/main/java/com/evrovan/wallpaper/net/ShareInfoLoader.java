/*
 * Callers set the container, wallpaper id, handler and type before run, since run reads all four.
 * run checks that the container still shows that wallpaper, writes the short and long share texts
 * into its ShareTemplate, then sends message 1 with the id.
 */
package com.evrovan.wallpaper.net;

import android.content.Context;
import android.os.Handler;

import com.sdgg.gsdgasdgergrg.R;
import com.evrovan.wallpaper.ImageViewGroup;
import com.evrovan.wallpaper.datumgr.ShareTemplate;

/**
 * Fills the share texts of a preview page's template, then sends what 1 with the wallpaper id.
 * Online wallpapers (types below 5) are shared with the link their picture downloads from (a lead
 * picture's id is that link already); local pictures have none.
 */
public class ShareInfoLoader implements Runnable {
    private ImageViewGroup container;
    private String wallpaperId;
    private Handler handler;
    private int type;

    public void setContainer(ImageViewGroup container) {
        this.container = container;
    }

    public void setWallpaperId(String wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        ShareTemplate template = container.getTemplate();
        // The page may have moved on to another wallpaper meanwhile; its new template has its own
        // loader.
        if (template == null || !template.wallpaperId.equals(wallpaperId)) {
            return;
        }
        Context context = container.getContext();
        String appName = context.getString(R.string.app_name);
        // The short text embeds only the app name.
        template.shortText = context.getString(R.string.share_short_text, appName);
        if (type < 5) {
            String link = wallpaperId.startsWith("http") ? wallpaperId
                    : "http://download.wallpaper.example/download_1.1.php?id=" + wallpaperId;
            template.longText = context.getString(R.string.share_long_text, appName, link);
        } else {
            // Local pictures reuse the short text, so longText is always set before the message is
            // sent.
            template.longText = template.shortText;
        }
        // The texts are already in the template; the message tells the receiver which wallpaper is
        // ready.
        handler.obtainMessage(1, wallpaperId).sendToTarget();
    }
}
