/*
 * Keeps one shared MediaPlayer for short sound effects, with a volume that onPause mutes and
 * onResume restores. play stops and releases any current player before creating a new one for the
 * chosen VSounds resource, so at most one effect plays at a time.
 */
package com.oblalio.marsus;

import android.content.Context;
import android.media.MediaPlayer;

public class Sounds {
	private static Sounds instance;

	/**
	 * Creates the instance on first call and starts it at full volume on both channels.
	 */
	public static Sounds getInstance() {
		if(instance==null)
		{

            instance = new Sounds();
            instance.rightVolume = 1f;
            instance.leftVolume = 1f;

		}
		return instance;
	}

	private MediaPlayer currentMediaPlayer;
	private float leftVolume;
	private float rightVolume;

	public void onResume() {
		leftVolume = 1f;
		rightVolume = 1f;
		if (currentMediaPlayer != null)
			currentMediaPlayer.setVolume(leftVolume, rightVolume);
	}

	public void onPause() {
		leftVolume = 0f;
		rightVolume = 0f;
		if (currentMediaPlayer != null)
			currentMediaPlayer.setVolume(leftVolume, rightVolume);
	}

	public void play(Context context, VSounds s) {
		stopPlayer();
		// The new player takes the current volumes, so a sound started while paused stays silent
		// until onResume.
		currentMediaPlayer = MediaPlayer.create(context, s.getSound());
		currentMediaPlayer.setVolume(leftVolume, rightVolume);
		currentMediaPlayer.setOnSeekCompleteListener(completeListener);
		currentMediaPlayer.start();
	}

	private void stopPlayer() {
		if (currentMediaPlayer != null) {
			currentMediaPlayer.stop();
			currentMediaPlayer.release();
			currentMediaPlayer = null;
		}
	}

	private MediaPlayer.OnSeekCompleteListener completeListener = new MediaPlayer.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete(MediaPlayer mp) {
		}
	};

	public enum VSounds {
		click(R.raw.click1);

		private int sound;

		private VSounds(int s) {
			this.sound = s;
		}

		public int getSound() {
			return sound;
		}

	}

	public void stop() {
		stopPlayer();
	}
}
