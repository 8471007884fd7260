/*
 * Keeps bitmaps in a two-level cache and provides static helpers that build a folder tree on
 * storage and write files into it. The first level is an in-memory LRU sized in kilobytes; the
 * second is a DiskLruCache kept in the Caches folder. Every key gets a prefix and a suffix before
 * either level sees it. Lookups try memory first and then disk, and a disk hit is not copied back
 * into memory. initCache has to set the root name and key affixes before the singleton is first
 * built, because the constructor opens the disk cache at whatever path DISK_ROOT_NAME gives at
 * that moment.
 */
package com.qualaro.soft.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheHelper {
	
	
	/**
	 * These static names are mutable, and every directory getter rebuilds its path from them on
	 * each call, so a later change moves new files but not the already opened disk cache.
	 */
	public static String DISK_ROOT_NAME = "Qualaro";
	public static String DISK_CACHE_CAMERA = "Camera";
	public static String DISK_CACHE_IMAGES = "Images";
	public static String DISK_CACHE_CACHES = "Caches";
	
	/**
	 * Changing these affixes after entries are stored makes the older entries unreachable, since
	 * their stored names no longer match.
	 */
	private static String prexSigin = "cache_";
	private static String endSigin = "_cache";
	
	// max heap in kilobytes
	private final int CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 1024);
	
    /**
     * Example: a 64 MB max heap gives CACHE_SIZE 65536, so the memory cache holds 8192 KB of
     * bitmaps.
     */
    private final int MEMO_CACHE_SIZE = CACHE_SIZE / 8;
    /**
     * The product is 629,145,600; its unit is whatever DiskLruCache.openCache expects.
     */
    private final int DISK_CACHE_SIZE = 10 * 60 * 1024 * 1024;
	
	private LruCache<String, Bitmap> mMemoryCache;
	
	private DiskLruCache mDiskLruCache;
	
	private static CacheHelper cacheInstance;
	
	public static void initCache(String appDirName){
		DISK_ROOT_NAME = appDirName;
		prepareCaches();
		getInstance();
	}
	
	public static void initCache(String appDirName, String prexSiginl, String endSinginl){
		prexSigin = prexSiginl;
		endSigin = endSinginl;
		initCache(appDirName);
	}
	
	
	/**
	 * Creates the instance on the first call only, so a later initCache with another root name
	 * leaves the existing disk cache where it was.
	 */
	public static CacheHelper getInstance(){
		if(cacheInstance == null){
			cacheInstance = new CacheHelper();
		}
		return cacheInstance;
	}
		
		
	public CacheHelper(){
		// Runs again so the Caches folder exists before the disk cache is opened on it.
		this.prepareCaches();
		mMemoryCache = new LruCache<String, Bitmap>(MEMO_CACHE_SIZE){
			
			// entry size in kilobytes, matching MEMO_CACHE_SIZE
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Example: a 1000x1000 bitmap with 4000 row bytes counts as 4000*1000/1024 = 3906
				// KB; any bitmap under 1 KB counts as 0.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
		mDiskLruCache = DiskLruCache.openCache(getDiskCacheFile(), DISK_CACHE_SIZE);
	}
	
	private boolean isCanAddToCache(String key, Bitmap bitmap){
		return bitmap != null && key != null && key.length() != 0;
	}
	
	private String orgnaziedCacheName(String fileName){
		return new StringBuilder(String.valueOf(prexSigin)).append(fileName).append(endSigin).toString();
	}
	
	/**
	 * Each level skips a key it already holds, so calling this again with a new bitmap does not
	 * replace an old entry.
	 */
	public void addBitmapToCache(String fileUrl, Bitmap bitmap){
	    addBitmapToMemory(fileUrl, bitmap);
	    addBitmapToDisk(fileUrl, bitmap);
	}
	
	public Bitmap getBitmapFromCache(String fileUrl){
	    Bitmap bmp = getBitmapFromMemory(fileUrl);
	    if(bmp == null){
	    	bmp = getBitmapFromDisk(fileUrl);
	    }
	    return bmp;
	}
	
	public void addBitmapToMemory(String key, Bitmap bitmap){
		if(isCanAddToCache(key, bitmap) && mMemoryCache != null && getBitmapFromMemory(key) == null){
			mMemoryCache.put(orgnaziedCacheName(key), bitmap);
		}
	}
	
	public void addBitmapToDisk(String key, Bitmap bitmap){
		if(isCanAddToCache(key, bitmap) && mDiskLruCache != null && !mDiskLruCache.containsKey(orgnaziedCacheName(key))){
			mDiskLruCache.put(orgnaziedCacheName(key), bitmap);
		}
	}
	
	public Bitmap getBitmapFromMemory(String key){
		return mMemoryCache != null ? mMemoryCache.get(orgnaziedCacheName(key)) : null;
	}
	
	/**
	 * Checks containsKey before get, so a missing entry or an unopened cache returns null.
	 */
	public Bitmap getBitmapFromDisk(String key){
		return (mDiskLruCache != null && mDiskLruCache.containsKey(orgnaziedCacheName(key)))
				? mDiskLruCache.get(orgnaziedCacheName(key)) : null;
	}
	
	/**
	 * Empties only the disk level; bitmaps in memory are still returned afterwards.
	 */
	public void clearCache(){
		if(mDiskLruCache != null){
			mDiskLruCache.clearCache();
		}
	}
	
	public void clearCache(Context context, String fileUrl){
		String cacheName = orgnaziedCacheName(fileUrl);
		if(mMemoryCache != null){
			mMemoryCache.remove(cacheName);
		}
		if(mDiskLruCache != null){
			// Uses the static overload with the context, so it depends only on a disk cache having
			// opened, not on this instance's cache object.
			DiskLruCache.clearCache(context, cacheName);
		}
	}
	
	public static File getDiskFileCache(String cacheDir) {
		String cachePath = "";
		// From Froyo on, external storage is used when mounted or not removable; otherwise the
		// data directory. Older versions always use external storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
				cachePath = Environment.getExternalStorageDirectory().getPath();
			} else {
				cachePath = Environment.getDataDirectory().getPath();
			}
		} else {
			cachePath = Environment.getExternalStorageDirectory().getPath();
		}
		// mkdirs also creates missing parents, but its result is not checked, so the returned File
		// may not exist.
		File file = new File(new StringBuilder(cachePath).append(File.separator).append(cacheDir).append(File.separator).toString());
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}
	
	
	public static void prepareCaches(){
		getDiskRootFile();
		getDiskCameraFile();
		getDiskImagesFile();
		getDiskCacheFile();
	}
	
	public static File getDiskRootFile(){
		return getDiskFileCache(DISK_ROOT_NAME);
	}
	
	public static File getDiskCameraFile(){
		return getDiskFileCache(new StringBuilder(String.valueOf(DISK_ROOT_NAME)).append(File.separator).append(DISK_CACHE_CAMERA).toString());
	}
	
	public static File getDiskImagesFile(){
		return getDiskFileCache(new StringBuilder(String.valueOf(DISK_ROOT_NAME)).append(File.separator).append(DISK_CACHE_IMAGES).toString());
	}
	
	public static File getDiskCacheFile(){
		return getDiskFileCache(new StringBuilder(String.valueOf(DISK_ROOT_NAME)).append(File.separator).append(DISK_CACHE_CACHES).toString());
	}
	
	/**
	 * createNewFile leaves an existing file untouched; on IOException the trace is printed and the
	 * File is still returned.
	 */
	public static File createCameraFile(String fileName){
		String cameraTakedImgUrl = new StringBuilder(CacheHelper.getDiskCameraFile().getAbsolutePath()).append(File.separator).append(fileName).toString();
		File imgFile = new File(cameraTakedImgUrl);
		try {
			imgFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imgFile;
	}
	
	public static File createImageFile(String fileName){
		String imageFileImgUrl = new StringBuilder(CacheHelper.getDiskImagesFile().getAbsolutePath()).append(File.separator).append(fileName).toString();
		File imgFile = new File(imageFileImgUrl);
		try {
			imgFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imgFile;
	}
	
	public static File copyFileToCache(String oldFilePath, String newFileName) {       
		File oldFile = new File(oldFilePath); 
		File cacheFile = new File(getDiskCacheFile(), newFileName);
		try {
		// Deleting and recreating yields an empty file, so a missing source still returns an empty
		// cache file.
		if(cacheFile.exists()){
			cacheFile.delete();			
		}
		cacheFile.createNewFile();

		if(oldFile.exists()){ 
			InputStream inStream = new FileInputStream(oldFilePath);  
			FileOutputStream fs = new FileOutputStream(cacheFile);  
			byte[] buffer = new byte[512];  
			int length;  
			// read returns -1 at end of stream, which ends the loop.
			while ( (length = inStream.read(buffer)) > 0) {  
				fs.write(buffer, 0, length);  
			}
			inStream.close();  
			fs.close();
		}  

		} catch (Exception e) {  
			e.printStackTrace();  
		} 
		return cacheFile;
	}
	
	/**
	 * The bitmap is compressed to JPEG at quality 95 into memory and then written in one call; a
	 * null bitmap leaves an empty file.
	 */
	public static File copyBitmapToCache(Bitmap bmp, String newFileName){
		File cacheFile = new File(CacheHelper.getDiskCacheFile().getAbsolutePath()+File.separator+newFileName);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			if(cacheFile.exists()){
				cacheFile.delete();			
			}
			cacheFile.createNewFile();
			if(bmp != null){
				bmp.compress(Bitmap.CompressFormat.JPEG, 95, bytes);
				FileOutputStream outs = new FileOutputStream(cacheFile);
				outs.write(bytes.toByteArray());
				outs.flush();
				outs.close();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return cacheFile;
	}
	
	
	public static File copyBitmapToDest(Bitmap bmp, String dir, String fileName){
		File cacheDir = new File(dir);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		File cacheFile = new File(cacheDir, fileName);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			// An existing file is not deleted here, but opening the FileOutputStream truncates it,
			// so its contents are replaced anyway.
			if(!cacheFile.exists()){
				cacheFile.createNewFile();			
			}
			if(bmp != null){
				bmp.compress(Bitmap.CompressFormat.JPEG, 95, bytes);
				FileOutputStream outs = new FileOutputStream(cacheFile);
				outs.write(bytes.toByteArray());
				outs.flush();
				outs.close();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return cacheFile;
	}
	
}
