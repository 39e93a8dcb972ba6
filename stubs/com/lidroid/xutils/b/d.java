// Stand-in for xUtils 2.x (com.lidroid.xutils, not served by any registry): RequestParams under its
// obfuscated name.
package com.lidroid.xutils.b;

import com.lidroid.xutils.http.RequestParams;

public class d extends RequestParams {
}
