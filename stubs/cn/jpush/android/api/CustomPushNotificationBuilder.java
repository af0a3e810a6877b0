/* Stand-in for JPush's CustomPushNotificationBuilder: a notification look from a layout and its view ids. */
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
	public int layoutIconDrawable;
	public String developerArg0;
	private final int layoutId;
	private final int iconId;
	private final int titleId;
	private final int textId;

	public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId, int textId) {
		super(context);
		this.layoutId = layoutId;
		this.iconId = iconId;
		this.titleId = titleId;
		this.textId = textId;
	}
}
