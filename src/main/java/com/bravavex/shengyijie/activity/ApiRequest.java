/*
 * Writes a multipart/form-data body by hand onto an HttpURLConnection. field writes each text
 * part, uploadTucao adds one part per file and the closing boundary, and copy streams the bytes of
 * both the file parts and the reply. The reply body is read whole and wrapped in HttpRes. The
 * entity counts as a success only when the HTTP status is 200 and HttpRes reports success.
 */
package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.UserPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Blocking requests of the older screens that send files (run off the main thread): a multipart
 * POST to a path of the manager server (Constants.managerBaseUrl).
 */
public class ApiRequest {
	private static final String BOUNDARY = "----syj-tucao-boundary";

	/**
	 * A new post of the logged-in user: its text and pictures (fields user_id, content and one
	 * "image" file each); the reply {code, msg}.
	 */
	public static HttpResponseEntity<HttpRes> uploadTucao(String content, ArrayList<File> files) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(Constants.managerBaseUrl + "mobile_tucao/addTucao").openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		OutputStream out = conn.getOutputStream();
		try {
			field(out, "user_id", UserPrefs.getUserId(MyApplication.instance));
			field(out, "content", content);
			for (File file : files) {
				// Every file goes under the same field name, image, and is labelled image/jpeg
				// whatever it holds. An empty list sends just the two text fields.
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		} finally {
			out.close();
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// At status 400 or above the body is read from the error stream, so the server's message
		// still reaches HttpRes.
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		try {
			copy(in, body);
		} finally {
			in.close();
		}
		HttpRes res = new HttpRes(conn.getResponseCode(), body.toString("UTF-8"));
		return new HttpResponseEntity<HttpRes>(res.getStateCode() == 200 && res.isSuccess(), res, res.getMsg());
	}

	private static void field(OutputStream out, String name, String value) throws Exception {
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n")
				.getBytes("UTF-8"));
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[8192];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
	}
}
