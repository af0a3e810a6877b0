/* Stand-in for ShareSDK's utils.R: the cache folder for shared files, under the app's cache dir. */
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {
	// 返回已创建的缓存目录，以分隔符结尾；category 为子目录，可为 null
	public static String getCachePath(Context context, String category) {
		File dir = new File(context.getCacheDir(), "ShareSDK");
		if (category != null)
			dir = new File(dir, category);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
