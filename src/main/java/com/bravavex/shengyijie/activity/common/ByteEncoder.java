package com.bravavex.shengyijie.activity.common;

import android.util.Base64;

/**
 * Turns bytes into text: standard Base64 on one line (no line breaks), e.g. "abc" → "YWJj".
 * Form values are sent this way; the form encoding of the request comes on top.
 */
public class ByteEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Encodes the string's bytes in the platform default charset.
     */
    public static String encode(String text) {
        return encode(text.getBytes());
    }

}
