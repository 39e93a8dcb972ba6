/*
 * Plays short sounds by name: loadSound loads a raw resource into a SoundPool and stores its sound
 * id under a name, play starts that sound and records the stream it got, and stop ends the stream
 * last started under that name.
 */
package com.bravavex.shengyijie.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/** Short sounds of the shake screens, loaded from raw resources under a name, played and stopped by it. */
public class SoundPlayer {
	private final Context context;
	/**
	 * At most two streams sound at once, on the music stream.
	 */
	private final SoundPool pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	private final Map<String, Integer> sounds = new HashMap<String, Integer>();
	private final Map<String, Integer> streams = new HashMap<String, Integer>();

	public SoundPlayer(Context context) {
		this.context = context;
	}

	public void loadSound(String name, int rawId) {
		sounds.put(name, pool.load(context, rawId, 1));
	}

	public void play(String name) {
		Integer sound = sounds.get(name);
		if (sound != null) {
			// Only the latest stream per name is kept, so stop halts just the most recent play.
			streams.put(name, pool.play(sound, 1, 1, 0, 0, 1));
		}
	}

	public void stop(String name) {
		Integer stream = streams.remove(name);
		if (stream != null) {
			pool.stop(stream);
		}
	}
}
