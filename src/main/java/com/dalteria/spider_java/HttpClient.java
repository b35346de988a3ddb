package com.dalteria.spider_java;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 发送HTTP GET请求，返回按指定编码解码的网页内容
 */
public class HttpClient {

	public static String get(String url, String charset) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// getInputStream() throws an IOException when the status is 400 or above.
		try (InputStream in = conn.getInputStream()) {
			// The charset comes only from the caller; the response's Content-Type header is never
			// consulted.
			return new String(in.readAllBytes(), charset);
		} finally {
			conn.disconnect();
		}
	}
}
