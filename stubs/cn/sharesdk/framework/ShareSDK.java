/* Stand-in for ShareSDK's ShareSDK (a sign-in and sharing service; there is no such service here):
 * keeps the context it is started with and builds the platforms by name. */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	private static Context sContext;
	private static int sConnTimeout;
	private static int sReadTimeout;

	public static void initSDK(Context context) {
		sContext = context;
	}

	public static void stopSDK(Context context) {
		sContext = null;
	}

	public static void setConnTimeout(int timeout) {
		sConnTimeout = timeout;
	}

	public static void setReadTimeout(int timeout) {
		sReadTimeout = timeout;
	}

	// 按名称取平台，未知名称返回 null
	public static Platform getPlatform(Context context, String name) {
		if (QQ.NAME.equals(name))
			return new QQ(context);
		if (QZone.NAME.equals(name))
			return new QZone(context);
		if (SinaWeibo.NAME.equals(name))
			return new SinaWeibo(context);
		if (Wechat.NAME.equals(name))
			return new Wechat(context);
		if (WechatMoments.NAME.equals(name))
			return new WechatMoments(context);
		return null;
	}

	public static Platform[] getPlatformList() {
		return new Platform[] { new QQ(sContext), new QZone(sContext), new SinaWeibo(sContext),
				new Wechat(sContext), new WechatMoments(sContext) };
	}
}
