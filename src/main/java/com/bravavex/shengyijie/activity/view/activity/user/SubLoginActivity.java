/*
 * Logs a user in with a mobile number and password. onCreate binds the views through
 * resetPosition, reads an optional "className" target, loads four icon drawables through exitApp
 * and only then attaches the listeners, because bindListeners needs the bound views. The login
 * button checks the fields, the phone format and the network before login() posts the form. On
 * success the user data goes into UserPrefs and the screen closes with a result code. The register
 * and forgot-password links open their screens and close this one, and the two clear icons appear
 * only while their field holds text.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.RegisterActivity;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.catalog.UserPrefs;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录授权Activity
 *
 */
public class SubLoginActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleView;
	EditText accountEdit;
	EditText passwordEdit;
	private TextView forgetPwdView;
	private Button loginButton;

	ImageView clearAccountButton;
	ImageView clearPasswordButton;

	Drawable avatarIcon;
	Drawable avatarIconHover;
	Drawable keyIcon;
	Drawable keyIconHover;

	private TextView registerView;
	String className;

	/**
	 * afterTextChanged sees the final text, so the clear icon is visible exactly while the account
	 * field is non-empty; passwordWatcher does the same for the password field.
	 */
	private TextWatcher accountWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				clearAccountButton.setVisibility(View.VISIBLE);
			} else {
				clearAccountButton.setVisibility(View.GONE);
			}
		}
	};

	private TextWatcher passwordWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0) {
				clearPasswordButton.setVisibility(View.VISIBLE);
			} else {
				clearPasswordButton.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sublogin_layout);

		resetPosition();
		// Null when the caller gave no target; login() then closes with result 1000 instead of
		// 1001.
		className = getIntent().getStringExtra("className");

		exitApp();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		case R.id.text_register:
			com.d.a.f.a(this, "register");
			intent= new Intent(this, RegisterActivity.class);
			// Passes the post-login target on so registration can use it too.
			if(className != null){
				intent.putExtra("className", className);
			}
			// The register screen answers this screen's caller.
			intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_login:
			// Checks run in order: both fields non-empty, a valid phone format, then the network.
			// For example, "abc" with any password gets the format toast and no request is sent.
			if(!CommonUtils.isEmpty(accountEdit.getText().toString())
  				  &&!CommonUtils.isEmpty(passwordEdit.getText().toString()))
  		   {
  			 if(!CommonUtils.isPhoneNumber(accountEdit.getText().toString()))
  			{
  				showToast("手机号格式不正确,请确认后重新输入");
  			}else{
				//验证通过调用登陆接口
	            if(CommonUtils.isNetworkAvailable(this))
                {  
                	  login();
                }else{
                	 showToast("网络未连接");
                }  
  			}
  
  		   }else{
  			   showToast("请输入手机号码(密码)");
  		   }
			break;
		case R.id.delete_mobile:
			// Clearing the text fires accountWatcher, which hides the clear icon again.
			accountEdit.setText("");
			break;
		case R.id.delete_code:
			passwordEdit.setText("");
			break;
		case R.id.text_forget_pwd:
			// Opens password recovery and closes this screen, as the register link does.
			intent = new Intent(this,FindBackPwdActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}


	/**
	 * Despite its name, binds the views and sets the title. clearFocus followed by requestFocus
	 * leaves the account field focused when the screen opens.
	 */
	private void resetPosition(){
		titleView = (TextView) findViewById(R.id.base_title);
		accountEdit = (EditText)findViewById(R.id.edit_account);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		forgetPwdView = (TextView) findViewById(R.id.text_forget_pwd);
		loginButton = (Button) findViewById(R.id.btn_login);
		clearAccountButton = (ImageView)findViewById(R.id.delete_mobile);
		clearPasswordButton = (ImageView) findViewById(R.id.delete_code);
		registerView = (TextView)findViewById(R.id.text_register);
		
		titleView.setText("登录");

		accountEdit.clearFocus();
		accountEdit.requestFocus();
	}

	/**
	 * Despite its name, loads the normal and hover icons for the account and key fields. Each gets
	 * bounds of its minimum size, since setCompoundDrawables places a drawable by its own bounds.
	 */
	private void exitApp(){
		avatarIcon = getResources().getDrawable(R.mipmap.login_avatar);
		avatarIcon.setBounds(0, 0, avatarIcon.getMinimumWidth(),
				avatarIcon.getMinimumHeight());
		avatarIconHover = getResources().getDrawable(
				R.mipmap.login_avater_hover);
		avatarIconHover.setBounds(0, 0, avatarIconHover.getMinimumWidth(),
				avatarIconHover.getMinimumHeight());

		keyIcon = getResources().getDrawable(R.mipmap.login_key);
		keyIcon.setBounds(0, 0, keyIcon.getMinimumWidth(),
				keyIcon.getMinimumHeight());
		keyIconHover = getResources().getDrawable(R.mipmap.login_key_hover);
		keyIconHover.setBounds(0, 0, keyIconHover.getMinimumWidth(),
				keyIconHover.getMinimumHeight());
	}

	/**
	 * Every click goes to onClick, which dispatches on the view ID.
	 */
	private void bindListeners() {
		forgetPwdView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		clearAccountButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		registerView.setOnClickListener(this);

		accountEdit.addTextChangedListener(accountWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);
	}

	/**
	 * Sends the credentials (POST mobile_user/login). On code "200" the user in msg is stored,
	 * the IM token is fetched, and the screen closes with 1000, or with 1001 when the caller named
	 * a target in "className" (that target is also started when the name resolves to a class).
	 * Any other code shows msg and leaves the screen open.
	 */
	private void login() {
		// The loading dialog is closed first thing in the callback, so it goes away on success and
		// failure alike.
		showDialog(this, getResources().getString(R.string.loading));
		String phone = accountEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_mobile_no", phone);
		map.put("user_password", password);
		ApiClient.getInstance().postFormChecked(this, "mobile_user/login", map, new ApiClient.ResultCallback() {
			@Override
			public void resultData(String resultData) {
				closeDialog();
				// Shown when the reply cannot be parsed or carries no message.
				String msgString = "登录失败";
				// A failed request gives null, which ends in the catch like a reply that is no JSON.
				try {
					JSONObject json = new JSONObject(resultData);
					// The code is compared as a string; a missing "code" gives "" and falls
					// through to the failure toast.
					if ("200".equals(json.optString("code"))) {
						//存储登录账号信息
						saveAccInfo2Local(json.getJSONObject("msg"));
						com.d.a.f.a(SubLoginActivity.this, "loginsuccess");
						if (className != null) {
							setResult(1001);
							try {
								// className must be a fully qualified class name. If it does not
								// resolve, result 1001 is still set and the screen still closes.
								Intent intent = new Intent(SubLoginActivity.this, Class.forName(className));
								startActivity(intent);
							} catch (ClassNotFoundException exception) {
								exception.printStackTrace();
							}
						} else {
							setResult(1000);
						}
						SubLoginActivity.this.finish();
						return;
					}
					// Prefers "msg", then "message", then the default:
					// {"code":"500","message":"x"} shows "x".
					msgString = json.optString("msg", json.optString("message", msgString));
				} catch (Exception e) {
					e.printStackTrace();
				}
				showToast(msgString);
			}
		});
	}

	/**
	 * "user_id" is the only required field: if it is missing, getString throws before anything is
	 * stored, and the caller shows the failure toast. Missing text fields are stored as "", and a
	 * missing "user_attribute" as 0.
	 */
	private void saveAccInfo2Local(JSONObject user) throws JSONException {
		String userId = user.getString("user_id");
		UserPrefs prefs = MyApplication.getInstance().getPrefsStore();
		prefs.setUserId(userId);
		prefs.setUserToken(user.optString("user_token"));
		prefs.setName(user.optString("user_name"));
		prefs.setPhone(user.optString("user_mobile_no"));
		prefs.setHeadUrl(user.optString("user_header_pic"));
		prefs.setLocation(user.optString("user_city"));
		prefs.setQq(user.optString("user_qq"));
		prefs.setEmail(user.optString("user_email"));
		prefs.setSex(user.optString("user_sex"));
		prefs.setUserAttribute(user.optInt("user_attribute"));
		// Fetches the IM token for this user and connects.
		MyApplication.getInstance().saveToken(userId);
	}

}
