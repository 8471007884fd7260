/*
 * Builds ImageOptions presets for showing and uploading pictures. Each call returns a new
 * instance, so a caller can change its fields without affecting other callers. The size-only
 * presets set just the display size and maxKb, leaving uploadType null and the crop sizes 0. The
 * per-document presets further down also choose an upload target and a crop size equal to the
 * display size. Every preset sets maxKb to 350 instead of the field's default of -1.
 */
package com.galnemex.frame.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

/**
 * 存储图片相关的辅助类
 */
public class ImageStoreHelper {

	/** 获取固定尺寸的缩略图 */
	public static ImageOptions getSmallImageOption() {
		ImageOptions mOption = new ImageOptions();
		mOption.displayWidth = 200;
		mOption.displayHeight = 200;
		mOption.maxKb = 350;
		return mOption;
	}

	/** 获取固定尺寸的中图 */
	public static ImageOptions getDefaultImageOption() {
		ImageOptions mOption = new ImageOptions();
		mOption.displayWidth = 300;
		mOption.displayHeight = 300;
		mOption.maxKb = 350;
		return mOption;
	}

	/** 获取固定尺寸的大图 */
	public static ImageOptions getBigImageOption() {
		ImageOptions mOption = new ImageOptions();
		mOption.displayWidth = 800;
		mOption.displayHeight = 800;
		mOption.maxKb = 350;
		return mOption;
	}

	/**
	 * 功能概述 获取指定尺寸的图片
	 * @param width
	 * @param height
	 * @return
	 */
	public static ImageOptions getOrginalOption(int width, int height) {
		// Width and height are passed through unchecked, so zero or negative values reach the
		// options unchanged.
		ImageOptions mOption = new ImageOptions();
		mOption.displayWidth = width;
		mOption.displayHeight = height;
		mOption.maxKb = 350;
		return mOption;
	}

	// 各种壳中对IMG要求：
	public static class ImageOptions implements Serializable {
		private static final long serialVersionUID = -3246991590348320495L;

		public ImageUploadType uploadType;// 上传图片类型

		/** 服务器要求的剪切尺寸 */
		public int cropWidth;
		public int cropHeight;

		/** 加载展示时需要的尺寸：加载的图片类型 */
		public ImageCropType cropType;
		/** 图片的最终尺寸控制 */
		public int displayWidth;
		public int displayHeight;

		public int imageType; // 对于缩略图而言一些通用的枚举值。
		public int maxKb = -1; // 图片的最大KB数

		public boolean isTumbnail;
		public boolean isNeedRoteAnge = false;
		/**
		 * Defaults to true; only the feed preset turns cropping off.
		 */
		public boolean isNeedCrop = true;

		public DisplayImageOptions displayOption;

		public ImageLoadingListener listener;
		public int qulity;

	}

	// 缩略图像枚举类型// 缩略图类型： 默认，用户头像，身份证，驾照，行驶证，车辆图
	public enum ImageCropType {
		/**
		 * Each constant carries a numeric code, and toString returns that code, so eTypeIdCard
		 * prints as "1" rather than its name.
		 */
		eTypeDefult(-1), eTypeUserHeard(0), eTypeIdCard(1), eTypeDriver(2), eTypeDriving(3), eTypeCarImg(4);

		private int value;

		private ImageCropType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Enum constants are single shared instances, so setValue changes the code seen by every
		 * user of that constant for the rest of the process.
		 */
		public void setValue(int value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return String.valueOf(this.value);
		}
	}

	// -- 上传的类型
	public enum ImageUploadType {
		// 0 galneMexServer,1UpanServer
		eTypeGalnemex(0), eTypeUpanYun(1);

		private int value;

		private ImageUploadType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * As with ImageCropType, setValue changes the shared constant, and toString returns the
		 * code, so eTypeUpanYun prints "1".
		 */
		public void setValue(int value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return String.valueOf(this.value);
		}
	}

	/********** 针对每种图片的请求具体转态 **************/

	// - 司机驾照
	public static ImageOptions getDriverImageOption() {
		ImageOptions mOption = new ImageOptions();
		// getDriverImageOption and getDriveringImageOption build identical options: a 660x238 crop
		// uploaded to eTypeGalnemex.
		mOption.uploadType = ImageUploadType.eTypeGalnemex;
		mOption.cropHeight = 238;
		mOption.cropWidth = 660;
		mOption.displayWidth = 660;
		mOption.displayHeight = 238;
		mOption.maxKb = 350;
		return mOption;
	}

	// - 司机行驶证
	public static ImageOptions getDriveringImageOption() {
		ImageOptions mOption = new ImageOptions();
		mOption.uploadType = ImageUploadType.eTypeGalnemex;
		mOption.cropHeight = 238;
		mOption.cropWidth = 660;
		mOption.displayWidth = 660;
		mOption.displayHeight = 238;
		mOption.maxKb = 350;
		return mOption;
	}

	// - 用户身份证件
	public static ImageOptions getIdCardOption() {
		ImageOptions mOption = new ImageOptions();
		// The ID card and car presets share the 660x396 size, exactly 5:3, and differ only in
		// upload target.
		mOption.uploadType = ImageUploadType.eTypeGalnemex;
		mOption.cropHeight = 396;
		mOption.cropWidth = 660;
		mOption.displayWidth = 660;
		mOption.displayHeight = 396;
		mOption.maxKb = 350;
		return mOption;
	}

	// - 用户个人头像
	public static ImageOptions getUserHeardImageOption() {
		ImageOptions mOption = new ImageOptions();
		// Avatar, car and feed images use eTypeUpanYun, while licence and ID card images use
		// eTypeGalnemex.
		mOption.uploadType = ImageUploadType.eTypeUpanYun;
		// A 640x640 square, the only per-document preset with equal sides.
		mOption.cropHeight = 640;
		mOption.cropWidth = 640;
		mOption.displayWidth = 640;
		mOption.displayHeight = 640;
		mOption.maxKb = 350;
		return mOption;
	}

	// - 车辆图片
	public static ImageOptions getCarPicImageOption() {
		ImageOptions mOption = new ImageOptions();
		mOption.uploadType = ImageUploadType.eTypeUpanYun;
		mOption.cropHeight = 396;
		mOption.cropWidth = 660;
		mOption.displayWidth = 660;
		mOption.displayHeight = 396;
		mOption.maxKb = 350;
		return mOption;
	}

	// - 动态，空间相关图片
	public static ImageOptions getFeedPicImageOption() {
		ImageOptions mOption = new ImageOptions();
		mOption.uploadType = ImageUploadType.eTypeUpanYun;
		mOption.cropHeight = 720;
		mOption.cropWidth = 1280;
		mOption.displayWidth = 1280;
		mOption.displayHeight = 720;
		mOption.maxKb = 350;
		// Feed images set a 1280x720 size but turn isNeedCrop off, the only preset that does so.
		mOption.isNeedCrop = false;
		return mOption;
	}
}
