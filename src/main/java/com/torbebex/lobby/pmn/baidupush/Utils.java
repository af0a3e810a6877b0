/*
 * Static helpers for the push integration: reading the saved push log text and reading string
 * values from the application's manifest meta-data.
 */
package com.torbebex.lobby.pmn.baidupush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

public class Utils {
	public static String logStringCache = "";

	/** 推送日志文本（默认 SharedPreferences 的 "log_text"），没有时为 "" */
	public static String getLogText(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");
	}

	/** 应用 meta-data 中的值，没有或出错时为 null */
	public static String getMetaValue(Context context, String metaKey) {
		String value = null;
		try {
			// GET_META_DATA is required here. Without it ai.metaData stays null and every lookup
			// returns null.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				value = ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Utils", "getMetaValue " + metaKey + ": " + e.getMessage());
		}
		return value;
	}
}
