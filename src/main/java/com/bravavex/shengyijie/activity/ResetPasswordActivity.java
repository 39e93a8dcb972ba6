package com.bravavex.shengyijie.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.ToastUtil;

/**
 * Sets a new password for the phone number passed in the "mobile" extra.
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton;

	private TextView submitButton;

	EditText passwordInput;

	EditText confirmPasswordInput;

	Drawable keyDrawable;

	Drawable keyHoverDrawable;

	ImageView deletePasswordIcon;

	ImageView deleteConfirmIcon;

	String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd_layout);
		// This is null if the extra was not supplied.
		mobile = getIntent().getStringExtra("mobile");
		// bindListeners uses the fields that resetPosition assigns, so resetPosition must run
		// first.
		resetPosition();
		exitApp();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("重置密码");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.a("重置密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.text_submit:
			// Only equality is checked here. Two empty fields are equal and still lead to a
			// submit.
			if (confirmPasswordInput.getText().toString().equals(passwordInput.getText().toString())) {
				execute2(submitCallback);
			} else {
				ToastUtil.show("请正确输入确认密码");
			}

			break;
		case R.id.delete_code:
			passwordInput.setText("");
			break;
		case R.id.delete_confirm_code:
			confirmPasswordInput.setText("");
			break;
		default:
			break;
		}

	}

	private void resetPosition() {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		submitButton = (TextView) findViewById(R.id.text_submit);
		passwordInput = (EditText) findViewById(R.id.edit_code);
		confirmPasswordInput = (EditText) findViewById(R.id.edit_confirm_code);
		deletePasswordIcon = (ImageView) findViewById(R.id.delete_code);
		deleteConfirmIcon = (ImageView) findViewById(R.id.delete_confirm_code);
	}

	/**
	 * Bounds must be set, or these drawables draw nothing.
	 */
	private void exitApp() {
		keyDrawable = getResources().getDrawable(R.drawable.login_key);
		keyDrawable.setBounds(0, 0, keyDrawable.getMinimumWidth(), keyDrawable.getMinimumHeight());
		keyHoverDrawable = getResources().getDrawable(R.drawable.login_key_hover);
		keyHoverDrawable.setBounds(0, 0, keyHoverDrawable.getMinimumWidth(), keyHoverDrawable.getMinimumHeight());


	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		deletePasswordIcon.setOnClickListener(this);
		deleteConfirmIcon.setOnClickListener(this);

		passwordInput.addTextChangedListener(passwordWatcher);
		confirmPasswordInput.addTextChangedListener(confirmWatcher);
	}

	/**
	 * Created during construction, before onCreate has found any view.
	 */
	private TextWatcher passwordWatcher = new ResetPasswordWatcher(this);

	private TextWatcher confirmWatcher = new ResetConfirmWatcher(this);


	private ResponseCallback<HttpRes> submitCallback = new ResetSubmitCallback(this, this);
	private ResponseCallback<HttpRes> resultCallback = new ResetResultCallback(this, this);
}
