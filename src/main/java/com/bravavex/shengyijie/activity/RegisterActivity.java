/*
 * Registration screen that takes a phone number, an SMS verification code and a password, checks
 * them locally and then sends requests through execute2 with a callback object for each request
 * type. onCreate turns the launching screen's "className" extra into sourceType, then runs
 * resetPosition to find views, exitApp to load the key, QR and avatar drawables, and bindListeners
 * to attach click, text and check listeners. That order is required, because bindListeners
 * dereferences the views that resetPosition assigns. The text watchers, the password toggle
 * listener and the response callbacks are separate classes that are handed this activity, while
 * VerifyCodeTimer drives the countdown text on the send-code button.
 */
package com.bravavex.shengyijie.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton;

	private TextView titleView;

	EditText mobileInput;

	EditText verifyCodeInput;

	EditText passwordInput;

	private LinearLayout showPwdLayout;

	private CheckBox showPwdCheck;

	TextView sendCodeButton;

	Drawable avatarDrawable;

	Drawable avatarHoverDrawable;

	Drawable qrDrawable;

	Drawable qrHoverDrawable;

	Drawable keyDrawable;

	Drawable keyHoverDrawable;

	ImageView deleteMobileIcon;

	ImageView deleteVerifyCodeIcon;

	ImageView deletePasswordIcon;

	private Button registerButton;


	String sourceClassName;
	/**
	 * Stays "0" when the extra is missing or names any other screen, because equals on a null
	 * extra returns false. A string can equal at most one of the three names below, so their order
	 * does not matter.
	 */
	String sourceType = "0";
	
	String tempText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		sourceClassName = getIntent().getStringExtra("className");
		if ("BusinessTestResultActivity".equals(sourceClassName)) {
			sourceType = "2";
		}
		if ("BusinessSchoolCommentActivity".equals(sourceClassName)) {
			sourceType = "1";
		}
		if ("BusinessPartnerDetailActivity".equals(sourceClassName)) {
			sourceType = "3";
		}
		// Views must be found before bindListeners registers listeners on them, or those calls
		// would throw on null fields.
		resetPosition();
		exitApp();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("注册");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.a("注册");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.delete_mobile:
			mobileInput.setText("");
			break;
		case R.id.delete_verify_code:
			verifyCodeInput.setText("");
			break;
		case R.id.text_verify_code:
			// Checks run in this order: network, then empty number, then number format. Each
			// failure shows a toast and returns, so no request is sent with bad input.
			if (NetworkUtil.isNetworkAvailable()) {
				if (mobileInput.getText().toString().isEmpty()) {
					ToastUtil.show("请输入手机号");
					return;
				}
				if (!StringUtil.isMobileNumber(mobileInput.getText().toString())) {
					ToastUtil.show("手机号格式不正确,请确认后重新输入");
					return;
				}
				execute2(verifyCodeCallback);
			} else {
				ToastUtil.show("请检查网络");
			}
			break;
		case R.id.btn_register:
			// Register checks the number as the code button does, then the code and the password.
			// An empty password gets its own message before the format check runs.
			if (NetworkUtil.isNetworkAvailable()) {
				if (mobileInput.getText().toString().isEmpty()) {
					ToastUtil.show("请输入手机号");
					return;
				}
				if (!StringUtil.isMobileNumber(mobileInput.getText().toString())) {
					ToastUtil.show("手机号格式不正确,请确认后重新输入");
					return;
				}
				if (verifyCodeInput.getText().toString().isEmpty()) {
					ToastUtil.show("请输入验证码");
					return;
				}

				if (passwordInput.getText().toString().isEmpty()) {
					ToastUtil.show("请输入密码");
					return;
				}

				if (!StringUtil.isValidPassword(passwordInput.getText().toString())) {
					ToastUtil.show("密码为12位字母或数字");
					return;
				}
				com.d.a.f.a(this, "register_submit");
				execute2(registerCallback);
			} else {
				ToastUtil.show("请检查网络");
			}

			break;
		case R.id.delete_code:
			passwordInput.setText("");
			break;
		case R.id.show_pwd_layout:
			// The checkbox state is flipped by hand here because the tap lands on the surrounding
			// layout. setChecked also fires the checkbox's own change listener whenever the state
			// actually changes.
			if (showPwdCheck.isChecked()) {
				showPwdCheck.setChecked(false);
				passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				showPwdCheck.setChecked(true);
				// HideReturnsTransformationMethod shows the characters in plain text, while
				// PasswordTransformationMethod masks them.
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			break;

		default:
			break;
		}
	}

	private void resetPosition() {
		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleView = (TextView) findViewById(R.id.title_name);
		mobileInput = (EditText) findViewById(R.id.edit_mobile);
		verifyCodeInput = (EditText) findViewById(R.id.edit_verify_code);
		passwordInput = (EditText) findViewById(R.id.edit_code);
		sendCodeButton = (TextView) findViewById(R.id.text_verify_code);
		registerButton = (Button) findViewById(R.id.btn_register);
		deleteMobileIcon = (ImageView) findViewById(R.id.delete_mobile);
		deleteVerifyCodeIcon = (ImageView) findViewById(R.id.delete_verify_code);
		deletePasswordIcon = (ImageView) findViewById(R.id.delete_code);
		showPwdLayout = (LinearLayout) findViewById(R.id.show_pwd_layout);
		showPwdCheck = (CheckBox) findViewById(R.id.show_pwd_check);
		titleView.setText("注册");
	}

	private void exitApp() {
		avatarDrawable = getResources().getDrawable(R.drawable.login_avatar);
		// Bounds are set here because a drawable passed to setCompoundDrawables is drawn at its
		// own bounds, and a drawable with empty bounds draws nothing.
		avatarDrawable.setBounds(0, 0, avatarDrawable.getMinimumWidth(), avatarDrawable.getMinimumHeight());
		avatarHoverDrawable = getResources().getDrawable(R.drawable.login_avater_hover);
		avatarHoverDrawable.setBounds(0, 0, avatarHoverDrawable.getMinimumWidth(), avatarHoverDrawable.getMinimumHeight());
		qrDrawable = getResources().getDrawable(R.drawable.login_avater_qr);
		qrDrawable.setBounds(0, 0, qrDrawable.getMinimumWidth(), qrDrawable.getMinimumHeight());
		qrHoverDrawable = getResources().getDrawable(R.drawable.login_avater_qr_hover);
		qrHoverDrawable.setBounds(0, 0, qrHoverDrawable.getMinimumWidth(), qrHoverDrawable.getMinimumHeight());
		keyDrawable = getResources().getDrawable(R.drawable.login_key);
		keyDrawable.setBounds(0, 0, keyDrawable.getMinimumWidth(), keyDrawable.getMinimumHeight());
		keyHoverDrawable = getResources().getDrawable(R.drawable.login_key_hover);
		keyHoverDrawable.setBounds(0, 0, keyHoverDrawable.getMinimumWidth(), keyHoverDrawable.getMinimumHeight());


	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		deleteMobileIcon.setOnClickListener(this);
		deleteVerifyCodeIcon.setOnClickListener(this);
		deletePasswordIcon.setOnClickListener(this);
		showPwdLayout.setOnClickListener(this);

		mobileInput.addTextChangedListener(mobileWatcher);
		passwordInput.addTextChangedListener(passwordWatcher);
		verifyCodeInput.addTextChangedListener(verifyCodeWatcher);
		showPwdCheck.setOnCheckedChangeListener(new RegisterPasswordToggleListener(this));

	}

	/**
	 * Countdown for the resend button. Only onTick and onFinish change the button here, so
	 * whatever starts the timer is expected to have disabled the button first.
	 */
	class VerifyCodeTimer extends CountDownTimer {

		public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enables the button and restores its label and background once the countdown
			// reaches zero.
			sendCodeButton.setEnabled(true);
			sendCodeButton.setBackgroundResource(R.drawable.bota_a);
			sendCodeButton.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds. For example, 59500 ms left shows 59, and 999
			// ms shows 0.
			sendCodeButton.setText("重获验证码(" + millisUntilFinished / 1000 + ")");
		}

	}

	/**
	 * Field initializers run while the activity is constructed, before onCreate, so these objects
	 * hold the activity at a point when its views are still null. They are attached only in
	 * bindListeners, after the views exist.
	 */
	private TextWatcher mobileWatcher = new RegisterMobileWatcher(this);

	private TextWatcher verifyCodeWatcher = new RegisterVerifyCodeWatcher(this);
	private TextWatcher passwordWatcher = new RegisterPasswordWatcher(this);

	private ResponseCallback<HttpRes> verifyCodeCallback = new RegisterVerifyCodeCallback(this, this);
	private ResponseCallback<HttpRes> registerCallback = new RegisterSubmitCallback(this, this);
	ResponseCallback<HttpRes> resultCallback = new RegisterResultCallback(this, this);



}
