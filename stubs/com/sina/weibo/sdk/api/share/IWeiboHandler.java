// Stand-in for the Sina Weibo SDK (not served by any registry; not rebuilt): reply callback.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
