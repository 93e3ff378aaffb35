package com.brivevik;

/**
 * Holds the sound effects and music volumes, each from 0 to 100.
 */
public class Sound {

	private static Sound instance;

	private int soundV = 100;
	private int musicV = 100;

	public static Sound getInstance() {
		if (instance == null) {
			instance = new Sound();
		}
		return instance;
	}

	public int getSoundV() {
		return soundV;
	}

	public void setSoundV(int soundV) {
		this.soundV = soundV;
	}

	public int getMusicV() {
		return musicV;
	}

	public void setMusicV(int musicV) {
		this.musicV = musicV;
	}
}
