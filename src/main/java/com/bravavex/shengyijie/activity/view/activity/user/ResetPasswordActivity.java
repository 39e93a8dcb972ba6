/*
 * Reset-password screen with a password field and a confirm field, each with a clear icon. The two
 * watchers show a field's clear icon and switch its key icon to the hover version while the field
 * has text. onClick handles submit, which compares the fields and returns them to the caller, and
 * the two clear icons. onCreate finds views, loads the key drawables and only then attaches
 * listeners, so the watchers always find the views and drawables set.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

/**
 * Takes the new password for the phone number passed in the "mobile" extra and hands it back to
 * FindBackPwdActivity (RESULT_OK, "password", "confirm_password"), whose presenter sends it.
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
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
		mTitleView.setText("重置密码");
		mobile = getIntent().getStringExtra("mobile");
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
		case R.id.text_submit:
			// Only equality is checked here. Two empty fields are equal and are still handed
			// back; the presenter then rejects the empty password.
			if (confirmPasswordInput.getText().toString().equals(passwordInput.getText().toString())) {
				Intent data = new Intent();
				data.putExtra("password", passwordInput.getText().toString());
				data.putExtra("confirm_password", confirmPasswordInput.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			} else {
				showToast("请正确输入确认密码");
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
		submitButton = (TextView) findViewById(R.id.text_submit);
		passwordInput = (EditText) findViewById(R.id.edit_code);
		confirmPasswordInput = (EditText) findViewById(R.id.edit_confirm_code);
		deletePasswordIcon = (ImageView) findViewById(R.id.delete_code);
		deleteConfirmIcon = (ImageView) findViewById(R.id.delete_confirm_code);
	}

	private void exitApp() {
		// Bounds are set here because the watchers use setCompoundDrawables, which draws each
		// drawable at its own bounds.
		keyDrawable = getResources().getDrawable(R.mipmap.login_key);
		keyDrawable.setBounds(0, 0, keyDrawable.getMinimumWidth(), keyDrawable.getMinimumHeight());
		keyHoverDrawable = getResources().getDrawable(R.mipmap.login_key_hover);
		keyHoverDrawable.setBounds(0, 0, keyHoverDrawable.getMinimumWidth(), keyHoverDrawable.getMinimumHeight());


	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);
		deletePasswordIcon.setOnClickListener(this);
		deleteConfirmIcon.setOnClickListener(this);

		passwordInput.addTextChangedListener(passwordWatcher);
		confirmPasswordInput.addTextChangedListener(confirmWatcher);
	}

	/**
	 * Created during construction with the activity reference, but called only after
	 * bindListeners, once every field they read has been set.
	 */
	private TextWatcher passwordWatcher = new ResetPasswordWatcher(this);

	private TextWatcher confirmWatcher = new ResetConfirmWatcher(this);

	// While the password field holds text, its clear icon shows and its icon turns to the hover one.
	static class ResetPasswordWatcher implements TextWatcher {
		/**
		 * Shared with ResetConfirmWatcher, which reuses this reference.
		 */
		final ResetPasswordActivity activity;

		ResetPasswordWatcher(ResetPasswordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Typing "a" gives length 1, which shows the clear icon and the hover key. Deleting
			// the last character gives length 0, which hides the icon and restores the plain key.
			activity.deletePasswordIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			activity.passwordInput.setCompoundDrawables(s.length() > 0 ? activity.keyHoverDrawable : activity.keyDrawable, null, null, null);
		}
	}

	// The same for the confirm field.
	static class ResetConfirmWatcher extends ResetPasswordWatcher {
		ResetConfirmWatcher(ResetPasswordActivity activity) {
			super(activity);
		}

		/**
		 * The subclass inherits the empty before and on methods but fully replaces this one, so
		 * edits to the confirm field never touch the password field's icons.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			activity.deleteConfirmIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			activity.confirmPasswordInput.setCompoundDrawables(s.length() > 0 ? activity.keyHoverDrawable : activity.keyDrawable, null, null, null);
		}
	}
}
