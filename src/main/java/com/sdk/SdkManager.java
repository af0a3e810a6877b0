/*
 * Lazily created, unsynchronized singleton plus a static Activity set by init. init is static and
 * does not create the instance, and onResume only logs.
 */
package com.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * 渠道 SDK 管理：保存 init 传入的 Activity。
 */
public class SdkManager {
	private static final String TAG = "SdkManager";

	private static SdkManager instance;
	private static Activity mActivity;

	public static SdkManager getInstance() {
		if (instance == null) {
			instance = new SdkManager();
		}
		return instance;
	}

	public static void init(Activity activity) {
		mActivity = activity;
	}

	public void onResume() {
		Log.d(TAG, "onResume");
	}
}
