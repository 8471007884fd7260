/*
 * Maps instant-message kinds to the codes 1 text, 2 audio and 3 image, returned boxed as Integer.
 */
package com.galnemex.frame.types;

/**
 * 即时消息类型：1文本，2语音，3图片
 */
public enum IMMessageType {
	eImMesTextType(1), eImMesAudioType(2), eImMesImageType(3);

	private Integer value;

	private IMMessageType(int value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}
}
