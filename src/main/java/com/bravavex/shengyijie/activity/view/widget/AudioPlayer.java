package com.bravavex.shengyijie.activity.view.widget;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Streams one audio URL with MediaPlayer behind a single play control. play() toggles between
 * playing and paused; the icon is marked selected while playing, so a selector drawable can show
 * the state.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	/** Shortest gap between two accepted taps on the control. */
	private static final long OPERATE_INTERVAL = 1000;

	private ImageView icon;
	private Activity activity;
	private MediaPlayer player;
	private String url;
	private boolean prepared;
	/** Set by suspend() when it paused a playing track, so resume() knows to restart it. */
	private boolean suspended;
	private long lastOperateTime;

	public AudioPlayer(ImageView icon, Activity activity) {
		this.icon = icon;
		this.activity = activity;
	}

	/**
	 * False when the previous accepted tap was less than a second ago.
	 */
	public boolean canOperate() {
		long now = SystemClock.elapsedRealtime();
		if (lastOperateTime != 0 && now - lastOperateTime < OPERATE_INTERVAL) {
			return false;
		}
		lastOperateTime = now;
		return true;
	}

	/**
	 * Starts the URL, or pauses / continues it when it is the one already loaded.
	 */
	public void play(String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		if (player != null && url.equals(this.url)) {
			// Still preparing: it starts by itself once ready.
			if (prepared) {
				if (player.isPlaying()) {
					player.pause();
				} else {
					player.start();
				}
				updateIcon();
			}
			return;
		}
		release();
		this.url = url;
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			player.setDataSource(url);
			player.prepareAsync();
		} catch (IOException | RuntimeException e) {
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/**
	 * Pauses playback; false when nothing was playing.
	 */
	public boolean pause() {
		if (!isPlaying()) {
			return false;
		}
		player.pause();
		updateIcon();
		return true;
	}

	/**
	 * Pauses for another screen (the video player); resume() continues afterwards.
	 */
	public void suspend() {
		suspended = pause();
	}

	public void resume() {
		if (suspended && player != null && prepared) {
			player.start();
			updateIcon();
		}
		suspended = false;
	}

	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		url = null;
		prepared = false;
		suspended = false;
		updateIcon();
	}

	public boolean isPlaying() {
		return player != null && prepared && player.isPlaying();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
		updateIcon();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Stays prepared, so the next play() starts the track again from the beginning.
		updateIcon();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		release();
		Toast.makeText(activity, "音频播放失败", Toast.LENGTH_SHORT).show();
		return true;
	}

	private void updateIcon() {
		if (icon != null) {
			icon.setSelected(isPlaying());
		}
	}
}
