/*
 * Checks the mobile number and SMS code typed here before opening the new-password screen, then
 * submits them together with the returned passwords. The VerifyCodeView methods let the presenter
 * enable the next and verify-code buttons and set the code button's text. Two text watchers hold
 * the activity; on every edit they show a field's clear icon and swap its left icon while the
 * field is non-empty. For this, the drawables must be loaded and given bounds before the watchers
 * are attached.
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

import com.stats.agent.AnalyticsAgent;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.presenter.ResetPasswordPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.VerifyCodeView;

/**
 * 找回密码: mobile and SMS code here, the new password on ResetPasswordActivity, which answers
 * RESULT_OK with "password" and "confirm_password"; ResetPasswordPresenter then checks all four
 * and resets the password, closing this screen on success.
 */
public class FindBackPwdActivity extends BaseActivity implements View.OnClickListener, VerifyCodeView {
    /**
     * Matched in onActivityResult; results arriving under any other request code are ignored.
     */
    private static final int REQUEST_NEW_PASSWORD = 1;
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
    /**
     * Both watchers keep this activity and read its view and drawable fields, so they depend on
     * onCreate having set them before the first edit.
     */
    private TextWatcher mobileWatcher = new MobileTextWatcher(this);
    private TextWatcher verifyWatcher = new VerifyTextWatcher(this);

    /**
     * Created during field initialisation, before onCreate, with this activity for both
     * constructor arguments.
     */
    private ResetPasswordPresenter presenter = new ResetPasswordPresenter(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pwd_back_layout);
        mTitleView.setText("找回密码");
        // initViews and initDrawables must run before bindListeners, because the watchers attached
        // there read those views and drawables.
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
            case R.id.text_next:
                // Checks run in order: network, empty number, number format, empty code. The first
                // failure shows its toast and returns, so nothing is started.
                if (CommonUtils.isNetworkAvailable(this)) {
                    if (mobileEdit.getText().toString().isEmpty()) {
                        showToast("请输入手机号码");
                        return;
                    }

                    if (!CommonUtils.isPhoneNumber(mobileEdit.getText().toString())) {
                        showToast("手机号码格式不正，请确认后重新输入");
                        return;
                    }

                    // The code itself is compared by the presenter when the new password comes back.
                    if (verifyCodeEdit.getText().toString().isEmpty()) {
                        showToast("验证码不正确,请确认后重新输入");
                        return;
                    }

                    // Only the mobile number goes along as an extra; the code stays in this
                    // screen's field until the result comes back.
                    Intent intent = new Intent(this, ResetPasswordActivity.class);
                    intent.putExtra("mobile", mobileEdit.getText().toString());
                    startActivityForResult(intent, REQUEST_NEW_PASSWORD);
                } else {
                    showToast("网络异常");
                }
                break;
            case R.id.delete_mobile:
                mobileEdit.setText("");
                break;
            case R.id.delete_verify_code:
                verifyCodeEdit.setText("");
                break;
            case R.id.text_verify_code:
                if (CommonUtils.isNetworkAvailable(this)) {
                    // The raw field text goes to the presenter; this branch checks only the
                    // network.
                    presenter.sendVerificationCode(mobileEdit.getText().toString());
                } else {
                    showToast("请检查网络");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result does nothing and leaves both fields filled for another try.
        if (requestCode == REQUEST_NEW_PASSWORD && resultCode == RESULT_OK) {
            // The mobile number and code are read when the result arrives, not when next was
            // pressed.
            presenter.submitPasswordReset(mobileEdit.getText().toString(), verifyCodeEdit.getText().toString(),
                    data.getStringExtra("password"), data.getStringExtra("confirm_password"));
        }
    }

    private void initViews() {
        nextButton = (TextView) this.findViewById(R.id.text_next);
        mobileEdit = (EditText) this.findViewById(R.id.edit_mobile);
        verifyCodeEdit = (EditText) this.findViewById(R.id.edit_verify_code);
        verifyCodeButton = (TextView) this.findViewById(R.id.text_verify_code);
        deleteMobileButton = (ImageView) this.findViewById(R.id.delete_mobile);
        deleteVerifyCodeButton = (ImageView) this.findViewById(R.id.delete_verify_code);
    }

    private void initDrawables() {
        avatarDrawable = getResources().getDrawable(R.mipmap.login_avatar);
        // setCompoundDrawables draws a drawable at its bounds, so each drawable is sized here to
        // its minimum width and height; without bounds it would not show.
        avatarDrawable.setBounds(0, 0, avatarDrawable.getMinimumWidth(), avatarDrawable.getMinimumHeight());

        avatarHoverDrawable = getResources().getDrawable(R.mipmap.login_avater_hover);
        avatarHoverDrawable.setBounds(0, 0, avatarHoverDrawable.getMinimumWidth(), avatarHoverDrawable.getMinimumHeight());

        qrDrawable = getResources().getDrawable(R.mipmap.login_avater_qr);
        qrDrawable.setBounds(0, 0, qrDrawable.getMinimumWidth(), qrDrawable.getMinimumHeight());

        qrHoverDrawable = getResources().getDrawable(R.mipmap.login_avater_qr_hover);
        qrHoverDrawable.setBounds(0, 0, qrHoverDrawable.getMinimumWidth(), qrHoverDrawable.getMinimumHeight());
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        deleteMobileButton.setOnClickListener(this);
        deleteVerifyCodeButton.setOnClickListener(this);
        mobileEdit.addTextChangedListener(mobileWatcher);
        verifyCodeEdit.addTextChangedListener(verifyWatcher);
    }

    @Override
    public void setSubmitEnable(boolean b) {
        nextButton.setEnabled(b);
    }

    @Override
    public void setVerifyCodeEnabled(boolean b) {
        verifyCodeButton.setEnabled(b);
        // The background follows the state, one image when enabled and another when disabled.
        verifyCodeButton.setBackgroundResource(b ? R.mipmap.bota_a : R.mipmap.bota_b);
    }

    @Override
    public void setVerifyCodeText(String text) {
        verifyCodeButton.setText(text);
    }

    // While the mobile field holds text, its clear icon shows and its icon turns to the hover one.
    static class MobileTextWatcher implements TextWatcher {
        final FindBackPwdActivity activity;

        MobileTextWatcher(FindBackPwdActivity activity) {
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
            // For example, typing the first digit gives length 1, which shows the clear icon and
            // the hover icon; deleting the last digit hides the clear icon and restores the plain
            // one.
            activity.deleteMobileButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            activity.mobileEdit.setCompoundDrawables(s.length() > 0 ? activity.avatarHoverDrawable : activity.avatarDrawable, null, null, null);
        }
    }

    // The same for the verify-code field.
    static class VerifyTextWatcher extends MobileTextWatcher {
        /**
         * Extends MobileTextWatcher only to reuse its activity field and empty callbacks;
         * afterTextChanged replaces the parent's version rather than adding to it.
         */
        VerifyTextWatcher(FindBackPwdActivity activity) {
            super(activity);
        }

        @Override
        public void afterTextChanged(Editable s) {
            activity.deleteVerifyCodeButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            activity.verifyCodeEdit.setCompoundDrawables(s.length() > 0 ? activity.qrHoverDrawable : activity.qrDrawable, null, null, null);
        }
    }
}
