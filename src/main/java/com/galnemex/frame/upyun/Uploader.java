/*
 * Uploads one file to UpYun as a multipart form POST to the host plus the bucket name. The policy
 * and signature fields go before the file bytes. It parses the JSON reply, treats any code other
 * than 200 as a failure and returns the url field. Every error reaches the caller as an
 * UpYunException, and the connection is always disconnected.
 */
package com.galnemex.frame.upyun;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 又拍云表单上传(multipart POST 到 API_HOST/空间名)
 */
public class Uploader {

	/** 设置此系统属性可改变上传地址，如 http://127.0.0.1:8080 */
	public static final String PROP_HOST = "sharecar.upyun";
	private static final String API_HOST = "http://v0.api.upyun.com";
	private static final String BOUNDARY = "----UpYunFormBoundary";

	/**
	 * @return 文件在空间中的路径(如 /12/abc.jpg)
	 */
	public static String upload(String policy, String signature, String bucket, String filePath)
			throws UpYunException {
		HttpURLConnection conn = null;
		try {
			// The system property PROP_HOST overrides API_HOST when it is set, so uploads can be
			// pointed at another server.
			String host = System.getProperty(PROP_HOST, API_HOST);
			conn = (HttpURLConnection) new URL(host + "/" + bucket).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			writeField(out, "policy", policy);
			writeField(out, "signature", signature);
			File file = new File(filePath);
			out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			byte[] buf = new byte[8192];
			int len;
			InputStream in = new FileInputStream(file);
			try {
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} finally {
				in.close();
			}
			// The closing boundary with its trailing dashes ends the multipart body, which marks
			// where the file part stops.
			out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
			out.close();

			int status = conn.getResponseCode();
			// Error statuses carry their body on the error stream, which may be null. A null or
			// empty body leaves bytes empty, and JSON parsing then fails and surfaces as code -1.
			InputStream body = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			while (body != null && (len = body.read(buf)) > 0) {
				bytes.write(buf, 0, len);
			}
			JSONObject json = new JSONObject(bytes.toString("utf-8"));
			// A reply without a code field falls back to the HTTP status, so a 200 reply with no
			// code still passes.
			if (json.optInt("code", status) != 200) {
				throw new UpYunException(json.optInt("code", status), json.optString("message"));
			}
			return json.getString("url");
		} catch (UpYunException e) {
			// Rethrown unchanged so the server's code and message are not replaced by the generic
			// -1 below.
			throw e;
		} catch (Exception e) {
			throw new UpYunException(-1, String.valueOf(e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void writeField(DataOutputStream out, String name, String value) throws Exception {
		// Each text field is one part: a boundary line, a header, a blank line, the UTF-8 value,
		// then CRLF.
		out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
		out.write(value.getBytes("utf-8"));
		out.writeBytes("\r\n");
	}
}
