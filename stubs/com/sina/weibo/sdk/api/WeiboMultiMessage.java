// Stand-in for the Sina Weibo SDK (not served by any registry; not rebuilt): a share message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
