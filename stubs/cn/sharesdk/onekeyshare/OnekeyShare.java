/* Stand-in for ShareSDK's OnekeyShare: collects what to share; show() hands it to the chosen platform's share.
 * A real one shows a grid of platforms when none was chosen; there is no such UI here. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Setters only store values; show copies the title, text, URLs and paths into ShareParams and
 * shares straight to the named platform, setting the SSO flag and listener first.
 */
public class OnekeyShare {
	private String title;
	private String titleUrl;
	private String text;
	private String url;
	private String imagePath;
	private String imageUrl;
	private String filePath;
	private String platform;
	private PlatformActionListener callback;
	private boolean disableSSO;
	// 以下只保存，无人读取
	private boolean silent;
	private int notificationIcon;
	private String notificationTitle;
	private String address;
	private String comment;
	private String site;
	private String siteUrl;
	private String venueName;
	private String venueDescription;
	private float latitude;
	private float longitude;
	private boolean dialogMode;
	private final ArrayList<String> hiddenPlatforms = new ArrayList<String>();

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setNotification(int icon, String title) {
		notificationIcon = icon;
		notificationTitle = title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}

	public void setVenueDescription(String venueDescription) {
		this.venueDescription = venueDescription;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setDialogMode() {
		dialogMode = true;
	}

	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void addHiddenPlatform(String platform) {
		hiddenPlatforms.add(platform);
	}

	public void show(Context context) {
		if (platform == null) {
			Log.i("OnekeyShare", "no platform chosen, no platform grid here: nothing shared");
			return;
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(titleUrl);
		sp.setText(text);
		sp.setUrl(url);
		sp.setImagePath(imagePath);
		sp.setImageUrl(imageUrl);
		sp.setFilePath(filePath);
		Platform plat = ShareSDK.getPlatform(context, platform);
		plat.SSOSetting(disableSSO);
		plat.setPlatformActionListener(callback);
		plat.share(sp);
	}
}
