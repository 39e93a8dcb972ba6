/*
 * Implements addMoney as a blocking form POST. post() URL-encodes alternating name and value pairs
 * into a body, writes it over an HttpURLConnection, and wraps the status code and body text in an
 * HttpRes. Because it blocks, the platform requires it to run off the main thread.
 */
package com.bravavex.shengyijie.service;

import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.bean.HttpRes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * DataService over HTTP: a form POST to the manager server, waited for on the caller's thread.
 */
public class DataServiceImpl implements DataService {

	@Override
	public HttpRes addMoney(String url, String userId, String type) throws Exception {
		return post(url, "user_id", userId, "type", type);
	}

	/** names and values alternate; a path without a scheme is relative to Constants.managerBaseUrl. */
	private HttpRes post(String url, String... form) throws Exception {
		StringBuilder body = new StringBuilder();
		// Pairs are read two at a time; for example ("user_id","7","type","2") becomes
		// user_id=7&type=2.
		for (int i = 0; i < form.length; i += 2) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		// A URL starting with "http" is used as given; any other is appended to managerBaseUrl.
		HttpURLConnection connection = (HttpURLConnection) new URL(url.startsWith("http") ? url : Constants.managerBaseUrl + url).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			// For status 400 and above, the body comes from the error stream. That stream may be
			// null, and then the body stays empty.
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					bytes.write(buffer, 0, n);
				}
				in.close();
			}
			return new HttpRes(code, bytes.toString("UTF-8"));
		} finally {
			// Runs even when writing or reading throws, so the connection is released.
			connection.disconnect();
		}
	}
}
