/*
 * Chooses between the original image and a 160x160 thumbnail; the constants carry no numeric code.
 */
package com.galnemex.frame.types;

/**
 * 图片质量：原图或160x160缩略图
 */
public enum ImageQuality {
	eQualityOrignal, eQualityThumb160x160
}
