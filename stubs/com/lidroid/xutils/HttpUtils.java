// Stand-in for xUtils 2.x (com.lidroid.xutils, not served by any registry): sends a request with
// HttpURLConnection on a background thread and reports the body (or the failure) to the
// callback on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * xUtils' send returns an HttpHandler, retries failed requests and calls onStart and onLoading.
 * This stub returns nothing, tries once and calls only onSuccess or onFailure.
 */
public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int timeout;

    public HttpUtils() {
        this(15000);
    }

    /** timeout: connect and read timeout in milliseconds. */
    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    public void send(final HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<String> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request(method, url, params);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<String>(body));
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /** Sends the request on the calling thread and answers the body. */
    public String sendSync(HttpMethod method, String url, RequestParams params) throws Exception {
        // xUtils' sendSync returns a ResponseStream, while this stub returns the body as a string.
        return request(method, url, params);
    }

    private String request(HttpMethod method, String url, RequestParams params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(method.name());
            if (params != null) {
                byte[] form = params.encode().getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(form);
                out.close();
            }
            int code = connection.getResponseCode();
            if (code >= 300) {
                throw new Exception("HTTP " + code + " " + connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
