package com.bravavex.shengyijie.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.stats.agent.AnalyticsAgent;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;

public class FindBackPwdActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView nextButton;
    EditText mobileEdit;
    EditText verifyCodeEdit;
    TextView verifyCodeButton;
    ImageView deleteMobileButton;
    ImageView deleteVerifyCodeButton;
    Drawable avatarDrawable;
    Drawable avatarHoverDrawable;
    Drawable qrDrawable;
    Drawable qrHoverDrawable;
    String verifyCode;
    private TextWatcher mobileWatcher = new MobileTextWatcher(this);
    private TextWatcher verifyWatcher = new VerifyTextWatcher(this);

    private ResponseCallback<HttpRes> sendCodeCallback = new SendCodeCallback(this, this);
    ResponseCallback<HttpRes> submitCodeCallback = new SubmitCodeCallback(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pwd_back_layout);
        initViews();
        initDrawables();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onPageStart("找回密码");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd("找回密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.text_next:
                if (NetworkUtil.isNetworkAvailable()) {
                    if (mobileEdit.getText().toString().isEmpty()) {
                        ToastUtil.show("请输入手机号码");
                        return;
                    }

                    if (!StringUtil.isMobile(mobileEdit.getText().toString())) {
                        ToastUtil.show("手机号码格式不正，请确认后重新输入");
                        return;
                    }

                    if (verifyCodeEdit.getText().toString().isEmpty()
                            || !verifyCodeEdit.getText().toString().equals(verifyCode)) {
                        ToastUtil.show("验证码不正确,请确认后重新输入");
                        return;
                    }

                    sendRequest(submitCodeCallback);
                } else {
                    ToastUtil.show("网络异常");
                }
                break;
            case R.id.delete_mobile:
                mobileEdit.setText("");
                break;
            case R.id.delete_verify_code:
                verifyCodeEdit.setText("");
                break;
            case R.id.text_verify_code:
                if (NetworkUtil.isNetworkAvailable()) {
                    if (mobileEdit.getText().toString().isEmpty()) {
                        ToastUtil.show("请输入手机号码");
                        return;
                    }

                    if (!StringUtil.isMobile(mobileEdit.getText().toString())) {
                        ToastUtil.show("手机号码格式不正，请确认后重新输入");
                        return;
                    }

                    sendRequest(sendCodeCallback);
                } else {
                    ToastUtil.show("请检查网络");
                }
                break;
        }
    }

    private void initViews() {
        backButton = (ImageButton) this.findViewById(R.id.btn_back);
        nextButton = (TextView) this.findViewById(R.id.text_next);
        mobileEdit = (EditText) this.findViewById(R.id.edit_mobile);
        verifyCodeEdit = (EditText) this.findViewById(R.id.edit_verify_code);
        verifyCodeButton = (TextView) this.findViewById(R.id.text_verify_code);
        deleteMobileButton = (ImageView) this.findViewById(R.id.delete_mobile);
        deleteVerifyCodeButton = (ImageView) this.findViewById(R.id.delete_verify_code);
    }

    private void initDrawables() {
        avatarDrawable = getResources().getDrawable(R.drawable.login_avatar);
        avatarDrawable.setBounds(0, 0, avatarDrawable.getMinimumWidth(), avatarDrawable.getMinimumHeight());

        avatarHoverDrawable = getResources().getDrawable(R.drawable.login_avater_hover);
        avatarHoverDrawable.setBounds(0, 0, avatarHoverDrawable.getMinimumWidth(), avatarHoverDrawable.getMinimumHeight());

        qrDrawable = getResources().getDrawable(R.drawable.login_avater_qr);
        qrDrawable.setBounds(0, 0, qrDrawable.getMinimumWidth(), qrDrawable.getMinimumHeight());

        qrHoverDrawable = getResources().getDrawable(R.drawable.login_avater_qr_hover);
        qrHoverDrawable.setBounds(0, 0, qrHoverDrawable.getMinimumWidth(), qrHoverDrawable.getMinimumHeight());
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        deleteMobileButton.setOnClickListener(this);
        deleteVerifyCodeButton.setOnClickListener(this);
        mobileEdit.addTextChangedListener(mobileWatcher);
        verifyCodeEdit.addTextChangedListener(verifyWatcher);
    }

    // Counts down on the verify-code button until a new code may be requested.
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            verifyCodeButton.setEnabled(true);
            verifyCodeButton.setBackgroundResource(R.drawable.bota_a);
            verifyCodeButton.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verifyCodeButton.setText("重获验证码(" + millisUntilFinished / 1000 + ")");
        }
    }
}
