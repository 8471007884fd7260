/*
 * Builds image, audio and temporary folder paths under the app's external files directory, falling
 * back to internal storage when that is unavailable. It also offers small file helpers. Only
 * getTmpDir creates its folder; callers of the image and audio paths need createDir before
 * writing. fileCopy and deleteFile report no outcome back.
 */
package com.galnemex.frame.utils;

import android.content.Context;
import android.os.Environment;

import com.galnemex.frame.Frame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件与应用目录辅助
 */
public final class FileUtil {

	/** 应用的外部存储目录，不可用时为内部目录 */
	private static String getAppDir() {
		Context ctx = Frame.getInstance().getAppContext();
		File dir = ctx.getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is not available, hence the
		// fallback to getFilesDir.
		return (dir != null ? dir : ctx.getFilesDir()).getAbsolutePath();
	}

	public static String getSDCardAppImagePath() {
		return getAppDir() + File.separator + "image";
	}

	public static String getSDCardAppAudioPath() {
		return getAppDir() + File.separator + "audio";
	}

	public static String getTmpDir() {
		String path = getAppDir() + File.separator + "tmp";
		createDir(path);
		return path;
	}

	/** @return 外部存储不可用时为true */
	public static boolean isCheckSDCardWarning() {
		// Only MEDIA_MOUNTED, which means readable and writable, counts as available; a read-only
		// mount also returns true.
		return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** @return 目录已存在或创建成功 */
	public static boolean createDir(String path) {
		File dir = new File(path);
		// An existing directory counts as success. mkdirs also creates missing parents, and it
		// returns false when the path is an existing file.
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	public static void deleteFile(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}

	public static void fileCopy(String from, String to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buf = new byte[8192];
			int len;
			// Copies in 8 KB chunks until read returns -1 at end of file.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so the method returns normally whether or not the
			// copy finished.
			e.printStackTrace();
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
	}
}
