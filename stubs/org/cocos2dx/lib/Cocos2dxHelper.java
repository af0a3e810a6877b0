/* Stand-in for cocos2d-x's Cocos2dxHelper: the pay callbacks hand a pay result to the C++ game, which is not here,
 * so they log the result string. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";

	public static void payEntryCbJava(int a, int b, int c, int d, int e, int f, String s) {
		Log.i(TAG, "payEntryCbJava: " + s);
	}

	public static void payEntryCbJava2(int a, int b, int c, int d, int e, int f, String s) {
		Log.i(TAG, "payEntryCbJava2: " + s);
	}
}
