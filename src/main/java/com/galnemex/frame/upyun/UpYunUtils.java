package com.galnemex.frame.upyun;

import android.util.Base64;

import com.galnemex.frame.utils.MD5;

import org.json.JSONObject;

/**
 * 又拍云表单上传的policy与签名
 */
public class UpYunUtils {

	/**
	 * @param saveKey 保存路径
	 * @param expiration 过期时间(秒)
	 * @param bucket 空间名
	 * @return Base64编码的policy
	 */
	public static String makePolicy(String saveKey, long expiration, String bucket) throws UpYunException {
		try {
			JSONObject json = new JSONObject();
			json.put("save-key", saveKey);
			json.put("expiration", expiration);
			json.put("bucket", bucket);
			return Base64.encodeToString(json.toString().getBytes("utf-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new UpYunException(-1, "policy: " + e.getMessage());
		}
	}

	/** @param source policy + "&" + 表单密钥 */
	public static String signature(String source) {
		return MD5.toMD5(source);
	}
}
