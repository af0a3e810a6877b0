/* Stand-in for JPush's BasicPushNotificationBuilder: the look of a push notification (icon, flags, defaults). */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;
	protected final Context context;

	public BasicPushNotificationBuilder(Context context) {
		this.context = context;
	}
}
