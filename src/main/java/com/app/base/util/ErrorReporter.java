/*
 * Logs a throwable at error level, with its toString as the message and its full stack trace.
 */
package com.app.base.util;

import android.util.Log;

/**
 * 错误上报：把异常写入日志。
 */
public final class ErrorReporter
{
	private static final String TAG = "ErrorReporter";

	public static void report(Throwable throwable)
	{
		Log.e(TAG, String.valueOf(throwable), throwable);
	}
}
