/* Stand-in for ShareSDK's WXAppExtendObject: a WeChat message object with the app's extra info. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
