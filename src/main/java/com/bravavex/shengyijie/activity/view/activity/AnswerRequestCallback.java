package com.bravavex.shengyijie.activity.view.activity;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.user.NewBusinessTestResultActivity;

import data.TestResultData;

import org.json.JSONObject;

/**
 * Reply to POST mobile_syj_mine/submitTest {device_type,user_id,test_answer} →
 * {code:"200",msg:TestResultData}: opens the short result with the result and its JSON, and closes
 * the questions. Otherwise the server's msg is shown and the last question stays, so choosing an
 * item sends the answers again.
 */
class AnswerRequestCallback implements ApiClient.ResultCallback {
    final Context context;
    final BusinessTestQuestionActivity activity;

    AnswerRequestCallback(Context context, BusinessTestQuestionActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void resultData(String result) {
        activity.closeDialog();
        String message = "提交测评失败";
        try {
            JSONObject json = new JSONObject(result);
            if ("200".equals(json.getString("code"))) {
                String msg = json.getJSONObject("msg").toString();
                BusinessTestQuestionActivity.currentIndex = 0;
                NewBusinessTestResultActivity.actionStart(context, new Gson().fromJson(msg, TestResultData.class), msg);
                activity.finish();
                return;
            }
            message = json.optString("msg", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BusinessTestQuestionActivity.currentIndex--;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
