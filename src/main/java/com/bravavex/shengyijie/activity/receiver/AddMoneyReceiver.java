/*
 * Credits coins after a broadcast by posting the current user id and a reward type to
 * ADD_MONEY_URL. Action "myaddmoneyreceiverbind" runs BindMoneyTask with the bind type, and
 * "myaddmoneyreceiver" runs FetchMoneyTask with the normal type; any other action does nothing.
 * Both tasks request in the background, then check the HTTP and JSON codes on the main thread. On
 * success they add a numeric get_money to the stored money and show a money toast. A successful
 * bind also starts FetchMoneyTask, so a second request follows.
 */
package com.bravavex.shengyijie.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.config.ApiUrls;
import com.bravavex.shengyijie.config.AppState;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;

import org.json.JSONObject;

public class AddMoneyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("myaddmoneyreceiverbind")) {
			// The tasks outlive onReceive. They use MyApplication.instance.appContext rather than
			// the receiver's context.
			new BindMoneyTask().execute();
		} else if (intent.getAction().equals("myaddmoneyreceiver")) {
			new FetchMoneyTask().execute();
		}
	}

	class FetchMoneyTask extends AsyncTask<String, Void, Object> {

		@Override
		protected Object doInBackground(String... params) {
			return requestMoneyInfo(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleMoneyResult((HttpRes) result);
		}

		protected HttpRes requestMoneyInfo(String... params) {
			String res_url = ApiUrls.ADD_MONEY_URL;
			HttpRes result = null;
			try {
				// Stays null when addMoney throws. handleMoneyResult then shows the network error.
				result = MyApplication.instance.service.addMoney(res_url, UserPrefs.getUserId(MyApplication.instance.appContext),AppState.ADD_MONEY_TYPE_NORMAL);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleMoneyResult(HttpRes result) {
			// 确认网络连通
			if (result != null && result.getStateCode() == 200) {
				try {
					// 解析相应
					JSONObject json_Object = new JSONObject(result.getJson());
					int code = json_Object.getInt("code");
					// When the body code is not 200, "msg" is error text and is shown as a toast.
					// When it is 200, "msg" is an object.
					if (code != 200) {
						ToastUtil.show(json_Object.getString("msg"));
					} else {
						JSONObject msg_json_Object = json_Object.getJSONObject("msg");
						if (msg_json_Object.getInt("is_has_money") == 1) {
							// Only a numeric get_money is added to the stored money; for example,
							// stored 50 plus "20" gives 70. The toast below still shows get_money
							// even when it is not numeric.
							if(StringUtil.isNumeric(msg_json_Object.getString("get_money"))){
								UserPrefs.setMoney(MyApplication.instance.appContext, UserPrefs.getMoney(MyApplication.instance.appContext)+Integer.parseInt(msg_json_Object.getString("get_money")));
							}
							ToastUtil.showMoneyToast(MyApplication.instance.appContext, msg_json_Object.getString("get_money"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				MyApplication.appHelper.showNetError();
			}
		}

	}

	class BindMoneyTask extends AsyncTask<String, Void, Object> {

		@Override
		protected Object doInBackground(String... params) {
			return requestBindInfo(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleBindResult((HttpRes) result);
		}

		protected HttpRes requestBindInfo(String... params) {
			String res_url = ApiUrls.ADD_MONEY_URL;
			HttpRes result = null;
			try {
				result = MyApplication.instance.service.addMoney(res_url, UserPrefs.getUserId(MyApplication.instance.appContext),AppState.ADD_MONEY_TYPE_BIND);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleBindResult(HttpRes result) {
			// 确认网络连通
			if (result != null && result.getStateCode() == 200) {
				try {
					// 解析相应
					JSONObject json_Object = new JSONObject(result.getJson());
					int code = json_Object.getInt("code");
					if (code != 200) {
						ToastUtil.show(json_Object.getString("msg"));
					} else {
						JSONObject msg_json_Object = json_Object.getJSONObject("msg");
						// Logs the flag at error level whenever the code is 200, before checking
						// it.
						Log.e("SYMoney", msg_json_Object.getInt("is_has_money") + "");
						if (msg_json_Object.getInt("is_has_money") == 1) {
							ToastUtil.show("绑定微博");
							if(StringUtil.isNumeric(msg_json_Object.getString("get_money"))){
								UserPrefs.setMoney(MyApplication.instance.appContext, UserPrefs.getMoney(MyApplication.instance.appContext)+Integer.parseInt(msg_json_Object.getString("get_money")));
							}
							ToastUtil.showMoneyToast(MyApplication.instance.appContext, msg_json_Object.getString("get_money"));
						}
						//获取最新的余额
						new FetchMoneyTask().execute();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				MyApplication.appHelper.showNetError();
			}
		}

	}

}
