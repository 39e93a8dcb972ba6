package com.bravavex.shengyijie.activity.view.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

import java.util.Map;

/**
 * On the main thread, after an answer: shows the next question, or after the last one sends the
 * answers (POST mobile_syj_mine/submitTest) with the activity's answer callback.
 */
class QuestionHandler extends Handler {
    final BusinessTestQuestionActivity activity;

    QuestionHandler(BusinessTestQuestionActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        BusinessTestQuestionActivity.currentIndex++;
        if (BusinessTestQuestionActivity.currentIndex < activity.questions.size()) {
            activity.showQuestion();
            return;
        }
        activity.buildAnswersJson();
        // Not cancelable, so no other item is chosen while the answers are sent.
        activity.showDialog(activity, "提交中...", false);
        Map<String, Object> params = CommonUtils.buildDeviceParams();
        params.put("user_id", MyApplication.getInstance().getPrefsStore().getUserId());
        params.put("test_answer", activity.answersJson.toString());
        ApiClient.getInstance().postJson(activity, "mobile_syj_mine/submitTest", params, activity.answerCallback);
    }
}
