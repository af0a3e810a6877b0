/* Stand-in for Baidu's push service PushManager (no such service here): startWork and enableLbs only keep what they are given. */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static Context workContext;
	public static int workType;
	public static String workApiKey;
	public static Context lbsContext;

	public static void startWork(Context context, int type, String apiKey) {
		workContext = context;
		workType = type;
		workApiKey = apiKey;
	}

	public static void enableLbs(Context context) {
		lbsContext = context;
	}
}
