// Stand-in for xUtils 2.x (com.lidroid.xutils, not served by any registry): HttpRequest under its
// obfuscated name; a_2 is HttpMethod.
package com.lidroid.xutils.b.b;

public class c_2 {
    public enum a_2 {
        POST
    }
}
