/*
 * Keeps the download progress of content packs in a small SQLite table, one row per content id,
 * URL and version. update writes with replace-on-conflict, so repeated calls for the same key keep
 * only the latest percent, and getData reads that value back as a one-entry map. The helper
 * creates the table on the first database access.
 */
package com.torbebex.lobby.pmn.download;

import java.util.HashMap;
import java.util.Map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 内容包下载进度记录（SQLite），按 内容ID + URL + 版本号 保存百分比。
 */
public class FileService {
	private static final String DB_NAME = "downloadcontent.db";
	private static final String TABLE = "downloadlog";

	private final SQLiteOpenHelper openHelper;

	public FileService(Context context) {
		// Schema version 1. The table is created only when the database file is first made.
		openHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
						+ " (contentid INTEGER, url TEXT, version TEXT, percent INTEGER,"
						+ " PRIMARY KEY (contentid, url, version))");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** 取得已记录的进度：内容ID -> 百分比（没有记录时为空） */
	public Map<Integer, Integer> getData(int contentID, String url, String versionNo) {
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		// The arguments are bound as parameters, so the URL and version text are matched exactly.
		// The composite primary key allows at most one matching row.
		Cursor cursor = openHelper.getReadableDatabase().rawQuery(
				"SELECT percent FROM " + TABLE + " WHERE contentid=? AND url=? AND version=?",
				new String[] { Integer.toString(contentID), url, versionNo });
		try {
			// An empty map means no progress was ever recorded for this exact URL and version. For
			// example, asking with a new version string gives an empty map.
			if (cursor.moveToFirst())
				data.put(contentID, cursor.getInt(0));
		} finally {
			cursor.close();
		}
		return data;
	}

	/** 保存当前进度 */
	public void update(int contentID, String url, String versionNo, int percent) {
		ContentValues values = new ContentValues();
		values.put("contentid", contentID);
		values.put("url", url);
		values.put("version", versionNo);
		values.put("percent", percent);
		// CONFLICT_REPLACE removes the existing row with the same key before inserting, so writing
		// 40 and then 81 leaves only 81.
		openHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}
}
