/*
 * Reads and writes whole text files as UTF-8, for callers that pass either a path or a bare file
 * name. getFile decides where the name points, and both methods go through it. Reading swallows
 * errors and yields an empty string, while writing lets the IOException reach the caller.
 */
package com.torbebex.lobby.pmn.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 文本文件读写：带目录的路径按原样使用，单独的文件名放在应用自己的 files 目录。
 */
public class FileHelper {
	private static File getFile(String name) {
		// For example, "save.txt" maps to <filesDir>/save.txt, while "/sdcard/save.txt" is used
		// unchanged.
		if (name.indexOf(File.separatorChar) >= 0) {
			return new File(name);
		}
		return new File(Cocos2dxActivity.getContext().getFilesDir(), name);
	}

	/** 读取文件内容，没有文件时返回 "" */
	public static String ReadFileData(String name) {
		String res = "";
		try {
			FileInputStream fin = new FileInputStream(getFile(name));
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = fin.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				// All bytes are collected first and decoded once, so a multibyte character split
				// across two 1024-byte reads is still decoded correctly.
				res = out.toString("UTF-8");
			} finally {
				fin.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	/** 写入文件（覆盖原内容） */
	public static void WriteFileData(String name, String text) throws IOException {
		FileOutputStream fout = new FileOutputStream(getFile(name));
		try {
			fout.write(text.getBytes("UTF-8"));
		} finally {
			fout.close();
		}
	}
}
