// Stand-in for the WeChat SDK (not served by any registry; not rebuilt): WeChat is not installed unless a run
// says so (installed = true). Then WeChat keeps each request it is sent (sent) and, as WeChat does, answers it
// by starting the app's <package>.wxapi.WXEntryActivity with the reply (errCode 0, ERR_OK), which
// handleIntent reads back into onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static boolean installed = false;
    public static final List<BaseReq> sent = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return installed;
            }

            public boolean isWXAppInstalled() {
                return installed;
            }

            public boolean sendReq(BaseReq req) {
                if (!installed) {
                    return false;
                }
                sent.add(req);
                String pkg = context.getPackageName();
                context.getApplicationContext().startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("_wxapi_command_type", 2)
                        .putExtra("_wxapi_baseresp_errcode", 0)
                        .putExtra("_wxapi_baseresp_transaction", req.transaction));
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("_wxapi_command_type")) {
                    return false;
                }
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
