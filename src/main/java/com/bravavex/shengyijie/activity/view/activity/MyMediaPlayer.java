/*
 * Plays the video whose address arrives in the "video_url" extra, with a MediaController for
 * playback controls and a progress layout shown until the player is prepared. Playback starts on
 * its own once ready, and the screen closes itself when the video ends, reporting result 1001 to
 * its caller on every exit.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bravavex.shengyijie.activity.R;

public class MyMediaPlayer extends BaseActivity implements MediaPlayer.OnCompletionListener {

    VideoView mVideo;
    private String url = "";
    LinearLayout progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("video_url");
        Log.v("video_url", url);
        setContentView(R.layout.activity_media);
        initView();
    }

    @Override
    public void finish() {
        // Setting the result here covers every exit, including a back press, not only the end of
        // playback.
        setResult(1001);
        super.finish();
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleLayout.setVisibility(View.GONE);
        mVideo = (VideoView) findViewById(R.id.mMedia);
        progress = (LinearLayout) findViewById(R.id.progress);
        mVideo.setVideoURI(Uri.parse(url));
        MediaController controller = new MediaController(this);// 创建MediaController对象
        controller.setAnchorView(mVideo);// VideoView与MediaController建立关联
        mVideo.setMediaController(controller);
        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback has to wait for the URI to be prepared, so the progress layout is
                // hidden and start is called only here.
                progress.setVisibility(View.GONE);
                mVideo.start();
            }
        });
        // 设置播放完成监听事件
        mVideo.setOnCompletionListener(this);
    }

    /**
     * 视频结束已经跳转
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Closes the screen as soon as the video ends; finish then sets 1001 a second time.
        setResult(1001);
        finish();
    }

    private void initView1() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
  
}
