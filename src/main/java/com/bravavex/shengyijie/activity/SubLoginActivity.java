package com.bravavex.shengyijie.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavex.shengyijie.application.MyApplication;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.NetUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastHelper;

/**
 * 登录授权Activity
 *
 */
public class SubLoginActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton backButton;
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
			// The clear icon is shown only while the field holds text.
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

		// resetPosition must run before bindListeners, which sets listeners on the views it looks
		// up.
		resetPosition();
		// This is null when the caller names no target; a successful login then only closes this
		// screen.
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
			if(className != null){
				// The target is forwarded only when present.
				intent.putExtra("className", className);
			}
			startActivity(intent);
			finish();
			break;
		case R.id.bt_back:
			finish();
			break;
		case R.id.btn_login:
			// The checks run in order: both fields non-empty, then the account's mobile-number
			// format, then the network. The request is sent only when all of them pass.
			if(!StringUtil.isEmpty(accountEdit.getText().toString())
  				  &&!StringUtil.isEmpty(passwordEdit.getText().toString()))
  		   {
  			 if(!StringUtil.isMobileNumber(accountEdit.getText().toString()))
  			{
  				ToastHelper.show("手机号格式不正确,请确认后重新输入");
  			}else{
				//验证通过调用登陆接口
	            if(NetUtil.isNetworkConnected())
                {  
                	  execute2(loginCallback);
                }else{
                	 ToastHelper.show("网络未连接");
                }  
  			}
  
  		   }else{
  			   ToastHelper.show("请输入手机号码(密码)");
  		   }
			break;
		case R.id.delete_code:
			// Clearing the text fires passwordWatcher, which hides the clear icon again.
			passwordEdit.setText("");
			break;
		case R.id.text_forget_pwd:
			intent = new Intent(this,FindBackPwdActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}


	private void resetPosition(){
		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleView = (TextView) findViewById(R.id.title_name);
		accountEdit = (EditText)findViewById(R.id.edit_account);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		forgetPwdView = (TextView) findViewById(R.id.text_forget_pwd);
		loginButton = (Button) findViewById(R.id.btn_login);
		clearAccountButton = (ImageView)findViewById(R.id.delete_mobile);
		clearPasswordButton = (ImageView) findViewById(R.id.delete_code);
		registerView = (TextView)findViewById(R.id.text_register);
		
		titleView.setText("登录");

		// Clearing focus and then requesting it leaves the cursor in the account field.
		accountEdit.clearFocus();
		accountEdit.requestFocus();
	}

	private void exitApp(){
		avatarIcon = getResources().getDrawable(R.drawable.login_avatar);
		avatarIcon.setBounds(0, 0, avatarIcon.getMinimumWidth(),
				avatarIcon.getMinimumHeight());
		avatarIconHover = getResources().getDrawable(
				R.drawable.login_avater_hover);
		avatarIconHover.setBounds(0, 0, avatarIconHover.getMinimumWidth(),
				avatarIconHover.getMinimumHeight());

		keyIcon = getResources().getDrawable(R.drawable.login_key);
		keyIcon.setBounds(0, 0, keyIcon.getMinimumWidth(),
				keyIcon.getMinimumHeight());
		keyIconHover = getResources().getDrawable(R.drawable.login_key_hover);
		keyIconHover.setBounds(0, 0, keyIconHover.getMinimumWidth(),
				keyIconHover.getMinimumHeight());
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		forgetPwdView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		clearAccountButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		registerView.setOnClickListener(this);

		accountEdit.addTextChangedListener(accountWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);
	}

	/**
	 * Login takes two requests: this one sends the credentials, and on success it starts
	 * loginResultCallback as the second request.
	 */
	private ResponseCallback<HttpRes> loginCallback= new ResponseCallback<HttpRes>(this){

		@Override
		public HttpResponseEntity<HttpRes> execute()
				throws Exception
				{
			// The field values are read when the request runs, not when the button is tapped.
			String phone = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			return ApiRequest.login(phone, password);
				}

		@Override
		public void handleSuccess(HttpRes data)
		{
			SubLoginActivity.this.execute2(loginResultCallback);
		}

		@Override
		public void handleFailer(HttpRes data)
		{

		}
	};

	BaseActivity.ResponseCallback<HttpRes> loginResultCallback = new BaseActivity.ResponseCallback<HttpRes>(
			this) {

		@Override
		public HttpResponseEntity<HttpRes> execute()
				throws Exception {
			return ApiRequest.getLoginResult();
		}

		@Override
		public void handleSuccess(HttpRes data) {
			// A null result is ignored: nothing is saved and the screen stays open.
			if (data != null) {
				//存储登录账号信息
				saveAccInfo2Local(data,true);
				com.d.a.f.a(SubLoginActivity.this, "loginsuccess");
				if (className != null) {
					try {
						OtherSigninInfo info = new OtherSigninInfo();
						Intent intent = null;
						info.setClassName(className);
						info.setData(data);
						// The login data is handed on through setOtherLoginData. The target class,
						// given by its fully qualified name, is then started by reflection. If the
						// name cannot be resolved, the error is only printed and this screen stays
						// open.
						setOtherLoginData(info);
						intent = new Intent(SubLoginActivity.this, Class.forName(className));
						startActivity(intent);
					} catch (ClassNotFoundException exception) {
						exception.printStackTrace();
					}
				} else {
					SubLoginActivity.this.finish();
				}

			}
		}

		@Override
		public void handleFailer(HttpRes data) {

			String retcode = data.getRetCode();
			// A cancel code leaves the screen open, a failure code closes it, and any other code
			// does nothing.
			if (retcode.equals(ApiConstant.ERROR_LOGIN_SWITCH_INFO_CANCEL)) {
			} else if (retcode.equals(ApiConstant.ERROR_LOGIN_SWITCH_INFO_FAILER)) {
				finish();
			}
		}
	};

	@Override
	public void showProgress(){
		// The dialog is built lazily from the application context. hideProgress drops it, so each
		// show after a hide builds a new one.
		if(progressDialog==null){
			progressDialog = new Dialog(this, R.style.dialog_progress);
			View v = LayoutInflater.from(MyApplication.instance.appContext).inflate(R.layout.login_dialog, null);
			progressDialog.setContentView(v);
		}
		progressDialog.show();
	}

	@Override
	public void hideProgress(){
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
