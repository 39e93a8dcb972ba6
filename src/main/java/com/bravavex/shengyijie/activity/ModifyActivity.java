/*
 * Edits one field of the user's profile, chosen by the int extra "TYPE" (the values listed on the
 * type field). onCreate reads the type, finds the views and wires the listeners, then sets the
 * title, the keyboard type and, for a mobile change, the verification row. Pressing submit checks
 * the network and runs validateInput, which fills the shared params list and inputText. It then
 * executes a request whose callback, on status 0, writes inputText to UserPrefs and closes with
 * RESULT_OK. For a mobile change a code must be requested first: the code from that response is
 * kept in verifyCode, and a 60 second countdown blocks a new request.
 */
package com.bravavex.shengyijie.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.NetworkUtil;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ModifyActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    private TextView submitButton;
    private LinearLayout verifyLayout;
    EditText inputEdit;
    EditText verifyCodeEdit;
    ImageView deleteButton;
    ImageView deleteVerifyButton;
    TextView verifyCodeButton;
    
    int type = 0;//1-姓名，2-手机，3-所在地，4-QQ，5-邮箱
    /**
     * Request parameters rebuilt by validateInput on each successful check: user_id plus one
     * field, and for a mobile change also verification_code. They are left as they were when
     * validation fails.
     */
    List<BasicNameValuePair> params;
    /**
     * Text captured by validateInput at submit time. saveAndFinish stores this value, so edits
     * made while the request is pending do not change what is saved.
     */
    String inputText;
    /**
     * Code taken from the "code" entry of a successful send-code response. It is null until then,
     * which makes mobile validation fail.
     */
    String verifyCode;
    
    /**
     * Shows the clear icon for the main input only while it holds text. onTextChanged receives the
     * full new text, so length 0 means the field is now empty.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable arg0) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1,
                int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int start, int arg2,
                int count) {
            if (arg0.length() > 0) deleteButton.setVisibility(View.VISIBLE);
            else {
                deleteButton.setVisibility(View.GONE);
            }
        }
    };
    
    /**
     * Applies the same show-or-hide rule as inputWatcher to the verification code field and its
     * clear icon.
     */
    private TextWatcher verifyWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable arg0) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1,
                int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int start, int arg2,
                int count) {
            if (arg0.length() > 0) deleteVerifyButton.setVisibility(View.VISIBLE);
            else {
                deleteVerifyButton.setVisibility(View.GONE);
            }
        }
    };
    
    /**
     * The server description is always toasted. Only status 0 stores the code and locks the
     * button; any other status leaves the button enabled so the user can ask again.
     */
    private ResponseCallback<HttpRes> sendCodeCallback = new ResponseCallback<HttpRes>(this) {
        @Override
        public void success(HttpRes res) {
            ToastUtil.show(res.desc);
            if (res.status == 0) {
                verifyCode = res.datas.get("code");
                verifyCodeButton.setEnabled(false);
                verifyCodeButton.setBackgroundResource(R.drawable.bota);
                // Runs 60000 ms in total with 1000 ms ticks; the timer's onFinish re-enables the
                // button.
                VerifyCodeTimer timer = new VerifyCodeTimer(60 * 1000, 1000);
                timer.start();
            }
        }
    };
    
    /**
     * Used for types 1, 3, 4 and 5. On status 0 the value is saved locally and the screen closes;
     * otherwise only the server description is shown.
     */
    private ResponseCallback<HttpRes> submitCallback = new ResponseCallback<HttpRes>(this) {
        @Override
        public void success(HttpRes res) {
            ToastUtil.show(res.desc);
            if (res.status == 0) {
                saveAndFinish();
            }
        }
    };
    
    /**
     * Used only for type 2 and behaves the same as submitCallback.
     */
    private ResponseCallback<HttpRes> submitVerifyCallback = new ResponseCallback<HttpRes>(this) {
        @Override
        public void success(HttpRes res) {
            ToastUtil.show(res.desc);
            if (res.status == 0) {
                saveAndFinish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_layout);
        // A missing extra gives 0, which no case of initTitle, validateInput or saveAndFinish
        // handles, so submit then never sends a request.
        type = getIntent().getIntExtra("TYPE", 0);
        initViews();
        initListeners();
        // initTitle must follow initViews because it changes titleView, inputEdit and
        // verifyLayout.
        initTitle();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        com.d.a.f.a("修改个人信息");
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        com.d.a.f.b("修改个人信息");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.delete:
            inputEdit.setText("");
            break;
        case R.id.delete_verify_code:
            verifyCodeEdit.setText("");
            break;
        case R.id.submit:
            // Validation runs only when the network is available, so no input error is toasted
            // while offline.
            if (NetworkUtil.isNetworkAvailable()) {
                if (validateInput()) {
                    // Type 2 goes through submitVerifyCallback. The params for either request were
                    // just rebuilt by validateInput.
                    if (type == 2) {
                        executeRequest(submitVerifyCallback);
                    } else {
                        executeRequest(submitCallback);
                    }
                }
            } else {
                ToastUtil.show("请检查网络");
            }
            break;
        case R.id.text_verify_code:
            // A code is requested only for a non-empty number that passes StringUtil.isMobile.
            // This check reads the field directly, not inputText.
            if (!inputEdit.getText().toString().isEmpty() && StringUtil.isMobile(inputEdit.getText().toString())) {
                executeRequest(sendCodeCallback);
            } else {
                ToastUtil.show("手机号格式不正确,请确认后重新输入");
            }
            break;
        }
    }
    
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        submitButton = (TextView) findViewById(R.id.submit);
        verifyLayout = (LinearLayout) findViewById(R.id.ll_verifycode);
        inputEdit = (EditText) findViewById(R.id.edittext);
        verifyCodeEdit = (EditText) findViewById(R.id.edit_verify_code);
        verifyCodeButton = (TextView) findViewById(R.id.text_verify_code);
        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteVerifyButton = (ImageView) findViewById(R.id.delete_verify_code);
    }
    
    private void initListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deleteVerifyButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(inputWatcher);
        verifyCodeEdit.addTextChangedListener(verifyWatcher);
    }
    
    /**
     * Adapts the form to the type. Only type 2 shows the verification row, so the code field is
     * unused for the other types; an unknown type keeps the layout defaults.
     */
    private void initTitle() {
        switch (type) {
        case 1://姓名
            titleView.setText("修改姓名");
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            break;
        case 2://手机
            titleView.setText("修改手机号");
            inputEdit.setHint("输入您的手机号");
            inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            Drawable drawable = getResources().getDrawable(R.drawable.login_avatar);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            inputEdit.setCompoundDrawables(drawable, null, null, null);
            verifyLayout.setVisibility(View.VISIBLE);
            break;
        case 3://所在地
            titleView.setText("修改所在地");
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            break;
        case 4://qq
            titleView.setText("修改QQ号");
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            break;
        case 5://邮箱
            titleView.setText("修改邮箱");
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            break;
        default:
            break;
        }
    }
    
    /**
     * Copies the input into inputText and checks it for the current type, toasting the first
     * problem found. Each failing check breaks out with flag still false; only a full pass
     * rebuilds params and returns true.
     */
    private boolean validateInput() {
        boolean flag = false;
        inputText = inputEdit.getText().toString();
        switch (type) {
        case 1:
            if (inputText.isEmpty()) {
                ToastUtil.show("请输入姓名");
                break;
            }
            // Length counts chars, so three Chinese characters give 3 and pass, while one
            // character or five fail.
            if (inputText.length() < 2 || inputText.length() > 4) {
                ToastUtil.show("姓名为2-4个汉字字符");
                break;
            }
            if (!StringUtil.isChinese(inputText)) {
                ToastUtil.show("姓名为2-4个汉字字符");
                break;
            }
            params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("user_id", UserPrefs.getUserId(this)));
            params.add(new BasicNameValuePair("user_name", inputEdit.getText().toString()));
            flag = true;
            break;
        case 2:
            if (inputText.isEmpty()) {
                ToastUtil.show("请输入手机号");
                break;
            }
            if (!StringUtil.isMobile(inputText)) {
                ToastUtil.show("手机号格式不正确,请确认后重新输入");
                break;
            }
            if (verifyCodeEdit.getText().toString().isEmpty()) {
                ToastUtil.show("请输入验证码");
                break;
            }
            // The entered code must equal the stored verifyCode exactly. If no code has been
            // requested yet, verifyCode is null and this check fails.
            if (verifyCode == null || !verifyCode.equals(verifyCodeEdit.getText().toString())) {
                ToastUtil.show("验证码不正确,请确认后重新输入");
                break;
            }
            params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("user_id", UserPrefs.getUserId(this)));
            params.add(new BasicNameValuePair("user_mobile_no", inputText));
            params.add(new BasicNameValuePair("verification_code", verifyCode));
            flag = true;
            break;
        case 3:
            if (inputText.isEmpty()) {
                ToastUtil.show("请输入所在地");
                break;
            }
            if (!inputText.matches("^[\u4e00-\u9fa5]*")) {
                ToastUtil.show("请重新输入");
                break;
            }
            params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("user_id", UserPrefs.getUserId(this)));
            params.add(new BasicNameValuePair("user_city", inputEdit.getText().toString()));
            flag = true;
            break;
        case 4:
            if (inputText.isEmpty()) {
                ToastUtil.show("请输入QQ号");
                break;
            }
            if (!StringUtil.isQQ(inputText)) {
                ToastUtil.show("请重新输入");
                break;
            }
            params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("user_id", UserPrefs.getUserId(this)));
            params.add(new BasicNameValuePair("user_qq", inputEdit.getText().toString()));
            flag = true;
            break;
        case 5:
            if (inputText.isEmpty()) {
                ToastUtil.show("请输入邮箱");
                break;
            }
            if (!StringUtil.isEmail(inputText)) {
                ToastUtil.show("邮箱格式不正确，请确认后重新输入");
                break;
            }
            params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("user_id", UserPrefs.getUserId(this)));
            params.add(new BasicNameValuePair("user_email", inputEdit.getText().toString()));
            flag = true;
            break;
        default:
            break;
        }
        return flag;
    }
    
    /**
     * Writes inputText to the UserPrefs entry for the current type, then reports RESULT_OK to the
     * caller and closes. Type 0 saves nothing but still returns RESULT_OK.
     */
    final void saveAndFinish() {
        switch (type) {
            case 1:
                UserPrefs.saveUserName(this, inputText);
                break;
            case 2:
                UserPrefs.saveMobile(this, inputText);
                break;
            case 3:
                UserPrefs.saveCity(this, inputText);
                break;
            case 4:
                UserPrefs.saveQQ(this, inputText);
                break;
            case 5:
                UserPrefs.saveEmail(this, inputText);
                break;
            default:
                break;
        }
        setResult(RESULT_OK);
        finish();
    }
    
    /**
     * Countdown shown on the verification button. It changes the activity's views directly and is
     * started only from sendCodeCallback.
     */
    class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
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
            // Shows whole seconds left, rounded down: 59999 ms shows 59 and 1500 ms shows 1.
            verifyCodeButton.setText("重获验证码(" + millisUntilFinished / 1000 + ")");
        }
        
    }

}
