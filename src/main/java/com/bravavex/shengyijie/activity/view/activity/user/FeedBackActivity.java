/*
 * Lets the user type feedback and send it with the title bar's right-hand "提交" button. Non-empty
 * text is posted with the user id, and the screen closes only when the server answers code "200".
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * Text field read each time the submit button is tapped.
     */
    EditText mContextView;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleView.setText("意见反馈");
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("提交");
        mContextView = (EditText) findViewById(R.id.feedback_content);

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String content = mContextView.getText().toString();
                // Empty input only shows a prompt toast; no request is sent.
                if(!CommonUtils.isEmpty(content)){
                    submit(content);
                }else {
                    showToast(myContext, "请留下您的宝贵意见！");
                }
            }
        });
    }

    /**
     * Posts user_id and feedback_message as form fields; the loading dialog is closed in the
     * callback whatever the outcome.
     */
    final void submit(String content) {
        showDialog(myContext, getResources().getString(R.string.loading));

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", MyApplication.getInstance().getPrefsStore().getUserId());
        params.put("feedback_message", content);
        ApiClient.getInstance().postFormChecked(myContext, "mobile_user/sendFeedback", params, new ApiClient.ResultCallback() {
            @Override
            public void resultData(String result) {
                closeDialog();
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        if("200".equals(code)){
                            showToast(myContext, "谢谢您提出的宝贵意见!");
                            // Finishing only here keeps the typed text on screen after a failed
                            // send so it can be resent.
                            finish();
                        }else {
                            // Non-200 replies show the server's msg text as the toast; a null
                            // result or unparsable JSON shows nothing.
                            showToast(myContext, ""+object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
