// Stand-in for xUtils 2.x (com.lidroid.xutils, not served by any registry): HttpUtils under its obfuscated
// name; a(method, url, params, callBack) is send.
package com.lidroid.xutils;

import com.lidroid.xutils.b.b.c_2;
import com.lidroid.xutils.b.d;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class b_2 extends HttpUtils {
    public void a(c_2.a_2 method, String url, d params, RequestCallBack<String> callBack) {
        send(HttpMethod.valueOf(method.name()), url, params, callBack);
    }
}
