/* Stand-in for ShareSDK's WechatHandlerActivity (there is no WeChat app here to send messages):
 * an Activity whose message hooks are empty by default. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
