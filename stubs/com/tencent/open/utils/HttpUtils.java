// Stand-in for the Tencent Open (QQ) SDK (not served by any registry; not rebuilt): request exceptions.
package com.tencent.open.utils;

public class HttpUtils {
    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) {
            super(message);
        }
    }

    public static class HttpStatusException extends Exception {
        public HttpStatusException(String message) {
            super(message);
        }
    }
}
