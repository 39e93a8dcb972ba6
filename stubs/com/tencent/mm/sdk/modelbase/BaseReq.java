// Stand-in for the WeChat SDK (not served by any registry; not rebuilt): request base.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
