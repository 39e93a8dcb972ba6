/*
 * Receives results coming back from the WeChat app through the WeChat SDK. onCreate builds and
 * registers an IWXAPI. Both onCreate and onNewIntent hand their intent to handleIntent, which
 * calls back onReq or onResp on this activity. onResp logs the response fields, shows a toast
 * chosen by errCode and closes the activity.
 */
package com.bravavex.shengyijie.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI wxApi;

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		String str = "YOUR_WECHAT_APP_ID";
		this.wxApi = WXAPIFactory.createWXAPI(this, str, false);
		this.wxApi.registerApp(str);
		this.wxApi.handleIntent(getIntent(), this);
	}

	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		// setIntent keeps getIntent in step with the newest intent delivered to a reused instance.
		setIntent(paramIntent);
		this.wxApi.handleIntent(paramIntent, this);
	}

	public void onReq(BaseReq paramBaseReq) {
	}

	public void onResp(BaseResp paramBaseResp) {
	
		int i = paramBaseResp.errCode;
		int j = paramBaseResp.errCode;
		String paramStr = paramBaseResp.errStr;
		String paramStr1 = paramBaseResp.openId;
		String paramStr2 = paramBaseResp.transaction;
		
		TimestampLogger.logInfo("syj", "微信分享结果——————》"+j+"  "+paramStr+"  "+paramStr1+"   "+paramStr2);
		
		// Codes 0, -4 and -2 each get their own toast, and any other code falls to default.
		switch (i) {
		default:
			Toast.makeText(this, "分享返回", Toast.LENGTH_LONG).show();
			break;
		case 0:
			// A successful response (errCode 0) also sets three static flags in Constants to true.
			Constants.isLogEnabled=true;
			Constants.isUpdating=true;
			Constants.isOffline=true;
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			break;
		case -4:
			Toast.makeText(this, "分享拒绝", Toast.LENGTH_LONG).show();
			break;
		case -2:
			Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
			break;
		}
		// The activity finishes after every response, whichever branch ran.
		this.finish();
	}
}
