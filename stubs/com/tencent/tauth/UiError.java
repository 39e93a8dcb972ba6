// Stand-in for the Tencent Open (QQ) SDK (not served by any registry; not rebuilt): UI error.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
