/*
 * Reads the active network from ConnectivityManager through the app context held by Frame. From
 * it, it reports whether any network or Wi-Fi is connected and gives the type name. It also sends
 * an HttpPost with a single timeout for connecting and reading. Each call queries the network
 * state afresh, and each request builds a new DefaultHttpClient.
 */
package com.galnemex.frame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galnemex.frame.Frame;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 网络状态与连接辅助
 */
public final class NetWrapper {

	private static NetworkInfo getActiveNetwork() {
		ConnectivityManager cm = (ConnectivityManager) Frame.getInstance().getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and the checks below rely
		// on that null.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable() {
		NetworkInfo info = getActiveNetwork();
		// A network can be active without being connected yet, so both checks are needed.
		return info != null && info.isConnected();
	}

	public static boolean isWifiAvailable() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * @return "WIFI"、"MOBILE" 等，无网络时为 "NONE"
	 */
	public static String getNetWorkType() {
		NetworkInfo info = getActiveNetwork();
		return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
	}

	/**
	 * 向uri所指主机发送请求；uri未带端口时用defaultPort
	 */
	public static HttpResponse setupHttpConnetion(URI uri, HttpPost request, int timeout, int defaultPort)
			throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		// The same timeout in milliseconds applies to connecting and to each socket read.
		HttpConnectionParams.setSoTimeout(params, timeout);
		// getPort is -1 when the URI names no port, so such a URI uses defaultPort, while one with
		// :8080 keeps 8080.
		int port = uri.getPort() > 0 ? uri.getPort() : defaultPort;
		// The host, port and scheme are passed separately as the target of the request.
		return client.execute(new HttpHost(uri.getHost(), port, uri.getScheme()), request);
	}
}
