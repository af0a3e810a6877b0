/*
 * Downloads one game APK at a time on a background thread and reports progress to the
 * UpdateInterface delegate. startDownLoad sets the shared volatile state and spawns the thread.
 * download streams into a .part file while updating an MD5 digest, then renames it to the final
 * name only when the stream ended, the byte count matched and the digest matched. Callers poll
 * isDownloading and getCurrentPersent, stopCurrentDownloadTask ends the loop, and the delegate
 * runs on the download thread.
 */
package com.torbebex.lobby.pmn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

/**
 * 子游戏APK下载器：一次只下载一个，下载到外部存储，进度通知 UpdateInterface。
 * 先写入 .part 文件，下载完整且MD5正确后才改名为正式文件。
 */
public class UpdateManager {
	private static final String TAG = "UpdateManager";
	private static UpdateManager instance = null;

	private Context mContext;
	private UpdateInterface mDelegate;
	private volatile boolean mDownloading = false;
	private volatile boolean mStop = false;
	private volatile int mPersent = 0;
	private volatile String mId;

	public static synchronized UpdateManager getInstance() {
		if (instance == null)
			instance = new UpdateManager();
		return instance;
	}

	public void init(Context context) {
		mContext = context;
	}

	public void setUpdateDelegate(UpdateInterface delegate) {
		mDelegate = delegate;
	}

	// 每个方法都用同一规则得到APK文件
	private static File getApkFile(String appid, String version) {
		// For example, appid "7" and version "2" give "7_2.apk" in the external storage root.
		return new File(Environment.getExternalStorageDirectory(), appid + "_" + version + ".apk");
	}

	public synchronized void startDownLoad(final String id, final String url, final String md5, final String version) {
		// A call made while another download runs is ignored, even for a different id, and no
		// callback is made.
		if (mDownloading)
			return;
		mDownloading = true;
		mStop = false;
		mPersent = 0;
		// The state is set before the thread starts, so getCurrentPersent already reports 0 for
		// the new id.
		mId = id;
		new Thread() {
			@Override
			public void run() {
				download(id, url, md5, version);
			}
		}.start();
	}

	private void download(String id, String urlStr, String md5, String version) {
		File apkFile = getApkFile(id, version);
		File partFile = new File(apkFile.getPath() + ".part");
		boolean success = false;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(partFile);
				long count = 0;
				try {
					byte[] buffer = new byte[8192];
					int numread;
					// The stop flag is checked before each read, so a stop takes effect after at
					// most one more buffered chunk.
					while (!mStop && (numread = is.read(buffer)) != -1) {
						fos.write(buffer, 0, numread);
						digest.update(buffer, 0, numread);
						count += numread;
						if (length > 0) {
							// 100 只在校验并改名成功后给出
							int persent = (int) Math.min(99, count * 100 / length);
							if (persent != mPersent) {
								mPersent = persent;
								if (mDelegate != null)
									mDelegate.downloading(persent);
							}
						}
					}
				} finally {
					fos.close();
					is.close();
				}
				// When the length is unknown, any clean end of the stream counts as complete.
				if (!mStop && (length < 0 || count == length)) {
					// %032x pads the digest with leading zeros to 32 hex digits.
					String hex = String.format("%032x", new BigInteger(1, digest.digest()));
					// A null or empty md5 skips the check.
					if (md5 == null || md5.length() == 0 || md5.equalsIgnoreCase(hex))
						success = partFile.renameTo(apkFile);
					else
						Log.e(TAG, "md5 mismatch: " + hex + " != " + md5);
				}
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			Log.e(TAG, "download " + urlStr + " failed", e);
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "no MD5", e);
		}

		if (success) {
			mPersent = 100;
			if (mDelegate != null)
				mDelegate.downloadEnd();
		} else {
			// A stop, a caught error, a short read, a digest mismatch or a failed rename all
			// delete the .part file and report 0.
			partFile.delete();
			mPersent = 0;
			if (mDelegate != null)
				mDelegate.downloading(0);
		}
		// Cleared last, so a new start is refused until the callbacks above have returned.
		mDownloading = false;
	}

	public boolean isDownloading() {
		return mDownloading;
	}

	/** 该id当前（最近一次）下载的百分比，其他id为0；一次只有一个下载 */
	public int getCurrentPersent(String id) {
		return id != null && id.equals(mId) ? mPersent : 0;
	}

	/** 下载完整且校验通过的APK才存在 */
	public boolean packageIsExisted(String appid, String version, String url) {
		return getApkFile(appid, version).exists();
	}

	public void installDownloadedApk(String appid, String version, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(getApkFile(appid, version)),
				"application/vnd.android.package-archive");
		// init must have been called first to supply the context.
		mContext.startActivity(intent);
	}

	/** 停止当前下载；下载线程结束时删除未完成的文件 */
	public void stopCurrentDownloadTask() {
		mStop = true;
	}

	public void resetDownloadData() {
		mPersent = 0;
	}
}
