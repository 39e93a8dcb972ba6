// Stand-in for xUtils 2.x (com.lidroid.xutils, not served by any registry): the request methods HttpUtils
// sends.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
