/*
 * Collects a message about one project, typed text or a press-and-hold voice note, with a name and
 * phone number, and posts it. Pressing the talk button runs toggleVoiceRecord, which starts
 * VoiceRecorder and a timer thread that updates the static recordSeconds. The button then turns
 * unclickable, so the rest of the gesture reaches onTouchEvent, which ends the recording through
 * handleTouchState. A kept recording is announced by handler message 1, which swaps the text box
 * for a playback row. The static recordState is shared by the timer thread and the UI thread, and
 * finish returns the outcome with result code 10004.
 */
package com.bravavex.shengyijie.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bravavex.shengyijie.application.MyApplication;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.common.AppState;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.bravavex.shengyijie.util.VoiceRecorder;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留言
 */
public class ProjectLeaveWordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by ViewUtils.inject in onCreate from the annotated ids; these fields are null until
     * then.
     */
    @ViewInject(R.id.tv_business)
    private TextView titleText;
    @ViewInject(R.id.leave_dialog)
    LinearLayout leaveDialog;
    @ViewInject(R.id.leave_word_iv)
    ImageView leaveWordIcon;
    @ViewInject(R.id.leave_word_success_iv)
    ImageView leaveSuccessIcon;
    @ViewInject(R.id.leave_word_tv)
    TextView leaveWordText;
    @ViewInject(R.id.rl_talk_rl)
            RelativeLayout testRelaTv;

    /**
     * Animation behind leaveSuccessIcon; it is stopped on every release or slide-away of the talk
     * button.
     */
    AnimationDrawable successIconAnim;

    /**
     * Static, so every instance shares it; it is true only between starting playback in the
     * talkLayout click and a pause, a completion or onDestroy.
     */
    static boolean isPlaying = false;
    // 最大录制时间
    static int maxRecordSeconds = 60;
    /**
     * A release with recordSeconds below this value throws the recording away and shows the
     * too-short toast.
     */
    private static int minRecordSeconds = 1;
    /**
     * toggleVoiceRecord moves recordState from IDLE to RECORDING. A release, a slide-away or the
     * time limit moves it from RECORDING to RECORDED. It goes back to IDLE when the recording is
     * too short or the recorder fails to start.
     */
    static int STATE_IDLE = 0;
    static int STATE_RECORDING = 1;
    static int STATE_RECORDED = 2;
    /**
     * Static, written on the UI thread while the timer thread polls it, so it outlives a single
     * screen; onDestroy sets it back to IDLE if a recording is still running.
     */
    static int recordState = STATE_IDLE;
    // 录制时间
    static float recordSeconds = 0;
    static double recordTime = 0;
    VoiceRecorder recorder;
    MediaPlayer mediaPlayer;
    /**
     * The timer loop runs only while this field still points at its own thread, so replacing or
     * nulling the field ends the loop at its next check.
     */
    private Thread recordThread;

    @ViewInject(R.id.talk_tv)
    TextView talkText;
    RelativeLayout talkButton;
    AnimationDrawable talkIconAnim;
    private ImageView talkIcon;
    RelativeLayout talkLayout;
    CharSequence hintText;
    EditText contentEdit;
    TextView talkTime;
    private EditText nameEdit, phoneEdit;
    Dialog dialog;
    int recordCount, recordAttempts;
    String name;
    String phone;
    String projectId;
    private TextView submitView;
    private TextView backView;

    /**
     * Sent as the message body and returned to the caller; a voice note makes submitLeaveWord
     * replace it with a fixed sentence.
     */
    String leaveContent = "";
    boolean isApply = false;
    /**
     * True while a finished voice note is shown in the playback row; it gates playback and
     * switches submit to the fixed sentence.
     */
    boolean interested = false;
    /**
     * True when any message exists, typed text or a voice note; toggleVoiceRecord uses it to
     * choose between clearing that message and starting a new recording.
     */
    boolean hasRecording = false;
    /**
     * Holds the server msg after a successful submit and is empty otherwise.
     */
    String leaveInfo = "";

    boolean recordPending = false;
    /**
     * Last touch y, set back to -1 after each handled release or slide-away.
     */
    private float touchStartY = -1;
    /**
     * Armed by ACTION_DOWN on the talk button; while it is true, onTouchEvent handles release and
     * movement itself instead of passing them to the default handler.
     */
    boolean touchCancelled = false;
    /**
     * From the leavetype extra, default 0; only 1 selects the information_leave analytics event on
     * submit.
     */
    private int leaveType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_leave_word_new_layout);
        // Injection needs the layout from setContentView, and the following lines already use the
        // injected views.
        ViewUtils.inject(this);
        testRelaTv.setVisibility(View.GONE);
        titleText.setText("立即留言");
        // The cast requires the background of leaveSuccessIcon to be an AnimationDrawable.
        successIconAnim = (AnimationDrawable) leaveSuccessIcon.getBackground();

        initViews();
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectid");
        leaveType = intent.getIntExtra("leavetype", 0);

        // One player serves every playback through reset and is released in onDestroy.
        mediaPlayer = new MediaPlayer();
        AppState.pageIndex = 5;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.trackPage("项目留言");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.trackPage("项目留言");
    }

    @Override
    protected void onDestroy() {
        // Stopping an active recording and resetting the static state keeps the next screen from
        // starting in RECORDING; clearing recordThread also ends the timer loop.
        if (recordState == STATE_RECORDING) {
            recordState = STATE_IDLE;
            if (recorder != null) {
                recorder.stop();
            }
        }
        recordThread = null;
        mediaPlayer.release();
        isPlaying = false;
        super.onDestroy();
    }

    @OnClick(R.id.talk_close)
    public void talkClose(View v) {
        // Closing the voice bar deletes the recorded file and shows the text box again.
        recordPending = deleteVoiceFile();
        testRelaTv.setVisibility(View.GONE);
        contentEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the events that the unclickable talk button leaves unconsumed. ACTION_UP ends the
     * recording. ACTION_MOVE compares the touch y with the top of the button on screen and cancels
     * only when the finger is more than 20 pixels above it: with the top at 1500, y 1400 gives
     * -100 and cancels, while y 1490 gives -10 and keeps recording.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        if (!touchCancelled) {
            ret = super.onTouchEvent(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            handleTouchState(MotionEvent.ACTION_UP);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int[] location = new int[2];
            talkButton.getLocationOnScreen(location);
            int y = location[1];
            touchStartY = event.getY();
            if (touchStartY - y < -20) {
                handleTouchState(MotionEvent.ACTION_MOVE);
            }

        } else {
            ret = super.onTouchEvent(event);
        }
        return ret;
    }

    /**
     * ACTION_UP stops the recorder and keeps the file if it reached minRecordSeconds. ACTION_MOVE
     * deletes the file first, stops the recorder and never posts message 1, so nothing appears in
     * the playback row. Both restore the button and hide the recording dialog.
     */
    private void handleTouchState(int state) {
        if (state == MotionEvent.ACTION_UP) {
            talkButton.setBackgroundResource(R.drawable.leave_word_bg_02_01);
            talkText.setText("按住语音留言");
            leaveDialog.setVisibility(View.GONE);
            leaveSuccessIcon.setVisibility(View.GONE);
            successIconAnim.stop();
            if (recordState == STATE_RECORDING) {
                talkButton.setClickable(true);
                recordState = STATE_RECORDED;
                if (null == recorder) {
                    return;
                }
                recorder.stop();
                recordTime = 0;
                // The timer samples recordSeconds every 200 ms, so a release after 0.6 s reads
                // below 1, goes back to IDLE and only shows the toast.
                if (recordSeconds < minRecordSeconds) {
                    showTooShortToast();
                    recordState = STATE_IDLE;
                } else {
                    // Message 1 fills in the duration and shows the playback row.
                    handler.sendEmptyMessage(1);
                }
            }
        } else if (state == MotionEvent.ACTION_MOVE) {
            recordPending = deleteVoiceFile();
            talkButton.setBackgroundResource(R.drawable.leave_word_bg_02_01);
            talkText.setText("按住语音留言");
            leaveDialog.setVisibility(View.GONE);
            leaveSuccessIcon.setVisibility(View.GONE);
            successIconAnim.stop();
            if (recordState == STATE_RECORDING) {
                talkButton.setClickable(true);
                recordState = STATE_RECORDED;
                recorder.stop();
                recordTime = 0;
            }
        }
        // Disarming here returns later activity touch events to the default handler.
        touchStartY = -1;
        touchCancelled = false;
    }

    private void initViews(){
        backView = (TextView) findViewById(R.id.title_back);
        talkButton = (RelativeLayout) findViewById(R.id.talk);
        submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setVisibility(View.VISIBLE);
        talkLayout = (RelativeLayout) findViewById(R.id.rl_talk);
        talkIcon = (ImageView) findViewById(R.id.talk_icon);
        talkTime = (TextView) findViewById(R.id.talk_time);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        contentEdit = (EditText) findViewById(R.id.et_content);
        // The animation list becomes the image drawable, so getDrawable returns it for starting
        // and stopping during playback.
        talkIcon.setImageResource(R.anim.leaveword_voice);
        talkIconAnim = (AnimationDrawable) talkIcon.getDrawable();

        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // ACTION_DOWN arms touchCancelled, shows the recording dialog and calls toggleVoiceRecord.
        // Returning false while the button is unclickable lets the remaining events of the gesture
        // reach the onTouchEvent of the activity.
        talkButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchCancelled = true;
                    touchStartY = event.getY();
                    talkButton.setBackgroundResource(R.drawable.leave_word_bg_02_02);
                    talkText.setText("松开录制语音留言");
                    // 取消可点击状态，后续触摸事件交由Activity处理
                    talkButton.setClickable(false);
                    leaveDialog.setVisibility(View.VISIBLE);
                    toggleVoiceRecord();
                }
                return false;
            }
        });
        talkLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing unless a voice note is shown; a tap pauses a running playback or
                // otherwise restarts the file from the beginning.
                if (interested) {
                    if (isPlaying && mediaPlayer.isPlaying()) {// 正在播放
                        mediaPlayer.pause();
                        isPlaying = false;
                        talkIconAnim.stop();
                    } else {// 未播放
                        try {
                            // reset returns the player to its idle state, which setDataSource
                            // requires once the player has been used.
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(getVoicePath());
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            isPlaying = true;
                            talkIconAnim.start();
                            // Completion clears isPlaying and stops the icon animation, so the
                            // next tap starts over.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    isPlaying = false;
                                    talkIconAnim.stop();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any typed text counts as an existing message, so the next press of the talk
                // button clears it instead of recording.
                hasRecording = s.length() > 0;
            }
        });
        // Name and phone are prefilled only when a user id is stored.
        if (StringUtil.isNotEmpty(UserPrefs.getUserId(this))) {
            nameEdit.setText(UserPrefs.getUserName(this));
            phoneEdit.setText(UserPrefs.getUserPhone(this));
        }
    }

    /**
     * 返回时把留言结果交给上一级页面
     */
    @Override
    public void finish() {
        // Runs on every exit, back button or successful submit, so the caller always gets result
        // code 10004, with leaveInfo empty unless the server accepted the message.
        Intent intent = new Intent();
        intent.putExtra("leaveInfo", leaveInfo);
        intent.putExtra("isapply", isApply);
        intent.putExtra("leavecontent", leaveContent);
        setResult(10004, intent);
        super.finish();
    }

    /**
     * 删除录音文件，文件存在但删除失败时返回true
     */
    boolean deleteVoiceFile() {
        // Same file as getVoicePath. A missing file and a successful delete both return false.
        File mRecAudioFile = new File(Environment.getExternalStorageDirectory(), "my/voice.amr");
        if (mRecAudioFile.exists()) {
            if (!mRecAudioFile.delete()) {
                return true;
            }
        }
        return false;
    }

    //录音时间太短时Toast显示
    void showTooShortToast() {
        Toast toast = new Toast(this);
        LinearLayout toastView = new LinearLayout(this);
        toastView.setOrientation(LinearLayout.VERTICAL);
        toastView.setPadding(20, 20, 20, 20);
        ImageView imageCodeProject = new ImageView(this);
        imageCodeProject.setImageResource(R.drawable.voice_to_short);

        TextView textView = new TextView(this);
        textView.setText("时间太短   录音失败");
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        toastView.addView(imageCodeProject);
        toastView.addView(textView);
        toastView.setGravity(Gravity.CENTER);
        toastView.setBackgroundResource(R.drawable.record_bg);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, -20);
        toast.show();
        // Hides the recording dialog if it is still shown.
        if (leaveDialog.getVisibility() == View.VISIBLE) {
            leaveDialog.setVisibility(View.GONE);
            recordPending = false;
        }
    }

    /**
     * 录音文件路径
     */
    final String getVoicePath() {
        // Playback reads this path; it must name the same file that deleteVoiceFile removes.
        return (new File(Environment.getExternalStorageDirectory(), "my/voice.amr")).getAbsolutePath();
    }

    /**
     * 录音完成后显示语音留言
     */
    Handler handler = new Handler() {
        // The handler is created with the activity on the main thread, so message 1 sent from the
        // timer thread still updates views there. The time is cut to whole seconds: recordSeconds
        // 3.7 shows as 3 followed by a quote mark.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    talkTime.setText((int) recordSeconds + "\"");
                    talkLayout.setVisibility(View.VISIBLE);
                    contentEdit.setVisibility(View.GONE);
                    interested = true;
                    hasRecording = true;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 开启录音计时线程
     */
    void startRecordThread() {
        // The field is set before start, so an older loop sees it replaced and exits.
        recordThread = new Thread(recordRunnable);
        recordThread.start();
    }

    private Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is wall-clock milliseconds divided by 1000 as a float, so 2500 ms gives
            // 2.5; the loop checks every 200 ms.
            long startTime = System.currentTimeMillis();
            recordSeconds = 0;
            while (recordThread == Thread.currentThread() && recordState == STATE_RECORDING) {
                recordSeconds = (float) (System.currentTimeMillis() - startTime) / 1000;
                // Past maxRecordSeconds, for example at 60.2 s, the timer ends the recording
                // itself. It marks RECORDED first, so a later release no longer finds RECORDING
                // and does not stop the recorder again.
                if (recordSeconds > maxRecordSeconds) {
                    // 超过最大录制时间，自动结束录音
                    recordState = STATE_RECORDED;
                    recorder.stop();
                    handler.sendEmptyMessage(1);
                    break;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // An interrupt ends the timer without changing recordState.
                    break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_submit://提交留言
                submitLeaveWord();
                break;
            case R.id.talk://语音留言
                toggleVoiceRecord();
                break;
        }
    }

    /**
     * 提交留言
     */
    private void submitLeaveWord() {
        // The name must be non-blank and the phone must pass StringUtil.isValidPhone. A shown
        // voice note replaces any text with the fixed sentence, and the request built in
        // submitCallback carries only these text fields.
        if (leaveType == 1) {
            AnalyticsAgent.trackEvent(this, "information_leave");
        } else {
            AnalyticsAgent.trackEvent(this, "leave_submit");
        }
        phone = phoneEdit.getText().toString();
        name = nameEdit.getText().toString();
        leaveContent = contentEdit.getText().toString();
        if (StringUtil.isEmpty(name.trim())) {
            ToastUtil.showToast("请输入姓名！");
        } else if (!StringUtil.isValidPhone(phone)) {
            ToastUtil.showToast("请检查联系方式是否正确！");
        } else if (interested) {
            leaveContent = "我对此项目感兴趣，请与我联系";
            execute2(submitCallback);
        } else {
            System.out.println("提交文字留言");
            execute2(submitCallback);
        }
    }

    ResponseCallback<HttpRes> submitCallback = new ResponseCallback<HttpRes>(this) {
        @Override
        public HttpRes doInBackground(Object... params) {
            // Reads name, phone and leaveContent, which submitLeaveWord sets before execute2.
            return MyApplication.instance.api.submitLeaveWord(projectId, UserPrefs.getUserId(ProjectLeaveWordActivity.this), name, phone, leaveContent, "0");
        }

        @Override
        protected void onPostExecute(HttpRes result) {
            // Both the HTTP status and the code in the body must be 200; only then is msg kept for
            // the caller and the screen closed.
            if (result != null && result.getStateCode() == 200) {
                try {
                    JSONObject obj = new JSONObject(result.getJson());
                    if (obj.getInt("code") == 200) {
                        leaveInfo = obj.getString("msg");
                        ToastUtil.showToast("提交成功");
                        finish();
                    } else {
                        ToastUtil.showToast(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyApplication.appHelper.showRequestError();
                }
            } else {
                MyApplication.appHelper.showRequestError();
            }
        }
    };

    /**
     * 录制语音
     */
    final void toggleVoiceRecord() {
        // A press with no mounted external storage only shows a toast. When a message already
        // exists, the press clears it, either hiding the voice row and stopping playback or
        // emptying the text, and does not record. Otherwise the old file is deleted and a fresh
        // recorder and timer are started.
        recordPending = true;
        String state = Environment.getExternalStorageState();// 获取sdcard状态
        Log.v("sdcard", state);
        if (!state.equals(Environment.MEDIA_MOUNTED)) {// 判断手机sdcard是否可用
            ToastUtil.showToast("手机SDcard不可用");
            return;
        } else {
            if (hasRecording) {// 已有留言内容
                if (interested) {// 已有语音留言
                    talkLayout.setVisibility(View.GONE);
                    contentEdit.setVisibility(View.VISIBLE);
                    interested = false;
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        isPlaying = false;
                    }
                    if (talkIconAnim.isRunning()) {
                        talkIconAnim.stop();
                    }
                } else {
                    // Clearing the text also fires afterTextChanged, which sets hasRecording to
                    // false.
                    contentEdit.setText("");
                }
                hasRecording = false;
            } else {// 没有录音
                deleteVoiceFile();
                recorder = new VoiceRecorder("voice");// 实例化录音对象
                // Must be set before startRecordThread, because the timer loop exits at once
                // unless the state is RECORDING. The timer is not started if recorder.start() throws.
                recordState = STATE_RECORDING;// 开始录音状态
                try {
                    recorder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    recordState = STATE_IDLE;
                    return;
                } // 开始录音
                startRecordThread();// 开启线程，开始计时
            }
        }
    }

}
