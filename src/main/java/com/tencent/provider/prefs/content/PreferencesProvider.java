/*
 * Backs the preference editor with a single SQLite table holding a key, a type code and a text
 * value. The helper is created in onCreate, and the database opens lazily on the first read or
 * write. Every method ignores the uri and passes selection and arguments straight to the table, so
 * callers select rows by column, as in "key = ?".
 */
package com.tencent.provider.prefs.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves Contract.CONTENT_URI from a SQLite table, one row per key.
 */
public final class PreferencesProvider extends ContentProvider {
    private static final String TABLE = "preferences";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "provider_prefs.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The UNIQUE constraint on key is what lets insert's CONFLICT_REPLACE swap out a
                // key's old row.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " key TEXT NOT NULL UNIQUE, type INTEGER NOT NULL, value TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Writes the row for a key, replacing the key's old row. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A replaced row is deleted and reinserted, so the key gets a new _id, and that id is
        // appended to the returned uri.
        long id = helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
