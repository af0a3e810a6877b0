/* Stand-in for ShareSDK's PlatformDb: a platform's account, kept in the app's SharedPreferences
 * (one file per platform name), so it outlives the Platform object. Only a test's own call puts an account. */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps one account per platform name as plain strings: each getter reads one key and gives null
 * when that key was never put, and removeAccount clears every key in that platform's file.
 */
public class PlatformDb {
	private static final String KEY_USER_ID = "userID";
	private static final String KEY_USER_NAME = "nickname";
	private static final String KEY_USER_GENDER = "gender";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_TOKEN_SECRET = "secret";

	private final String platformName;
	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		this.platformName = platformName;
		this.prefs = context.getSharedPreferences("ShareSDK_" + platformName, Context.MODE_PRIVATE);
	}

	public String get(String key) {
		return prefs.getString(key, null);
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getPlatformNname() {
		return platformName;
	}

	public String getUserId() {
		return get(KEY_USER_ID);
	}

	public void putUserId(String userId) {
		put(KEY_USER_ID, userId);
	}

	public String getUserName() {
		return get(KEY_USER_NAME);
	}

	public void putUserName(String userName) {
		put(KEY_USER_NAME, userName);
	}

	public String getUserGender() {
		return get(KEY_USER_GENDER);
	}

	public String getToken() {
		return get(KEY_TOKEN);
	}

	public void putToken(String token) {
		put(KEY_TOKEN, token);
	}

	public String getTokenSecret() {
		return get(KEY_TOKEN_SECRET);
	}

	// 账号的全部值
	HashMap<String, Object> toMap() {
		return new HashMap<String, Object>(prefs.getAll());
	}

	void removeAccount() {
		prefs.edit().clear().commit();
	}
}
