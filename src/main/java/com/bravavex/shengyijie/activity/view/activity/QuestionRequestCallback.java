/*
 * Handles the reply to the question request. When code is "200", Gson turns msg into the
 * activity's question list, and the shared static answers list is rebuilt to match it.
 * currentIndex is then reset and the first question is shown. Any other code and any parse error
 * end in the same failure toast.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.bean.SYTestAnswerBean;

import data.TestQuestionData;

import java.util.List;

import org.json.JSONObject;

/**
 * Reply to POST mobile_syj_mine/getTestQuestions {device_type} → {code:"200",msg:[TestQuestionData]}:
 * keeps the questions, starts one empty answer per question in question order and shows the first.
 */
class QuestionRequestCallback implements ApiClient.ResultCallback {
    /**
     * The context is used only for the failure toast.
     */
    final Context context;
    final BusinessTestQuestionActivity activity;

    QuestionRequestCallback(Context context, BusinessTestQuestionActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void resultData(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if ("200".equals(json.getString("code"))) {
                activity.questions = new Gson().fromJson(json.getJSONArray("msg").toString(),
                        new TypeToken<List<TestQuestionData>>() {
                        }.getType());
                // Answers from an earlier run are dropped, so answers and questions have the same
                // length, which showQuestion needs at each index.
                BusinessTestQuestionActivity.answers.clear();
                for (TestQuestionData question : activity.questions) {
                    // Each answer starts from its question's value and an empty string.
                    BusinessTestQuestionActivity.answers.add(new SYTestAnswerBean(question.question_value, ""));
                }
                // currentIndex is static and may still hold a value from an earlier visit.
                BusinessTestQuestionActivity.currentIndex = 0;
                activity.showQuestion();
                // Returning here skips the toast, which is reached only for a non-200 code or an
                // exception.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(context, "获取测评题目失败", Toast.LENGTH_SHORT).show();
    }
}
