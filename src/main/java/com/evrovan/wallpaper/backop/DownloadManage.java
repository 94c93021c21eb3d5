/*
 * download starts a thread that calls onDownloadStart, runs fetch, and reports fetch's boolean
 * through onDownloadFinished with an error_code extra. fetch streams the HTTP body to a temp file
 * with one progress call per read, renames the file to the zip, and unpacks it. Any IOException on
 * the way ends in a single cleanup that returns false.
 */
package com.evrovan.wallpaper.backop;

import android.content.Context;
import android.os.Bundle;

import com.evrovan.wallpaper.lock.skin.SkinFileUtils;
import com.evrovan.wallpaper.util.SilentLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a skin zip on a worker thread into skins/pattern/temp_<name>.zip, keeps it as
 * <name>.zip once complete and unpacks its files, flat, into the info's folder. On failure the
 * partial files are removed.
 */
public class DownloadManage {
    private static final String TAG = DownloadManage.class.getSimpleName();

    public static void download(final Context context, final DownloadInfo info, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadStart(info);
                boolean success = fetch(context, info, callback);
                Bundle extras = new Bundle();
                // Only two codes exist here: -1 on success and 2 for any failure, whatever its
                // cause.
                extras.putInt("error_code", success ? -1 : 2);
                callback.onDownloadFinished(info, success, extras);
            }
        }).start();
    }

    static boolean fetch(Context context, DownloadInfo info, DownloadCallback callback) {
        File temp = SkinFileUtils.getTempFile(context, info.name);
        File zip = SkinFileUtils.getZipFile(context, info.name);
        File dir = new File(info.savePath);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.url).openConnection();
            // Any status other than 200 counts as failure and goes to the cleanup below.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // This is -1 when the server sends no length. Each progress call then reports done as
            // the total too, e.g. 16384 of 16384 after two full reads.
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    callback.onDownloadProgress(info, done, total > 0 ? total : done);
                }
            } finally {
                // Closed before the rename so the whole file is on disk; a failure to close also
                // counts as a failed download.
                out.close();
                in.close();
            }
            // renameTo returns false rather than throwing, so its failure is turned into an
            // IOException to reach the cleanup.
            if (!temp.renameTo(zip)) {
                throw new IOException("Cannot keep " + zip);
            }
            unzip(zip, dir);
            return true;
        } catch (IOException e) {
            SilentLog.logDebug(TAG, "Download " + info.url + " failed:" + e.getMessage());
            temp.delete();
            zip.delete();
            // Removes the whole savePath folder, including files that were in it before this
            // download.
            delete(dir);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Every entry goes into dir under its bare name; a zip without files is no skin.
     */
    private static void unzip(File zip, File dir) throws IOException {
        dir.mkdirs();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            byte[] buffer = new byte[8192];
            int files = 0;
            // in.read below returns -1 at the end of the current entry, so each pass copies
            // exactly one entry.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                if (entry.isDirectory()) {
                    continue;
                }
                files++;
                // Only the last path part is kept, so a/b/c.png lands as dir/c.png; when two
                // entries share a bare name, the later one is what remains.
                OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()));
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
            if (files == 0) {
                throw new IOException("No skin files in " + zip);
            }
        } finally {
            in.close();
        }
    }

    /**
     * Removes a file or a folder with its files.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Returns true also when the file was already gone; listFiles is null for a plain file, so
        // the recursion stops there.
        return file.delete() || !file.exists();
    }
}
