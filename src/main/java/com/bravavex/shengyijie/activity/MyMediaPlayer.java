/*
 * Plays the video whose address arrives in the intent extra "video_url" in a MyVideoPlayer with a
 * standard MediaController, and closes when playback ends. onCreate must read the extra and set
 * the layout before resetPosition looks up the views and gives the player the address. finish and
 * onCompletion both set result 1001, so the caller gets that code whether the user backs out or
 * the video runs to its end.
 */
package com.bravavex.shengyijie.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.MediaController;

import business.street.project.widget.MyVideoPlayer;

import com.bravavex.shengyijie.R;

public class MyMediaPlayer extends BaseActivity implements MediaPlayer.OnCompletionListener {
	
	private String videoUrl="";
	MyVideoPlayer videoPlayer;
	LinearLayout progressLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoUrl = getIntent().getStringExtra("video_url");
		Log.v("video_url", videoUrl);
		setContentView(R.layout.media_layout);
		resetPosition();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("播放视频");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.b("播放视频");
	}
	
	private void resetPosition() {
		videoPlayer = (MyVideoPlayer) findViewById(R.id.mMedia);
		progressLayout = (LinearLayout) findViewById(R.id.progress);
		videoPlayer.setVideoURI(Uri.parse(videoUrl));
		MediaController mediaController = new MediaController(this);
		// Anchoring to the player places the controller bar relative to the video view.
		mediaController.setAnchorView(videoPlayer);
		videoPlayer.setMediaController(mediaController);
		videoPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
		videoPlayer.setOnCompletionListener(this);
	}

	@Override
	public void finish() {
		// Overriding finish puts result 1001 on every exit path, including the back button, which
		// ends up here.
		setResult(1001);
		super.finish();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setResult(1001);
		finish();
	}
}
