/*
 * Extracts every entry of a zip file under an output directory, recreating the entry paths.
 * Directory entries become folders, and file entries are copied in 8 KB blocks. Existing files are
 * skipped unless replaceAll was set. Any IOException stops the work, is logged with the given name
 * and makes unzip return false, leaving files already written in place.
 */
package com.torbebex.lobby.pmn.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import android.content.Context;
import android.util.Log;

/**
 * 解压 zip 文件到指定目录（保留目录结构）。
 */
public class ZipExtractorTask {
	private static final String TAG = "ZipExtractorTask";

	private final File mInput;
	private final String mName;
	private final File mOutput;
	private final boolean mReplaceAll;

	public ZipExtractorTask(String in, String name, String out, Context context, boolean replaceAll) {
		mInput = new File(in);
		mName = name;
		mOutput = new File(out);
		mReplaceAll = replaceAll;
	}

	/** 解压，成功返回 true */
	public boolean unzip() {
		ZipFile zip = null;
		try {
			zip = new ZipFile(mInput);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Entry names are resolved against the output directory, so d/b.txt becomes
				// <out>/d/b.txt.
				File file = new File(mOutput, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				if (file.exists() && !mReplaceAll)
					continue;
				// The parent folders are created here because a file entry can come before its
				// directory entry, or without one.
				file.getParentFile().mkdirs();
				InputStream is = zip.getInputStream(entry);
				OutputStream os = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = is.read(buffer)) != -1)
						os.write(buffer, 0, n);
				} finally {
					os.close();
					is.close();
				}
			}
			return true;
		} catch (IOException e) {
			Log.e(TAG, "unzip " + mName + " failed", e);
			return false;
		} finally {
			// The zip is closed on both success and failure. An error while closing is ignored, so
			// it cannot change the returned result.
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
