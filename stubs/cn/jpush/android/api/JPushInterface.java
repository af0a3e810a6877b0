/* Stand-in for JPush's JPushInterface (no such push service here): keeps what it is given;
 * setAliasAndTags keeps the alias and tags and answers the callback with 0. A custom message
 * is played by broadcasting ACTION_MESSAGE_RECEIVED to the app, as JPush delivers it. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Set;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static String alias;
	public static Set<String> tags;
	private static boolean debugMode;
	private static Context context;
	private static boolean resumed;
	private static final HashMap<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context c) {
		context = c;
		Log.i("JPushInterface", "init " + c.getPackageName());
	}

	public static void onPause(Context c) {
		resumed = false;
	}

	public static void onResume(Context c) {
		resumed = true;
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	/**
	 * This stub answers code 0 at once, on the caller's thread, and never checks the alias. JPush
	 * instead registers with its server and calls back later with its own result code.
	 */
	public static void setAliasAndTags(Context c, String alias, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
		callback.gotResult(0, alias, tags);
	}
}
