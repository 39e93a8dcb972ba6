package com.bravavex.shengyijie.activity.share;

/**
 * Sina Weibo share helper. ShareMainActivity only declares a field of this type and shares to Sina
 * through its own IWeiboShareAPI, so nothing here is called.
 */
public class ShareToWeibo {
}
