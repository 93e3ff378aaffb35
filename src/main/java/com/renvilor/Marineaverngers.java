/*
 * Keeps one background MediaPlayer, built on first request from the raw bg resource at the saved
 * music volume, and hands out a lazily created static instance.
 */
package com.renvilor;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import com.brivevik.Sound;

public class Marineaverngers extends Application {
	private static Marineaverngers _instance;
	private MediaPlayer bgsound;
	public MediaPlayer getBGSound(Context con){
		if(bgsound==null)
		{
			// The music setting is divided by 100, so 50 becomes volume 0.5 on both channels.
			float volume = Sound.getInstance().getMusicV()	/ 100f;
			bgsound = MediaPlayer.create(con.getApplicationContext(),
					R.raw.bg);
		bgsound.setVolume(volume, volume);
		}
		return bgsound;
	}
	public static Marineaverngers getInstance() {
		if(_instance ==null){
			_instance = new Marineaverngers();
		}
		return _instance;
	}
 
}
