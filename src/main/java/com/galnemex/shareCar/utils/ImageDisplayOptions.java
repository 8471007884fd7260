/*
 * Builds Universal Image Loader display presets for the app's image views. Every preset starts
 * from builder()'s shared base and then goes through one of three private variants: thumbOption
 * keeps images in memory, fullOption skips the memory cache and decodes at ARGB_8888, and
 * noCacheOption skips both caches. Each public getter then adds placeholder drawables or a rounded
 * displayer and builds a new options object on every call. buildDrawableUri and buildSdCardUri
 * turn resource ids and file paths into scheme-prefixed strings for the loader.
 */
package com.galnemex.shareCar.utils;

import android.graphics.Bitmap;

import com.galnemex.shareCar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageDisplayOptions {

	/** 圆角处理 */
	public static int roudCircleDegree = DisplayUtil.dip2px(50);

	/**
	 * A smaller 5dp radius, used only by getListThumbRoundOption.
	 */
	private static int roudSmallCircleDegree = DisplayUtil.dip2px(5);
	/** drawable URI前缀 */
	public static String buildDrawableUri(int resourceId) {
		return new StringBuffer("drawable://").append(resourceId).toString();
	}

	/** sd卡资源URI前缀 */
	public static String buildSdCardUri(String filePath) {
		return new StringBuffer("file://").append(filePath).toString();
	}

	/** 默认参数 */
	private static DisplayImageOptions.Builder builder() {
		// The shared base turns on the disk cache, scales images EXACTLY and decodes at RGB_565,
		// which uses 2 bytes per pixel instead of 4. A new builder is returned on each call, so
		// presets that change it never affect one another.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)// 开启disk缓存
				.resetViewBeforeLoading(false)// 是否在加载图片前重置ImageView(显示空图)，默认为false
				.imageScaleType( // 设置图片以如何缩小比例显示(缓存在内存中的)
						ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型(GC)
				.displayer(new SimpleBitmapDisplayer())// 普通显示
		;
		return builder;
	}
	/** 全屏参数 */
	private static DisplayImageOptions.Builder fullOption() {
		// This later bitmapConfig call overrides the base RGB_565 setting, and memory caching
		// stays off for large images.
		return builder().cacheInMemory(false)
				// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.ARGB_8888);
	}
	/** 列表参数 */
	private static DisplayImageOptions.Builder thumbOption() {
		// Adds only memory caching to the base, keeping RGB_565 and disk caching.
		return builder().cacheInMemory(true);
	}
	/** 无缓存参数 */
	private static DisplayImageOptions.Builder noCacheOption() {
		// Overrides the base's disk cache setting, so neither cache is used.
		return builder().cacheOnDisk(false).cacheInMemory(false);
	}

	/** 默认Thumb Option */
	public static DisplayImageOptions getDefaultThumbOption() {

		// Uses the launcher icon when the URI is empty and when loading fails.
		DisplayImageOptions options = thumbOption()
				.showImageForEmptyUri(R.drawable.ic_launcher)//
				.showImageOnFail(R.drawable.ic_launcher)//
				.build();
		return options;
	}
	
	public static DisplayImageOptions getOrderThumbOption() {
		// A thumbnail preset with no placeholder images set.
		DisplayImageOptions options = thumbOption()
				.build();
		return options;
	}
	
    /** 默认Full Option */
    public static DisplayImageOptions getDefaultFullOption() {

        // Full-size decoding with the launcher icon for an empty URI and for a failure.
        DisplayImageOptions options = fullOption()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .build();
        return options;
    }
    
    public static DisplayImageOptions getAvatarRoundOption() {
    	// Replaces the base displayer with rounded corners of roudCircleDegree, and
    	// EXACTLY_STRETCHED replaces EXACTLY so small images are also scaled up to the view size.
    	DisplayImageOptions options = thumbOption()
    			.resetViewBeforeLoading(false)
    			.displayer(new RoundedBitmapDisplayer(roudCircleDegree))
    			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
    			.showImageForEmptyUri(R.drawable.avatar)
    			.showImageOnFail(R.drawable.avatar)
    			.build();
		return options;
    }
    
    public static DisplayImageOptions getAvatarThumbOption() {  
    	// A thumbnail preset that shows the avatar drawable for an empty URI and for a failure.
    	DisplayImageOptions options = thumbOption()
    			.showImageForEmptyUri(R.drawable.avatar)
    			.showImageOnFail(R.drawable.avatar)
    			.build();
    	return options;
    }
    
    public static DisplayImageOptions getAvatarFullOption() {

        // An empty URI shows the launcher icon, while a failed load shows the avatar drawable.
        DisplayImageOptions options = fullOption()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.avatar)
                .build();
        return options;
    }
    
    public static DisplayImageOptions getCarFullOption() {

    	// A full-size preset that shows the car placeholder for an empty URI and for a failure.
    	DisplayImageOptions options = fullOption()
    			.showImageForEmptyUri(R.drawable.i_png_user_car_img)
    			.showImageOnFail(R.drawable.i_png_user_car_img)
    			.build();
    	return options;
    }
    
    public static DisplayImageOptions getListThumbOption() {  
    	
        // Unlike getAvatarThumbOption, this also shows the launcher icon while the image loads.
        DisplayImageOptions options = thumbOption()
        		.resetViewBeforeLoading(false)
                .showImageOnLoading(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.avatar)
                .showImageOnFail(R.drawable.avatar)
                .build();
        return options;
    }
    
    public static DisplayImageOptions getListThumbRoundOption() {  
    	
    	// The same placeholders as getListThumbOption, but with the 5dp rounded displayer.
    	DisplayImageOptions options = thumbOption()
    			.displayer(new RoundedBitmapDisplayer(roudSmallCircleDegree))
    			.resetViewBeforeLoading(false)
    			.showImageOnLoading(R.drawable.ic_launcher)
    			.showImageForEmptyUri(R.drawable.avatar)
    			.showImageOnFail(R.drawable.avatar)
    			.build();
    	return options;
    }
    

    /** Full Option(基于列表参数) */
    public static DisplayImageOptions getFullOption() {

        // Built on thumbOption, so, unlike getDefaultFullOption, it keeps memory caching and
        // RGB_565.
        DisplayImageOptions options = thumbOption()
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .build();
        return options;
    }

    /** 根据任意一张图片初始化option */
    public static DisplayImageOptions getDrawableOption(int defaultImageId) {

        // The caller's drawable id serves for both the empty-URI case and the failure case, and
        // nothing is cached on disk or in memory.
        DisplayImageOptions options = noCacheOption()
                .showImageForEmptyUri(defaultImageId)
                .showImageOnFail(defaultImageId)
                .build();
        return options;
    }
    
    /** 不进行缓存 */
    public static DisplayImageOptions getNoCacheOption() {

        DisplayImageOptions options = noCacheOption()
                .build();
        return options;
    }
    

    /** 广告页(不进行内存缓存) */
    public static DisplayImageOptions getAdvFullOption() {
    	
    	// The splash drawable fills the view while loading, for an empty URI and on failure.
    	DisplayImageOptions options = fullOption()
    			.showImageForEmptyUri(R.drawable.splash)
    			.showImageOnFail(R.drawable.splash)
    			.showImageOnLoading(R.drawable.splash)
    			.build();
    	return options;
    }
    
  
}
