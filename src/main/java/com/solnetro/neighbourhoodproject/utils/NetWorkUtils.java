/*
 * Holds small network helpers: a connectivity check, and a blocking form POST that returns the
 * reply body as UTF-8 text, or null on any non-200 status or exception, with read draining a
 * stream.
 */
package com.solnetro.neighbourhoodproject.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络工具
 */
public class NetWorkUtils {

	/** 是否有可用网络 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** POST 表单，返回应答内容，失败返回 null */
	public static String sendPost(String url, HashMap<String, Object> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder sb = new StringBuilder();
			// Null params send an empty body; pairs are joined with '&' in HashMap iteration
			// order.
			if (params != null) {
				for (Map.Entry<String, Object> e : params.entrySet()) {
					if (sb.length() > 0) {
						sb.append('&');
					}
					// Keys and values are URL-encoded as UTF-8, and values go through
					// String.valueOf, so a null value is sent as the text "null".
					sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				}
			}
			byte[] body = sb.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Waits up to 10 s to connect and up to 30 s for each read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length streaming sends exactly this many bytes, so body must already be the
			// final encoded bytes when this is set.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
			// Any final status other than 200 is logged and reported as null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				MessageUtil.showLog("NetWorkUtils", url + " -> " + conn.getResponseCode());
				return null;
			}
			return new String(read(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			MessageUtil.showLog("NetWorkUtils", url + " -> " + e);
			return null;
		} finally {
			// The connection is released on every path, including the early null returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 读完输入流并关闭 */
	static byte[] read(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		is.close();
		return bos.toByteArray();
	}
}
