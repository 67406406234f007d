/*
 * Sends one form field, "url", by POST to an endpoint read from string resources and returns the
 * response body as a string. postForm writes the encoded body and then hands the connection to
 * readResponse, which reads the body only on HTTP 200. Any IOException or ProtocolException is
 * printed and turned into an empty string, so callers see "" for both failure and a non-200 reply.
 * The call blocks on network I/O, so it cannot run on Android's main thread.
 */
package com.rentevo.hall.util;

import com.rentevo.hall.MyApplication;
import com.rentevo.hall.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

public class ShortUrlApi {

	// 链接超时,毫秒
	public static int timeoutMillis = 30000;

	/**
	 * Used both to percent-encode the request parameter and to decode the response.
	 */
	public static String charsetName = "UTF-8";

	// 读取响应内容，非200时返回空串
	private static String readResponse(HttpURLConnection conn)
			throws IOException {
		// readLine strips line terminators and lines are appended directly, so a multi-line body
		// comes back joined into one line.
		StringBuffer content = new StringBuffer();
		// 若返回状态为200，表明连接成功
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			InputStream inputStream = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, charsetName));
			String line;
			while ((line = reader.readLine()) != null) {
				content.append(line);
			}
			reader.close();
		}

		return String.valueOf(content);// 返回的是一个STRING
	}

	// 以POST方式提交url参数并返回响应内容
	public static String postForm(String longUrl) {
		try {
			URL url = new URL( MyApplication.getInstance().getResources()
					.getString(R.string.test_url_comany_details));
			HttpURLConnection conn = null;
			conn = (HttpURLConnection) url.openConnection();
			// 提交+接受都为true
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			// 设置连接超时时长
			conn.setConnectTimeout(timeoutMillis);
			conn.setRequestMethod("POST");

			DataOutputStream out = new DataOutputStream(
					conn.getOutputStream());
			// URL encoding turns "a b&c" into "url=a+b%26c"; a null longUrl throws a
			// NullPointerException, which the catches below do not handle.
			String params = "url=" + URLEncoder.encode(longUrl, charsetName);
			// 设置参数
			out.write(params.getBytes());
			out.close();

			// 开始连接
			conn.connect();

			String response = readResponse(conn);
			conn.disconnect();
			System.out.println("response string: " + response);
			return response;
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

}
