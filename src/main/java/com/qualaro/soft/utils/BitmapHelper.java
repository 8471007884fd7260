/*
 * Two static Bitmap helpers: decoding a file downsampled by a power of two to fit a requested
 * size, and re-encoding a bitmap as JPEG at falling quality to fit a size limit.
 */
package com.qualaro.soft.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

public class BitmapHelper {

	/** 图片加载完成回调；失败时bitmap为null */
	public interface LoadBitmapFinish {
		void loadBitmapFinish(String imagePath, ImageView imageView, Bitmap bitmap);
	}

	/**
	 * 按不小于width x height的尺寸采样解码文件
	 * @return 文件不存在或无法解码时为null
	 */
	public static Bitmap getBitmapFromFile(String path, int width, int height) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The bounds-only pass reads the size without allocating pixels; the check below catches a
		// file it could not read.
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample while the halved image still covers the request: 4000x3000 for
		// 800x600 stops at 4 and decodes to 1000x750. A width or height of 0 or less keeps full
		// size.
		while (width > 0 && height > 0 && opts.outWidth / (sample * 2) >= width
				&& opts.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 以JPEG逐步降低质量，直到不超过maxKb；maxKb不大于0时原样返回
	 */
	public static Bitmap compressBitmap(Bitmap bitmap, int maxKb) {
		if (bitmap == null || maxKb <= 0) {
			return bitmap;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality drops in tens from 100 and stops at 10, so a bitmap still too large comes back
		// at quality 10; the size is compared in whole kB, rounded down.
		while (out.size() / 1024 > maxKb && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		byte[] data = out.toByteArray();
		Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
		// If the JPEG bytes do not decode, the input bitmap is returned.
		return result == null ? bitmap : result;
	}
}
