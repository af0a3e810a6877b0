/* Stand-in for ShareSDK's Platform (there is no such service here): the account lives in getDb();
 * showUser and share answer the listener on the main thread, onComplete with an account, onError without. */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	protected final Context context;
	private PlatformActionListener listener;
	private boolean ssoDisabled;

	public Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public PlatformDb getDb() {
		return new PlatformDb(context, getName());
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(getDb().getToken());
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * This stub only records the flag and nothing reads it. In ShareSDK, disabling SSO makes
	 * authorization use the web page.
	 */
	public void SSOSetting(boolean disable) {
		ssoDisabled = disable;
	}

	public void removeAccount() {
		getDb().removeAccount();
	}

	/**
	 * The account argument is ignored and no server is asked; the answer is the stored database
	 * map, unlike ShareSDK, which fetches the profile.
	 */
	public void showUser(String account) {
		answer(ACTION_USER_INFOR, getDb().toMap());
	}

	public void share(ShareParams sp) {
		Log.i("ShareSDK", "share to " + getName() + ": title = " + sp.getTitle() + ", text = " + sp.getText());
		answer(ACTION_SHARE, new HashMap<String, Object>(sp.values));
	}

	// 有账号回 onComplete，没有回 onError，都在主线程
	private void answer(final int action, final HashMap<String, Object> res) {
		final boolean valid = isValid();
		final PlatformActionListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (valid)
					l.onComplete(Platform.this, action, res);
				else
					l.onError(Platform.this, action, new Throwable("no account on " + getName()));
			}
		});
	}

	public static class ShareParams {
		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public String getTitle() {
			return (String) values.get("title");
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public String getText() {
			return (String) values.get("text");
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}

		public void setFilePath(String filePath) {
			values.put("filePath", filePath);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}
}
