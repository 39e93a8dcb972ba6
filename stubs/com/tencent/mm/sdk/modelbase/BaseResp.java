// Stand-in for the WeChat SDK (not served by any registry; not rebuilt): response base; errCode 0 is ERR_OK.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
