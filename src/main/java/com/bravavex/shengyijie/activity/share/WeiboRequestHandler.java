/*
 * Handler that shows the outcome of a Weibo request as an alert on the listener's activity, using
 * the title and response text that WeiboRequestListener puts in the message bundle.
 */
package com.bravavex.shengyijie.activity.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.open.utils.Util;

class WeiboRequestHandler extends Handler {
    final WeiboShare.WeiboRequestListener weiboRequestListener;
    WeiboRequestHandler(WeiboShare.WeiboRequestListener requestListener) {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so
        // alerts are handled on that thread.
        super();
        this.weiboRequestListener = requestListener;
    }


    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String title = data.getString("title");
        String resp = data.getString("response");
        // 提示信息
        Util.showAlert(this.weiboRequestListener.activity, resp, title);
        super.handleMessage(msg);
    }
}
