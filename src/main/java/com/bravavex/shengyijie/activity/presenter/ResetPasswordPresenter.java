/*
 * Runs the password-reset form in two steps. sendVerificationCode checks the phone number,
 * disables the code button and asks the server for a code; SendCodeCallback then stores the
 * returned code in verifyCode and starts VerifyCodeTimer. submitPasswordReset checks the number,
 * the entered code against verifyCode, and the two passwords, all locally, before resetPassword
 * posts the form to ResetPasswordCallback.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.os.CountDownTimer;

import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.VerifyCodeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码修改界面逻辑控制器
 */
public class ResetPasswordPresenter extends BasePresenter {
    VerifyCodeView verifyCodeView ;

    /**
     * Empty until a send succeeds, so any submission before then fails the code check.
     */
    String verifyCode = "";
    BaseActivity activity;
    public ResetPasswordPresenter(BaseActivity activity,VerifyCodeView view){
        super(activity,view);
        this.verifyCodeView = view;
        this.activity = activity;
    }


    /**
     * 密码重置请求
     * @param mobileNo
     * @param code
     * @param newPwd
     */
    private void resetPassword(String mobileNo,String code,String newPwd){
        verifyCodeView.showDialog("数据加载中...",true);
        Map<String,String> params = new HashMap<>();
        params.put("user_mobile_no",mobileNo);
        params.put("user_password",newPwd);
        params.put("verification_code",code);
        ApiClient.getInstance().postFormChecked(context,"mobile_user/resetPassword",params,new ResetPasswordCallback(this));
    }

    /**
     * 发起验证码请求
     * @param mobileNo
     */
    public void sendVerificationCode(String mobileNo){
        // mobileNo must be non-null. The checks run in order and stop at the first failure.
        if(mobileNo.isEmpty()){
            verifyCodeView.showToast("请输入手机号码");
        }else if(! CommonUtils.isPhoneNumber(mobileNo)){
            verifyCodeView.showToast("手机号码格式不正确，请确认后重新输入");
        }else{
            // Stays disabled until SendCodeCallback reports a failure or VerifyCodeTimer finishes.
            verifyCodeView.setVerifyCodeEnabled(false);
            Map<String,String> params = new HashMap<>();
            params.put("user_mobile_no",mobileNo);
            ApiClient.getInstance().postFormChecked(context,"mobile_user/sendVerificationCode",params,new SendCodeCallback(this));
        }
    }

    /**
     * 提交重置密码请求
     * @param mobileNo
     * @param code
     * @param newPwd
     * @param repeatPwd
     */
    public void submitPasswordReset(String mobileNo,String code,String newPwd,String repeatPwd){
        // Only the first failing check shows a toast. For example, a valid number with code "1234"
        // while verifyCode is still empty stops at the code check.
        if(mobileNo.isEmpty()){
            verifyCodeView.showToast("请输入手机号码");
        }else if(! CommonUtils.isPhoneNumber(mobileNo)){
            verifyCodeView.showToast("手机号码格式不正确，请确认后重新输入");
        }else if(code.isEmpty()||!verifyCode.equals(code)){
            verifyCodeView.showToast("验证码不正确,请确认后重新输入");
        }else if(newPwd.isEmpty()){
            verifyCodeView.showToast("密码不能为空");
        }else if(!newPwd.equals(repeatPwd)){
            verifyCodeView.showToast("两次输入的密码不匹配");
        }else{
            // Blocks a second submit while the request runs. ResetPasswordCallback enables it
            // again.
            verifyCodeView.setSubmitEnable(false);
            resetPassword(mobileNo,code,newPwd);
        }
    }

    /**
     * Counts down the resend wait on the code button, then enables the button and restores its
     * text.
     */
    class VerifyCodeTimer extends CountDownTimer{

        /**
         * 构造函数，初始化CountDown，参照android doc
         * @param millisInFuture    倒计时总时间
         * @param countDownInterval 倒计时时间间隔
         */
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            //第一个参数表示总时间，第二个参数表示间隔时间
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//当达到总时间时
            verifyCodeView.setVerifyCodeEnabled(true);

            verifyCodeView.setVerifyCodeText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//时间间隔

            // Shows whole seconds by integer division; for example, 59500 ms left shows 59.
            verifyCodeView.setVerifyCodeText("重获验证码(" + millisUntilFinished / 1000 + ")");
        }
    }
}
