// Stand-in for xUtils 2.x (com.lidroid.xutils, not served by any registry): form parameters of a request;
// a(name, value) adds one (obfuscated name of addBodyParameter).
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public void a(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    /** The parameters as an application/x-www-form-urlencoded UTF-8 body. */
    public String encode() {
        StringBuilder body = new StringBuilder();
        try {
            for (String[] param : bodyParams) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
