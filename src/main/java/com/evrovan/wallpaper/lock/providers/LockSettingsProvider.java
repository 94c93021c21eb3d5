/*
 * query maps the URI's last path segment to a WallpaperConfig getter and wraps the value in a
 * one-row MatrixCursor. The write methods never change anything, and onCreate needs no setup
 * because values are read fresh on every query.
 */
package com.evrovan.wallpaper.lock.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.evrovan.wallpaper.util.WallpaperConfig;

/**
 * Read-only view of the lock settings in WallpaperConfig for content://
 * com.evrovan.wallpaper.lock.providers/setting/&lt;name&gt;: one row (name, value), the value in
 * column 1. Names: lock_noti_switch ("1" while the notification stays in the status bar),
 * lock_type (PwdType ordinal) and lock_password.
 */
public class LockSettingsProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the last segment counts, so any path ending in a known name matches; projection,
        // selection and sort order are ignored.
        String name = uri.getLastPathSegment();
        WallpaperConfig config = WallpaperConfig.getInstance();
        String value;
        if ("lock_noti_switch".equals(name)) {
            // The boolean is sent as the text "1" or "0", so every value fits a string column.
            value = config.getLockStayStatusBar() ? "1" : "0";
        } else if ("lock_type".equals(name)) {
            value = config.getLockType();
        } else if ("lock_password".equals(name)) {
            value = config.getLockPwd();
        } else {
            // Unknown names give null rather than an empty cursor, so callers must check for null.
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {"name", "value"});
        cursor.addRow(new Object[] {name, value});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is declared for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
