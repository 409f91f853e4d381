/*
 * Holds one static SoundPool with five clips and plays them by code. init must run before
 * playSound, because the pool starts as null. playSound maps each SOUND_* constant to its loaded
 * id and plays it at the current music-stream volume. A code outside the five constants plays
 * nothing.
 */
package com.bradarel.games.winmine;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {

	private static SoundPool soundPool = null;
	public static int isMute = 1;

	private static int soundWin = -1;
	private static int soundLost = -1;
	private static int soundClick = -1;
	private static int soundRight = -1;
	private static int soundBtClick = -1;

	private static float maxv = 1.0f;
	private static float currentv = 1.0f;

	public static final int SOUND_WIN = 0;
	public static final int SOUND_LOST = 1;
	public static final int SOUND_CLICK = 2;
	public static final int SOUND_RIGHT = 3;
	public static final int SOUND_BT_CLICK = 4;

	public static void init(Context context) {
		// The pool of an earlier init is let go before it is replaced.
		if (soundPool != null) {
			soundPool.release();
		}
		// The pool allows at most 10 streams at once on the music stream, and each clip below is
		// loaded with priority 0.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		soundWin = soundPool.load(context, R.raw.win, 0);
		soundLost = soundPool.load(context, R.raw.lost, 0);
		soundClick = soundPool.load(context, R.raw.click, 0);
		soundRight = soundPool.load(context, R.raw.right, 0);
		soundBtClick = soundPool.load(context, R.raw.bt_click, 0);
	}

	public static void getCurrentVolume(Activity context) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		currentv = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		currentv = currentv / maxv;
	}	

	public static void playSound(int sound, Activity context) {
		// Sound plays while isMute is zero or more, which includes its starting value of 1; a
		// negative value silences it.
		if (isMute >= 0) {
			getCurrentVolume(context);
			switch (sound) {
			case SOUND_WIN:
				// The same volume goes to both channels, with priority 0, no loop and normal rate
				// 1f.
				soundPool.play(soundWin, currentv, currentv, 0, 0, 1f);
				break;
			case SOUND_LOST:
				soundPool.play(soundLost, currentv, currentv, 0, 0, 1f);
				break;
			case SOUND_CLICK:
				soundPool.play(soundClick, currentv, currentv, 0, 0, 1f);
				break;
			case SOUND_RIGHT:
				soundPool.play(soundRight, currentv, currentv, 0, 0, 1f);
				break;
			case SOUND_BT_CLICK:
				soundPool.play(soundBtClick, currentv, currentv, 0, 0, 1f);
				break;
			}
		}
	}
}
