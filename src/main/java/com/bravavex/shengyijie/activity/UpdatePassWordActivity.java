/*
 * Changes the signed-in user's password. The submit button checks the three fields in order. When
 * all pass and the new password matches its confirmation, execute2 sends passwordCallback's
 * request, whose path and parameters come from getUrl and addParams. A success with the message
 * "成功" wipes the stored password, token and user id and opens the login screen.
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;

public class UpdatePassWordActivity extends BaseActivity implements
		OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password_layout);
		resetPosition();

	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("修改密码");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.a("重置密码");
	}

	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	private EditText confirmPasswordEdit;

	public void resetPosition() {
		oldPasswordEdit = (EditText) findViewById(R.id.old_password);
		newPasswordEdit = (EditText) findViewById(R.id.new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);

		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;

		case R.id.submit:
			// Checks run in order and the first failure shows its toast and stops, so only one
			// message appears per tap.
			if (StringUtil.isEmpty(oldPasswordEdit.getText().toString())) {
				ToastUtil.show("请输入原密码");
				return;
			}
			if (StringUtil.isEmpty(newPasswordEdit.getText().toString())) {
				ToastUtil.show("请输入新密码");
				return;
			}
			if (StringUtil.isEmpty(confirmPasswordEdit.getText().toString())) {
				ToastUtil.show("请确认新密码");
				return;
			}
			// Only the new password goes through isValidPassword; the old one is sent as typed.
			if(!StringUtil.isValidPassword(newPasswordEdit.getText().toString())){
				ToastUtil.show("密码为6~12位字母或数字");
				return;
			}
			if (newPasswordEdit.getText().toString()
					.equals(confirmPasswordEdit.getText().toString())) {
				execute2(passwordCallback);
			} else {
				ToastUtil.show("两次输入密码不一致，请重新输入");
			}
			break;
		}
	}

	/** passwordCallback's request: the user's old and new password. */
	@Override
	protected String getUrl(ResponseCallback<?> callback) {
		return "mobile_user/updatePassword";
	}

	@Override
	protected void addParams(ResponseCallback<?> callback, RequestParams params) {
		// The fields are read when the request is built, so the values sent are those on screen
		// after validation.
		params.a("user_id", UserPrefs.getUserId(this));
		params.a("old_password", oldPasswordEdit.getText().toString());
		params.a("new_password", newPasswordEdit.getText().toString());
	}

	BaseActivity.ResponseCallback<HttpRes> passwordCallback = new ResponseCallback<HttpRes>(this) {

		@Override
		protected void onResponse(ResponseInfo<HttpRes> arg0) {
			// There are three outcomes. isSuccess with the message exactly "成功" clears the stored
			// session. isSuccess with another non-empty message shows that message. Anything else
			// shows the generic failure toast.
			boolean flag = arg0.result.isSuccess();
			if (flag) {
				String msg = arg0.result.getMsg();
				if (msg != null && !msg.isEmpty()) {
					if(msg.equals("成功")){
						// Clearing the password, token and user id forces a fresh login; the login
						// screen is opened before this screen finishes.
						UserPrefs.savePassWord(MyApplication.instance,"");
						UserPrefs.saveToken(MyApplication.instance,"");
						UserPrefs.saveUserId(MyApplication.instance,0);
						ToastUtil.show("密码修改成功，请重新登录");
						jumpPage(SubLoginActivity.class);
						finish();
					}else{
						ToastUtil.show(msg);
					}

				} else {
					ToastUtil.show("密码修改失败，请重试");
				}
				
			} else {
				ToastUtil.show("密码修改失败，请重试");
			}
		}

		@Override
		protected void onFailure(HttpException arg0, String arg1) {

		}

	};

}
