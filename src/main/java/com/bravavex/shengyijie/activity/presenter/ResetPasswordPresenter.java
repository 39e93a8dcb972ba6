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
    VerifyCodeView view4 ;

    String verifyCode = "";
    BaseActivity activity;
    public ResetPasswordPresenter(BaseActivity activity,VerifyCodeView view){
        super(activity,view);
        this.view4 = view;
        this.activity = activity;
    }


    /**
     * 密码重置请求
     * @param mobileNo
     * @param newPwd
     */
    private void resetPassword(String mobileNo,String newPwd){
        view4.showDialog("数据加载中...",true);
        Map<String,String> params = new HashMap<>();
        params.put("user_mobile_no",mobileNo);
        params.put("user_password",newPwd);
        ApiClient.getInstance().postFormChecked(context,"mobile_user/resetPassword",params,new ResetPasswordCallback(this));
    }

    /**
     * 发起验证码请求
     * @param mobileNo
     */
    public void sendVerificationCode(String mobileNo){
        if(mobileNo.isEmpty()){
            view4.showToast("请输入手机号码");
        }else if(! CommonUtils.isPhoneNumber(mobileNo)){
            view4.showToast("手机号码格式不正确，请确认后重新输入");
        }else{
            view4.setVerifyCodeEnabled(false);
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
        if(mobileNo.isEmpty()){
            view4.showToast("请输入手机号码");
        }else if(! CommonUtils.isPhoneNumber(mobileNo)){
            view4.showToast("手机号码格式不正确，请确认后重新输入");
        }else if(code.isEmpty()||!verifyCode.equals(code)){
            view4.showToast("验证码不正确,请确认后重新输入");
        }else if(newPwd.isEmpty()){
            view4.showToast("密码不能为空");
        }else if(!newPwd.equals(repeatPwd)){
            view4.showToast("两次输入的密码不匹配");
        }else{
            view4.setSubmitEnable(false);
            resetPassword(mobileNo,newPwd);
        }
    }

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
            view4.setVerifyCodeEnabled(true);

            view4.setVerifyCodeText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//时间间隔

            view4.setVerifyCodeText("重获验证码(" + millisUntilFinished / 1000 + ")");
        }
    }
}
