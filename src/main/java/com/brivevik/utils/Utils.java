package com.brivevik.utils;

import android.media.MediaPlayer;

import java.util.Random;

public class Utils {

	/**
	 * The one Random that the game objects share.
	 */
	public static final Random random = new Random();

	/**
	 * Starts the player unless it is already playing, so a sound is not restarted mid-way.
	 */
	public static void playSound(MediaPlayer mp) {
		if (!mp.isPlaying()) {
			mp.start();
		}
	}
}
