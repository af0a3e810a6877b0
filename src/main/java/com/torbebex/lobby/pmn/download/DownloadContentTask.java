/*
 * A Runnable that downloads one content zip over HTTP and unpacks it next to itself, reporting
 * progress per content index. setPercent sends each progress value both to
 * TorbebexLobby.downloadContentProgress and to the shared FileService database. On normal
 * completion it sets downloadSuccessFlags, only if unpacking succeeded, and always clears
 * downloadingFlags. Another thread can call exit() to stop the read loop, and a stopped task then
 * leaves those flags untouched.
 */
package com.torbebex.lobby.pmn.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;

import android.content.Context;
import android.util.Log;

import com.torbebex.lobby.pmn.TorbebexLobby;

/**
 * 下载内容包（zip）到 downloadPath，再解压到 downloadPath/<文件名不含扩展名>/。
 * 进度记在 TorbebexLobby.downloadContentProgress 和 FileService 里。
 */
public class DownloadContentTask implements Runnable {
	private static final String TAG = "DownloadContentTask";

	private final int contentIndex;
	private final String url;
	private final String versionNo;
	private final File downloadPath;
	/**
	 * volatile, so a stop requested from another thread is seen by the read loop on its next pass.
	 * run also sets it itself when it finishes.
	 */
	private volatile boolean exit = false;

	public DownloadContentTask(int contentIndex, String url, String versionNo, File downloadPath) {
		this.contentIndex = contentIndex;
		this.url = url;
		this.versionNo = versionNo;
		this.downloadPath = downloadPath;
	}

	/** 停止下载 */
	public void exit() {
		exit = true;
	}

	/** 已停止或已结束时为 true */
	public boolean getExit() {
		return exit;
	}

	@Override
	public void run() {
		// The url must end in a file name that has an extension. For example, .../pack.zip gives
		// fileName pack.zip and dirName pack.
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		String dirName = fileName.substring(0, fileName.lastIndexOf('.'));
		File zipFile = new File(downloadPath, fileName);
		boolean success = false;

		// The FileService is shared through a static field and is created from the application
		// context on first use.
		FileService fileService = TorbebexLobby.downloadContentFileService;
		if (fileService == null) {
			Context ctx = Cocos2dxActivity.getContext().getApplicationContext();
			fileService = new FileService(ctx);
			TorbebexLobby.downloadContentFileService = fileService;
		}
		setPercent(fileService, 0);

		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(zipFile);
				try {
					byte[] buffer = new byte[8192];
					long count = 0;
					int numread;
					int last = 0;
					while (!exit && (numread = is.read(buffer)) != -1) {
						fos.write(buffer, 0, numread);
						count += numread;
						// A chunked response has no Content-Length, so getContentLength is -1 and
						// no intermediate progress is reported.
						if (length > 0) {
							// The percent is computed in long arithmetic and pushed only when it
							// changes. For a 20000-byte body read in full 8192-byte chunks, this
							// gives 40, 81, then 100.
							int percent = (int) (count * 100 / length);
							if (percent != last) {
								last = percent;
								setPercent(fileService, percent);
							}
						}
					}
				} finally {
					fos.close();
					is.close();
				}
			} finally {
				conn.disconnect();
			}
			// A stopped download is never unpacked.
			if (!exit) {
				success = new ZipExtractorTask(zipFile.getPath(), dirName,
						new File(downloadPath, dirName).getPath(),
						Cocos2dxActivity.getContext(), true).unzip();
			}
		} catch (IOException e) {
			Log.e(TAG, "download " + url + " failed", e);
		}

		// 被停止时标志由 stopDownloadContentProcess 处理（可能已有新任务）
		if (exit)
			return;
		// Progress is forced to 100 here because rounding or an unknown length can leave it lower.
		// A failed download or unzip keeps its last percent and only clears the downloading flag.
		if (success) {
			setPercent(fileService, 100);
			TorbebexLobby.downloadSuccessFlags.put(contentIndex, 1);
		}
		TorbebexLobby.downloadingFlags.put(contentIndex, 0);
		// Marks the task finished, so getExit reports true once the work is over.
		exit = true;
	}

	private void setPercent(FileService fileService, int percent) {
		TorbebexLobby.downloadContentProgress.put(contentIndex, percent);
		fileService.update(contentIndex, url, versionNo, percent);
	}
}
