/*
 * Stores bitmaps as PNG files in one directory, one file per key, with each character other than a
 * letter, digit, '_', '.' or '-' replaced by '_'. openCache checks the directory and also records
 * it in a static for the static clearCache. Each successful put writes the file and then trims.
 * Files are sorted by modification time and the oldest are deleted until the total is at most
 * maxSize. get refreshes a file's time, so reads count as use.
 */
package com.qualaro.soft.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Bitmaps kept as files in one directory. When the files pass maxSize bytes, the least recently
 * used ones (oldest modification time; get refreshes it) are deleted.
 */
public class DiskLruCache {

	private static File lastCacheDir;

	private final File cacheDir;
	private final long maxSize;

	private DiskLruCache(File cacheDir, long maxSize) {
		this.cacheDir = cacheDir;
		this.maxSize = maxSize;
	}

	/**
	 * @return null when the directory can not be created or written
	 */
	public static DiskLruCache openCache(File cacheDir, int maxSize) {
		if ((cacheDir.isDirectory() || cacheDir.mkdirs()) && cacheDir.canWrite()) {
			lastCacheDir = cacheDir;
			return new DiskLruCache(cacheDir, maxSize);
		}
		return null;
	}

	private static File fileFor(File dir, String key) {
		return new File(dir, key.replaceAll("[^\\w.-]", "_"));
	}

	public boolean containsKey(String key) {
		return fileFor(cacheDir, key).exists();
	}

	public void put(String key, Bitmap bitmap) {
		File file = fileFor(cacheDir, key);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
			// A failed write deletes the partial file and skips trimming.
			file.delete();
			return;
		}
		trimToSize();
	}

	public Bitmap get(String key) {
		File file = fileFor(cacheDir, key);
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap != null) {
			// Only a successful decode refreshes the time, so an unreadable file keeps its old
			// time.
			file.setLastModified(System.currentTimeMillis());
		}
		return bitmap;
	}

	private void trimToSize() {
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		long size = 0;
		for (File f : files) {
			// Counts every file in the directory, including any this cache did not write.
			size += f.length();
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		// Deletes oldest first: with maxSize 100 and three 40-byte files, only the oldest goes,
		// leaving 80 bytes.
		for (int i = 0; i < files.length && size > maxSize; i++) {
			size -= files[i].length();
			files[i].delete();
		}
	}

	/** 删除全部缓存文件 */
	public void clearCache() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** 删除最近打开的缓存中名为key的文件 */
	public static void clearCache(Context context, String key) {
		if (lastCacheDir != null) {
			fileFor(lastCacheDir, key).delete();
		}
	}
}
