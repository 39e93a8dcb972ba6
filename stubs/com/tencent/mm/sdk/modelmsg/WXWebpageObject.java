// Stand-in for the WeChat SDK (not served by any registry; not rebuilt): web page payload.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
