/*
 * Edits one profile field of the signed-in user, picked by the TYPE extra: 1 name, 2 mobile
 * number, 3 city, 4 QQ number, 5 email. initView sets the title and input type for that field. The
 * submit button runs valid(), which checks the input and fills the request parameters, then posts
 * to the server. modify() posts mParam, while modifyPhone() builds its own map and also needs a
 * code fetched earlier by getVerifyCode(). On a "200" reply, saveData() stores the value locally
 * and closes the screen with RESULT_OK.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ModifyActivity extends BaseActivity implements View.OnClickListener {

	ImageView delete;
	/**
	 * Clear button for the verification-code box; the verify TextWatcher shows it only while the
	 * box has text.
	 */
	ImageView delete_verify_code;
	EditText edittext;
	TextView getVerifyCode;
	private LinearLayout ll_verifycode;
	/**
	 * Read from the preferences store in onCreate and sent as user_id with every update.
	 */
	private String mUserId;
	/**
	 * Set by valid() on each submit attempt; saveData() later stores this same text after the
	 * server accepts it.
	 */
	private String input;
	EditText verifyCodeEditText;
	/**
	 * Holds the "msg" field of a successful send-code reply; valid() compares the typed code
	 * against it, and modifyPhone() sends it as verification_code.
	 */
	String verifyValue;
	/**
	 * Shared by valid() and modify(). Keys are added on each successful check and never removed.
	 * Since type does not change while the screen is open, the same keys are simply overwritten.
	 */
	Map<String, String> mParam = new HashMap<String, String>();

	/**
	 * Field selector taken from the TYPE extra. 0, or any value outside 1 to 5, leaves the default
	 * title and makes valid() return false, so nothing is ever submitted.
	 */
	int type = 0;

	@Override
	protected void initView() {
		super.initView();
		mRightTextView.setVisibility(View.VISIBLE);
		mRightTextView.setText("提交");
		mRightTextView.setOnClickListener(this);

		ll_verifycode = (LinearLayout) findViewById(R.id.ll_verifycode);
		edittext = (EditText) findViewById(R.id.edittext);
		verifyCodeEditText = (EditText) findViewById(R.id.edit_verify_code);
		getVerifyCode = (TextView) findViewById(R.id.text_verify_code);
		delete = (ImageView) findViewById(R.id.delete);
		delete_verify_code = (ImageView) findViewById(R.id.delete_verify_code);

		mRightTextView.setOnClickListener(this);
		delete.setOnClickListener(this);
		delete_verify_code.setOnClickListener(this);
		getVerifyCode.setOnClickListener(this);
		edittext.addTextChangedListener(editTextWatcher);
		verifyCodeEditText.addTextChangedListener(verifyTextWatcher);

		// Only case 2 adds a leading icon and shows the verification-code row; the other cases
		// change just the title and keyboard type.
		switch (type) {
		case 1:
			mTitleView.setText("修改姓名");
			edittext.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 2:
			mTitleView.setText("修改手机号");
			edittext.setHint("输入您的手机号");
			edittext.setInputType(InputType.TYPE_CLASS_PHONE);
			Drawable drawable = getResources().getDrawable(R.mipmap.login_avatar);
			// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
			// set to its minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			edittext.setCompoundDrawables(drawable, null, null, null);
			ll_verifycode.setVisibility(View.VISIBLE);
			break;
		case 3:
			mTitleView.setText("修改所在地");
			edittext.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case 4:
			mTitleView.setText("修改QQ号");
			edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 5:
			mTitleView.setText("修改邮箱");
			edittext.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			edittext.setText("");
			break;
		case R.id.delete_verify_code:
			verifyCodeEditText.setText("");
			break;
		case R.id.text_verify_code:
			String phone = edittext.getText().toString();
			// Checks the format before any request, so a bad number never reaches the send-code
			// endpoint.
			if (CommonUtils.isEmpty(phone) || !CommonUtils.isPhoneNumber(phone)) {
				showToast(myContext, "手机号格式不正确,请确认后重新输入");
				break;
			}
			getVerifyCode(phone);
			break;
		case R.id.base_right_txt:
			// Checks the network before validating, so the user sees no input errors while
			// offline.
			if (CommonUtils.isNetworkAvailable(myContext)) {
				if (valid()) {
					// The phone number goes to its own endpoint together with the code; every
					// other field shares updateUserInformation.
					if (type==2) {
						modifyPhone();
					}else {
						modify();
					}
				}
			} else {
				showToast(myContext, "请检查网络");
			}
			break;
		}
	}

	private void getVerifyCode(String phone) {
		showDialog(myContext, "数据加载中...");
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_mobile_no", phone);

		ApiClient.getInstance().postFormChecked(myContext, "mobile_user/sendVerificationCode", map, new ApiClient.ResultCallback() {
			@Override
			public void resultData(String resultData) {
				// The loading dialog is closed before parsing, so a null or malformed reply does
				// not leave it open.
				closeDialog();
				if (resultData != null) {
					try {
						JSONObject json = new JSONObject(resultData);
						if ("200".equals(json.getString("code"))) {
							// Disables the button until TimeCountDown.onFinish re-enables it,
							// which blocks repeat requests for 60 seconds.
							getVerifyCode.setEnabled(false);
							getVerifyCode.setBackgroundResource(R.mipmap.bota_b);
							new TimeCountDown(60000, 1000).start();
							if(json.has("msg")){
								verifyValue = json.getString("msg");
							}
						} else {
							if (json.has("msg"))
								showToast(myContext, json.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * Sends whatever valid() last put into mParam, so valid() must return true before this is
	 * called.
	 */
	private void modify() {
		showDialog(myContext, "数据加载中...");

		ApiClient.getInstance().postFormChecked(myContext, "mobile_user/updateUserInformation", mParam, new ApiClient.ResultCallback() {
			@Override
			public void resultData(String resultData) {
				closeDialog();
				if (resultData != null) {
					try {
						JSONObject json = new JSONObject(resultData);
						if ("200".equals(json.getString("code"))) {
							showToast(myContext, "修改成功 ");
							saveData();
						} else {
							if (json.has("msg"))
								showToast(myContext, json.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * Uses input and verifyValue as set by valid() and getVerifyCode(); if no code has been
	 * fetched, verifyValue is still null.
	 */
	private void modifyPhone() {
		showDialog(myContext, "数据加载中...");
		Map<String, String>  phonemParams = new HashMap<>();
		phonemParams.put("user_id", mUserId);
		phonemParams.put("user_mobile_no", input);
		phonemParams.put("verification_code", verifyValue);

		ApiClient.getInstance().postFormChecked(myContext, "mobile_user/updateUserMobileNo", phonemParams, new ApiClient.ResultCallback() {
			@Override
			public void resultData(String resultData) {
				closeDialog();
				if (resultData != null) {
					try {
						JSONObject json = new JSONObject(resultData);
						if ("200".equals(json.getString("code"))) {
							showToast(myContext, "修改成功 ");
							saveData();
						} else {
							if (json.has("msg"))
								showToast(myContext, json.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}
	/**
	 * Runs only after a "200" reply. It writes input to the preferences field that matches type,
	 * then returns RESULT_OK to the caller and closes the screen.
	 */
	final void saveData() {
		switch (type) {
		case 1:
			MyApplication.getInstance().getPrefsStore().setName(input);
			break;
		case 2:
			MyApplication.getInstance().getPrefsStore().setPhone(input);
			break;
		case 3:
			MyApplication.getInstance().getPrefsStore().setLocation(input);
			break;
		case 4:
			MyApplication.getInstance().getPrefsStore().setQq(input);
			break;
		case 5:
			MyApplication.getInstance().getPrefsStore().setEmail(input);
			break;
		default:
			break;
		}
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Returns true only when the current field passes its checks. Each failed check shows one
	 * toast and leaves b false. Example for type 1: "张三" has length 2 and contains Chinese, so it
	 * passes, while "张" fails the length check.
	 */
	private boolean valid() {
		boolean b = false;
		input = edittext.getText().toString();
		switch (type) {
		case 1:
			if (input.isEmpty()) {
				showToast(myContext, "请输入姓名");
			} else if (input.length() < 2 || input.length() > 4) {
				showToast(myContext, "姓名为2-4个汉字字符");
			} else if (!CommonUtils.containsChinese(input)) {
				showToast(myContext, "姓名为2-4个汉字字符");
			} else {
				mParam.put("user_id", mUserId);
				mParam.put("user_name", input);
				b = true;
			}
			break;
		case 2:
			if (input.isEmpty()) {
				showToast(myContext, "请输入手机号");
			}else if (!CommonUtils.isPhoneNumber(input)) {
				showToast(myContext, "手机号格式不正确,请确认后重新输入");
			} else if (verifyCodeEditText.getText().toString().isEmpty()) {
				showToast(myContext, "请输入验证码");
			} 
			else if (!verifyCodeEditText.getText().toString().equals(verifyValue)) {
				showToast(myContext, "验证码不正确,请确认后重新输入");
			} else {
				mParam.put("user_id", mUserId);
				mParam.put("user_mobile_no", input);
				mParam.put("verification_code", verifyValue);
				b = true;
			}

			break;
		case 3:
			if (input.isEmpty()) {
				showToast(myContext, "请输入所在地");
			} else if (!input.matches("^[\u4e00-\u9fa5]*")) {
				showToast(myContext, "请重新输入");
			} else {
				mParam.put("user_id", mUserId);
				mParam.put("user_city", input);
				b = true;
			}
			break;
		case 4:
			if (input.isEmpty()) {
				showToast(myContext, "请输入QQ号");
			} else if (!CommonUtils.isQqNumber(input)) {
				showToast(myContext, "请重新输入");
			} else {
				mParam.put("user_id", mUserId);
				mParam.put("user_qq", input);
				b = true;
			}
			break;
		case 5:
			if (input.isEmpty()) {
				showToast(myContext, "请输入邮箱");
			} else if (!CommonUtils.isEmail(input)) {
				showToast(myContext, "邮箱格式不正确，请确认后重新输入");
			} else {
				mParam.put("user_id", mUserId);
				mParam.put("user_email", input);
				b = true;
			}
			break;
		}
		return b;
	}

	/**
	 * Shows the clear button while the main box has text. For the phone field it also swaps the
	 * leading icon between its hover and normal images.
	 */
	private TextWatcher editTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().length() > 0) {
				delete.setVisibility(View.VISIBLE);
				if(type==2){
					Drawable drawable = getResources().getDrawable(R.mipmap.login_avater_hover);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					edittext.setCompoundDrawables(drawable, null, null, null);
				}
			} else {
				delete.setVisibility(View.GONE);
				if(type==2){
					Drawable drawable = getResources().getDrawable(R.mipmap.login_avatar);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					edittext.setCompoundDrawables(drawable, null, null, null);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Same as editTextWatcher but for the code box, and it swaps the icon for every type.
	 */
	private TextWatcher verifyTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().length() > 0) {
				delete_verify_code.setVisibility(View.VISIBLE);
			  Drawable drawable= getResources().getDrawable(R.mipmap.login_avater_qr_hover);
			  drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			  verifyCodeEditText.setCompoundDrawables(drawable, null, null, null);
			}else{
				delete_verify_code.setVisibility(View.GONE);
			   Drawable drawable= getResources().getDrawable(R.mipmap.login_avater_qr);
			   drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			   verifyCodeEditText.setCompoundDrawables(drawable, null, null, null);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		mUserId = MyApplication.getInstance().getPrefsStore().getUserId();
		// initView switches on type. Reading it here, before super.onCreate and setContentView,
		// means it is already set if either of those runs initView.
		type = getIntent().getIntExtra("TYPE", 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify);
	}

	/**
	 * Counts down the resend delay on the send-code button. onTick shows the seconds left, e.g.
	 * 59800 ms / 1000 gives 59, and onFinish restores the button.
	 */
	class TimeCountDown extends CountDownTimer {

		public TimeCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getVerifyCode.setEnabled(true);
			getVerifyCode.setBackgroundResource(R.mipmap.bota_a);
			getVerifyCode.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getVerifyCode.setText("重获验证码(" + millisUntilFinished / 1000 + ")");
		}
	}
}
