/*
 * Codes for cached media kinds: 0 none, 1 image, 2 audio.
 */
package com.galnemex.frame.types;

/**
 * 缓存文件的媒体类型(message表的type列)
 */
public enum MediaType {
	eMedia_None(0), eMedia_Image(1), eMedia_Audio(2);

	private int value;

	private MediaType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
