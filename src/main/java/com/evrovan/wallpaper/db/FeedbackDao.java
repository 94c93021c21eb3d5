/*
 * SQLite helper for the local feedback table. Each static method opens its own helper, runs one
 * statement, and closes the cursor and helper in finally, so callers hold no open database. Reads
 * and writes run on the calling thread.
 */
package com.evrovan.wallpaper.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback the user sent, one row each: content, content_time (ms), rebacked (0 until the
 * server answered it) and server_id (the id the server gave).
 */
public class FeedbackDao extends SQLiteOpenHelper {
    private static final String TABLE = "feedback";

    /**
     * Private, so the table is reached only through the static methods.
     */
    private FeedbackDao(Context context) {
        // Database file name and schema version 1. onCreate runs only when the file does not exist
        // yet.
        super(context, "feedback.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is generated. Nothing enforces unique server_id, so hasServerId is the way to check
        // before inserting.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT,"
                + " content_time INTEGER, rebacked INTEGER, server_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The keys of values must be the column names. insert returns -1 on a constraint error instead
     * of throwing, and that result is discarded here.
     */
    public static void insert(Context context, ContentValues values) {
        FeedbackDao dao = new FeedbackDao(context);
        try {
            dao.getWritableDatabase().insert(TABLE, null, values);
        } finally {
            dao.close();
        }
    }

    public static boolean hasServerId(Context context, String serverId) {
        FeedbackDao dao = new FeedbackDao(context);
        try {
            // The server id is passed as a bound argument, not placed into the SQL text.
            Cursor cursor = dao.getReadableDatabase().query(TABLE, new String[] {"_id"}, "server_id = ?",
                    new String[] {serverId}, null, null, null);
            try {
                // True as soon as any row has this server id, duplicates included.
                return cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
        } finally {
            dao.close();
        }
    }

    /**
     * The contents sent, newest first.
     */
    public static List<String> getContents(Context context) {
        List<String> contents = new ArrayList<String>();
        FeedbackDao dao = new FeedbackDao(context);
        try {
            // Rows with the same content_time come back in no guaranteed order. An empty table
            // gives an empty list.
            Cursor cursor = dao.getReadableDatabase().query(TABLE, new String[] {"content"}, null, null,
                    null, null, "content_time DESC");
            try {
                while (cursor.moveToNext()) {
                    contents.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        } finally {
            dao.close();
        }
        return contents;
    }
}
