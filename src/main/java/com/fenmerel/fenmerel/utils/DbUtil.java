/*
 * Keeps cached text in the Fields.TABLENAME table through the DbHelper singleton, one content and
 * time per mark. query reads a row, insert adds one without checking whether the mark already
 * exists, and upDate rewrites the content and time of rows already stored under mark.
 */
package com.fenmerel.fenmerel.utils;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenmerel.fenmerel.model.db.DbHelper;
import com.fenmerel.fenmerel.model.file.Fields;

/**
 * Reads and writes the cache table: one row of content and time per mark.
 */
public class DbUtil {

    /**
     * The content stored under mark, or null when there is no such row.
     */
    public static String query(String mark) {
        // mark goes in as a bound argument for "=?", so any text is matched literally; when
        // several rows share one mark, only the first is read.
        Cursor cursor = DbHelper.getInstance().getReadableDatabase().query(Fields.TABLENAME,
                new String[]{Fields.TABLEFIELD_CONTENT}, Fields.TABLEFIELD_MARK + "=?",
                new String[]{mark}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Done in finally so the cursor is released even when getString throws.
            cursor.close();
        }
    }

    public static void insert(String mark, String content, long time) {
        ContentValues values = new ContentValues();
        values.put(Fields.TABLEFIELD_MARK, mark);
        values.put(Fields.TABLEFIELD_CONTENT, content);
        values.put(Fields.TABLEFIELD_TIME, time);
        DbHelper.getInstance().getWritableDatabase().insert(Fields.TABLENAME, null, values);
    }

    public static void upDate(String mark, String content, long time) {
        ContentValues values = new ContentValues();
        values.put(Fields.TABLEFIELD_CONTENT, content);
        values.put(Fields.TABLEFIELD_TIME, time);
        // Changes every row with that mark, and does nothing when no row matches; no row is added
        // in that case.
        DbHelper.getInstance().getWritableDatabase().update(Fields.TABLENAME, values,
                Fields.TABLEFIELD_MARK + "=?", new String[]{mark});
    }

    /**
     * Deletes every cached row.
     */
    public static void clear() {
        DbHelper.getInstance().getWritableDatabase().delete(Fields.TABLENAME, null, null);
    }
}
