/*
 * Static helpers for decoding, sizing, cropping, rotating, joining and saving Android bitmaps,
 * plus a few directory and content-URI utilities. The bounded decodeBitmap works in two passes. It
 * first reads only the image bounds, then picks a power-of-two-like sample size, decodes at
 * RGB_565 and finally calls resizeBitmap to cap the longer side. The EXIF reader and rotateBitmap
 * can be chained to upright a photo. The methods share no state. Each returns either a new bitmap
 * or its input unchanged.
 */
package com.galnemex.frame.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.galnemex.frame.Frame;
import com.galnemex.frame.basetype.Size;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 图形操作帮助类
 *
 */
public class ImageUtil {

	/**
	 * 获取一张图像所占用的内存字节数
	 * @param bmp
	 * @return
	 */
	public static long getBitmapSize(Bitmap bmp)
	{
		// A null bitmap counts as zero bytes; otherwise the size is computed from its dimensions
		// and pixel config.
		return bmp == null ? 0 : getBitmapSize(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
	}
	
	/**
	 * 获取指定图形大小，按照图形格式计算，返回占用字节数
	 * @param nWidth
	 * @param nHeight
	 * @param config
	 * @return
	 */
	public static long getBitmapSize(int nWidth, int nHeight, Bitmap.Config config)
	{
		// Pixel count times bytes per pixel: null or RGB_565 use 2, ARGB_8888 uses 4, and any
		// other config keeps 1 byte per pixel.
		long nSize = nWidth * nHeight;
		if(config == null)
		{
			nSize = nSize * 2;
		}
		else
		{
			switch(config)
			{
				case RGB_565:
					nSize = nSize * 2;
					break;
				case ARGB_8888:
					nSize = nSize * 4;
					break;
			}
		}
		
		return nSize;
	}
	
	/**
	 * 重新分配一个位图大小，按比例缩放到指定边界
	 * 
	 * @param bitmap 源bimtap
	 * @param maxSize 重新分配边界大小，单边图形最大要求
	 * @return android.graphics.Bitmap
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, float maxSize) {
		
		Bitmap myResizeBitmap = null;
		if(bitmap == null)
		{
			return myResizeBitmap;
		}
		
		myResizeBitmap = bitmap;
		
		int bitmapWidth = bitmap.getWidth();//图片初始像素宽度
		int bitmapHeight = bitmap.getHeight();//图片初始像素高度
		
		// The input itself is returned when both sides already fit, so callers can get back the
		// same object they passed.
		if((bitmapWidth <= maxSize) && (bitmapHeight <= maxSize))
		{
			return myResizeBitmap;
		}

		long newSize = 0;//转化后大小（字节）
		float scale = 1;//缩放比例
		
		// The longer side decides the scale, so it lands exactly on maxSize; for example 2000x1000
		// with maxSize 1000 gives scale 0.5 and a 1000x500 result.
		if (bitmapWidth > bitmapHeight) {
			scale = maxSize / bitmapWidth;
			
			newSize = (long) ((maxSize * (maxSize / bitmapWidth) * bitmapHeight) * 2);
		} else {
			scale = maxSize / bitmapHeight;
			
			newSize = (long) ((maxSize * (maxSize / bitmapHeight) * bitmapWidth) * 2);
		}	
		
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);//图片按比例转化
		myResizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);		
		
		return myResizeBitmap;
	}
	
	/**
	 * 获取输入路径的图形对象，解码时控制最大数据大小，会压缩图片到指定大小
	 * @param filePath
	 * @param maxSize 最大数据大小 像素
	 * @return
	 */
	public static Bitmap decodeBitmap(final String filePath, float maxSize)
	{
		return decodeBitmap(filePath, maxSize, maxSize);
	}
	
	/**
	 * 将给定的图片存放到指定的磁盘空间（同步方式）。
	 * @param bmp
	 *          图片对象
	 * @param filePath
	 *          要存放的路径
	 */
	public static void saveBitmap( Bitmap bmp, String filePath ) {
		// A null bitmap or an empty path makes this a no-op.
		if ( bmp == null || TextUtils.isEmpty( filePath ) ) return;
		// 先删除路径文件
		FileUtil.deleteFile( filePath );

		File file = new File( filePath );

		FileOutputStream os = null;
		try {
			os = new FileOutputStream( file );
			// The bitmap is written as JPEG at quality 80; on a false return the finally block
			// still closes the stream.
			if ( !bmp.compress( Bitmap.CompressFormat.JPEG , 80 , os ) ) {
				return;
			}
		} catch ( IOException e ) {
			e.printStackTrace();
		} finally {
			if ( os != null ) {
				try {
					os.close();
				} catch ( IOException e ) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取图片显示尺寸，不占用更多内存
	 * @param filePath
	 * @return
	 */
	public static Size getBitmapDisplaySize(String filePath) throws NullPointerException
	{
		// 检查路径是否为空
		if (TextUtils.isEmpty(filePath))
		{
			throw new NullPointerException();
		}
		
		// 读取图片原始尺寸，不占用过大内存
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		// Bounds-only decoding fills outWidth and outHeight without allocating pixel memory.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		Size size = new Size(opts.outWidth, opts.outHeight);
		return size;
	}
	
	/**
	 * 获取输入路径的图形对象，解码时控制最大数据大小，会压缩图片到指定大小
	 * @param filePath
	 * @param maxWidth
	 * @param maxHeight
	 * @return
	 */
	public static Bitmap decodeBitmap(final String filePath, float maxWidth, float maxHeight)
	{
		Bitmap myBitmap = null;
		
		if (filePath == null)
		{
			return myBitmap;
		}
		
		// 检查文件是否存在
		File file = new File(filePath);
		if (file == null || file.exists() == false)
		{
			return myBitmap;
		}
		
		// 读取图片原始尺寸，不占用过大内存
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);

		// Both sizes are estimated at 2 bytes per pixel, which matches the RGB_565 config used for
		// the real decode below.
		int originalSize = opts.outWidth * opts.outHeight * 2;
		
		float maxSize = maxWidth * maxHeight * 2;
		
		// 计算按2^n倍缩小后的的图片大小，减少内存占用
		if ((maxSize >= 0) && (originalSize > maxSize))
		{
			// 计算采样系数
			opts.inSampleSize = (int)Math.round(Math.sqrt(originalSize / maxSize));
			//取2的整倍数（倍数>1）
			if(opts.inSampleSize > 1)
			{
				//取2的整倍数
				opts.inSampleSize >>= 1;
				// The shift pair rounds the sample size down to an even number, e.g. 4000x3000
				// with max 1000x1000 gives ratio 24000000/2000000 = 12, sqrt 3.46 rounds to 3,
				// then becomes 2.
				opts.inSampleSize <<= 1;
				
				// This is still a bounds-only pass, since inJustDecodeBounds is still true, so
				// only outWidth and outHeight are refreshed for the chosen sample size.
				BitmapFactory.decodeFile(filePath, opts);

				originalSize = opts.outWidth * opts.outHeight * 2;
			}
		}
		try
		{
			// 按照计算后的采样系数再次加载图片
			opts.inJustDecodeBounds = false;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			
			Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);
			// 再次调整图片比例大小，适量占用内存
			myBitmap = resizeBitmap(bmp, maxWidth > maxHeight ? maxWidth : maxHeight);
		}
		catch (OutOfMemoryError e)
		{
			// 内存不足时清空缓存，再次加载图片
			ImageLoader.getInstance().clearMemoryCache();
			
			// On OutOfMemoryError the image loader's memory cache is cleared and the decode is
			// tried once more; if it fails again null is returned.
			try
			{
				myBitmap = resizeBitmap(BitmapFactory.decodeFile(filePath, opts), maxWidth > maxHeight ? maxWidth : maxHeight);
			}
			catch (OutOfMemoryError e2)
			{
				myBitmap = null;
			}
		}
		
		return myBitmap;
	}
	
	/**
	 * 获得一张图片，返回值非严格Null检查
	 * @param filePath
	 * @return
	 */
	public static Bitmap decodeBitmap(final String filePath)
	{
		Bitmap myBitmap = null;
		
		if (filePath == null)
		{
			return myBitmap;
		}
		
		// 检查文件是否存在
		File file = new File(filePath);
		if (file == null || file.exists() == false)
		{
			return myBitmap;
		}
		
		// Full-size decode with no sampling or bounds, only the RGB_565 config to halve memory
		// versus ARGB_8888.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		try
		{
			// 按原尺寸加载图片
			opts.inSampleSize = 1;
			opts.inJustDecodeBounds = false;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			
			myBitmap = BitmapFactory.decodeFile(filePath, opts);
		}
		catch (OutOfMemoryError e)
		{
			// 内存不足时清空缓存
			ImageLoader.getInstance().clearMemoryCache();
			// 这种情况就真的没办法
			myBitmap = null;
		}
		
		return myBitmap;
	}
	
	/**
	 * 获得一个图像的Foursquare实现，同比例按照最短边截取最大可能的尺寸
	 * 例如 300*400的图像，最短边是300，故在原图像中心位置剪取，使之变成长宽相等的图形
	 * @param bitmap
	 * @param sideLength
	 * @return 可能与原Bimap 相同.
	 */
	public static Bitmap getFoursquareThumbnail(Bitmap bitmap, float sideLength)
	{
		Bitmap myResizeBitmap = null;
		
		if(bitmap == null)
		{
			return myResizeBitmap;
		}
		
		myResizeBitmap = bitmap;
		
		int bitmapWidth = bitmap.getWidth();//图片初始像素宽度
		int bitmapHeight = bitmap.getHeight();//图片初始像素高度

		// 确定后图片像素宽度
		int newWidth = bitmapWidth;
		// 确定后图片像素高度
		int newHeight = bitmapHeight;
		// 图像缩放比例
		float scale = 1;
		// 图像切割起始点
		int nStartPosX = 0;
		int nStartPosY = 0;
		
		// The crop is the centred square whose side is the shorter edge, scaled so that side
		// becomes sideLength; e.g. 300x400 with sideLength 150 starts at y = 50, crops 300x300 and
		// scales by 0.5 to 150x150.
		if (bitmapWidth > bitmapHeight) {
			scale = sideLength / bitmapHeight;
			newWidth = (int) bitmapHeight;
			newHeight = (int) bitmapHeight;
			nStartPosX = (int)((bitmapWidth - bitmapHeight) / 2);
			nStartPosY = 0;
		} else {
			scale = sideLength / bitmapWidth;
			newWidth = (int) bitmapWidth;
			newHeight = (int) bitmapWidth;	
			
			nStartPosX = 0;
			nStartPosY = (int)((bitmapHeight - bitmapWidth) / 2);
		}	
		
		// 按照缩放的图像中心来截取固定大小
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);//图片按比例转化
		myResizeBitmap = Bitmap.createBitmap(bitmap, nStartPosX, nStartPosY, newWidth, newHeight, matrix, false);		
		
		return myResizeBitmap;
	}
	
	/**
	 * 按指定宽高比例从中心裁剪图片
	 * @param image
	 * @param needWidth
	 * @param needHeight
	 */
	public static Bitmap cuttingBitmap( final Bitmap image , float needWidth , float needHeight ) {
		// Zero target sides would divide by zero in the ratio below, so the image is returned as
		// is.
		if ( image == null || needWidth == 0 || needHeight == 0 ) return image;

		Bitmap result = image;
		float oWidth = needWidth;
		float oHeight = needHeight;

		int bWidth = image.getWidth();
		int bHeight = image.getHeight();
		// This compares the image aspect to the target aspect: for 400x300 with target 1x1 it is
		// 1.333, so the width shrinks to 300 and the crop starts at x = 50; for 300x400 it is
		// 0.75, so the height becomes 300 and y = 50.
		float scale = ( float ) bWidth * oHeight / ( bHeight * oWidth );
		if ( scale != 1 && scale != 0 ) {
			int width = bWidth;
			int height = bHeight;
			if ( scale < 1 ) { // 高大于宽
				height = ( int ) ( height * scale );
			} else { // 宽大于高
				width = ( int ) ( width / scale );
			}
			// The null matrix means the image is only cropped, never scaled; when the aspect
			// already matches, the original object is returned.
			result = Bitmap.createBitmap( image , ( image.getWidth() - width ) / 2 , ( image.getHeight() - height ) / 2 , width , height , null , false );
		}
		return result;
	}
	
	/**
	 * 获取文件夹的大小
	 * @param f
	 * @return
	 */
	public static long getFileSize(File f) {
		long size = 0;
		if (f == null) {
			return size;
		}
		// listFiles is null for a non-directory or an unreadable path, so those give 0;
		// subdirectories are summed recursively.
		File flist[] = f.listFiles();
		if (flist == null) {
			return size;
		}
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size += getFileSize(flist[i]);
			} else {
				size += flist[i].length();
			}
		}
		return size;
	}
	
	/**
	 * 删除文件夹，递归删除所有的文件
	 * @param dir
	 * @return
	 */
	public static boolean deleteFileDir(File dir)
	{
		if(dir != null)
		{
			// The method stops and returns false at the first listing or delete failure, leaving
			// later entries untouched, and returns true once every file in the tree is deleted.
			File[] fList = dir.listFiles();
			if(fList == null)
			{
				return false;
			}
			for(File f : fList)
			{
				if(f.isDirectory())
				{
					if(deleteFileDir(f) == false)
					{
						return false;
					}
				}
				else
				{
					if(f.delete() == false)
					{
						return false;
					}
				}
			}
		}
		else
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * 获得存储的图片的Exif角度（需要SDK 5以上）
	 * 
	 * 在拍照或预览时，由于手机进行了旋转，会造成图片的横向摆放。图片被隐藏的Tag（可通过获取EXIF信息获取）记录了保存的图片被旋转的角度，
	 * 获取到后，可以据此把图片旋转到正确的摆放
	 * 
	 * @param filePath
	 * @return 0, or 90, 180, 270
	 */
	@SuppressWarnings("rawtypes")
	public static int getImageFileRotateDegreeByExif(String filePath)
	{
		int nRDegre = 0;
		// ExifInterface is reached through reflection, and any exception in this block leaves the
		// result at 0.
		if(filePath != null && Integer.parseInt(Build.VERSION.SDK) >= 5)
		{
			try
			{
				Class exifIf = Class.forName("android.media.ExifInterface");
				if(exifIf == null)
				{
					return nRDegre;
				}
				// 获取如下变量的反射
				Method getInt = exifIf.getMethod("getAttributeInt", new Class[]{String.class, int.class});
				Constructor strConstr = exifIf.getConstructor(new Class[]{String.class});
				Object exif = strConstr.newInstance(filePath);
				
				// These are static fields, so the object passed to getInt is ignored.
				int ROTATE90 = exifIf.getDeclaredField("ORIENTATION_ROTATE_90").getInt(exifIf);
				int ROTATE180 = exifIf.getDeclaredField("ORIENTATION_ROTATE_180").getInt(exifIf);
				int ROTATE270 = exifIf.getDeclaredField("ORIENTATION_ROTATE_270").getInt(exifIf);
				
				// The orientation tag is read with default 0; any value other than the three
				// rotate constants, including normal or flipped orientations, maps to 0 degrees.
				Integer rotattion = (Integer)getInt.invoke(exif, 
							new Object[] {exifIf.getDeclaredField("TAG_ORIENTATION").get(exifIf), Integer.valueOf(0)});
				if(rotattion == ROTATE90)
				{
					nRDegre = 90;
				}
				else if(rotattion == ROTATE180)
				{
					nRDegre = 180;
				}
				else if(rotattion == ROTATE270)
				{
					nRDegre = 270;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}					
		
		return nRDegre;
	}
	
	/**
	 * 将图片旋转为入参对应的摆放角度，0表示不用旋转
	 * @param srcImage
	 * @param degree  (0, or 90, 180, 270)
	 * @return
	 */
	public static Bitmap rotateBitmap(Bitmap srcImage, int degree)
	{
		if(srcImage == null || degree == 0)
		{
			return srcImage;
		}
		
		// 图片长宽不变，原点围绕中心点旋转matrix中设定的角度
		Matrix matrix = new Matrix();
		matrix.setRotate(degree);
		// The output is the bounding box of the rotated image, so 90 or 270 turns 400x300 into
		// 300x400; filtering is on to smooth the resampled pixels.
		srcImage = Bitmap.createBitmap(srcImage, 0, 0, srcImage.getWidth(), srcImage.getHeight(), matrix, true);
		return srcImage;
	}
	
	/**
	 * 获取Uri对应的文件路径
	 * @param uri
	 * @return
	 */
	public static String getPathFromUri( Uri uri ) {
		String path = null;
		if ( uri != null ) {
			// The path starts as an empty string, so a null or empty cursor returns "" and skips
			// the file-scheme fallback; only a missing column or a null column value leads to it.
			path = "";
			// The query runs through the content resolver of the Frame application context.
			ContentResolver resolver = Frame.getInstance().getAppContext().getContentResolver();
			Cursor cursor = resolver.query( uri , null , null , null , null );
			if ( cursor != null ) {
				if ( cursor.moveToFirst() ) {
					// Reads the file path column of the first row.
					int columnIndex = cursor.getColumnIndex( MediaStore.Images.Media.DATA );
					path = columnIndex >= 0 ? cursor.getString( columnIndex ) : null;
				}
				cursor.close();
			}
			if ( path == null ) {
				String scheme = uri.getScheme();
				if ( !TextUtils.isEmpty( scheme ) ) {
					if ( scheme.equalsIgnoreCase( "file" ) ) path = uri.getPath();
				}
			}
		}
		return path;
	}
	
	/**
	 * 合并两个图形对象
	 * @param first
	 * @param second
	 * @return
	 */
	public static Bitmap jointBitmap(Bitmap first, Bitmap second)
	{
		Bitmap result = null;
		
		// When exactly one input is null, the other is returned itself rather than a copy.
		if(first == null && second == null) {
			return result;
		}
		
		if(first != null && second == null) {
			result = first;
		} else if(first == null && second != null) {
			result = second;
		} else {
			// Images are placed side by side, top-aligned. The canvas is as wide as both and as
			// tall as the taller one, so the shorter image leaves transparent ARGB_8888 space
			// below it.
			int nWidth = first.getWidth() + second.getWidth();
			int nHeight = Math.max(first.getHeight(), second.getHeight());
			result = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			canvas.drawBitmap(first, 0, 0, null);
			canvas.drawBitmap(second, first.getWidth(), 0, null);
		}
		
		return result;
	}
}
