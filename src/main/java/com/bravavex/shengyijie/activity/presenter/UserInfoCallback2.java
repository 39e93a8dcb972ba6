/*
 * Handles a user info response by refreshing RongIM's cached name and portrait for that user id;
 * the cache is updated only when the parsed result is 1.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.net.Uri;

import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import data.UserBaseData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

class UserInfoCallback2 implements ApiClient.ResultCallback {
    final ImTokenManager manager;

    UserInfoCallback2(ImTokenManager manager) {
        this.manager = manager;
    }

    public void resultData(String paramString) {
        if (paramString != null) {
            UserBaseData localUserBaseData = DataParser.parseData(paramString, UserBaseData.class);
            if ((localUserBaseData != null) && (localUserBaseData.result == 1)) {
                String str = localUserBaseData.name;
                // Name fallback order: the name first, then the masked phone, then 未命名 if both are
                // empty.
                if (CommonUtils.isEmpty(str)) {
                    str = CommonUtils.maskPhone(localUserBaseData.phone);
                }
                Uri localUri = null;
                // Any exception from Uri.parse leaves the portrait null, but the name is still
                // updated.
                try {
                    Uri localUri2 = Uri.parse(localUserBaseData.portrait);
                    localUri = localUri2;
                } catch (Exception localException) {
                }
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(localUserBaseData.id, CommonUtils.isEmpty(str) ? "未命名" : str, localUri));
                return;
            }
        }
    }
}
