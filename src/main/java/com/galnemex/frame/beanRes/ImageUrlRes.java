/*
 * Response with one image URL; the getter stores an empty string in place of null.
 */
package com.galnemex.frame.beanRes;

import com.galnemex.frame.netapi.ResponseData;

public class ImageUrlRes extends ResponseData {

	private String imgUrl;
	
	public String getImageUrl() {
		if(imgUrl == null){
			imgUrl = "";
		}
		return imgUrl;
	}

}
