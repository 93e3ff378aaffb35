/*
 * Shows three instruction images one at a time, each with a fade, and advances on every tap. After
 * the third image, the next tap returns to MainMenu. playing counts taps, and lock ignores taps
 * while a fade runs. Shared background music is started if it is silent, paused in onPause and
 * resumed in onResume.
 */
package com.renvilor.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renvilor.Marineaverngers;
import com.renvilor.R;

public class Instruction extends Activity {
	private View i1,i2,i3;
	/**
	 * True from the start of a fade until onAnimationEnd, so taps during a fade are ignored.
	 */
	private boolean lock;
	/**
	 * 0 shows i1, 1 shows i2, 2 shows i3, and 3 leaves the screen.
	 */
	private int playing;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instruction);
		i1=findViewById(R.id.imageView1);
		i2=findViewById(R.id.imageView3);
		i3=findViewById(R.id.imageView4);
        // The check keeps a track that is already playing from restarting when arriving from
        // another screen.
        if(!Marineaverngers.getInstance().getBGSound(this).isPlaying()){
        	Marineaverngers.getInstance().getBGSound(this).setLooping(true);
        	Marineaverngers.getInstance().getBGSound(this).start();
        }
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	private void startAnimation(View v){
		lock=true;
		// The other two images are hidden, so only v is shown.
		if(v!=i1)
			i1.setVisibility(View.GONE);
		if(v!=i2)
			i2.setVisibility(View.GONE);
		if(v!=i3)
			i3.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
		Animation anim=AnimationUtils.loadAnimation(Instruction.this, R.anim.fade);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				lock=false;
			}
		});
		v.startAnimation(anim);
	}
	@Override
	public void onPause() {
		super.onPause();
		Marineaverngers.getInstance().getBGSound(this).pause();
	}
	@Override
	public void onResume() {
		super.onResume();
		Marineaverngers.getInstance().getBGSound(this).start();
		// The first image is replayed only while no tap has advanced; later resumes leave the
		// current image alone.
		if(playing==0){
			startAnimation(i1);
		}
	}
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN && !lock){
			playing++;
			switch(playing){
			case 1:
				startAnimation(i2);
				break;
			case 2:
				startAnimation(i3);
				break;
			case 3:
				// The third tap fakes a back press to reuse the navigation in onKeyDown.
				onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				break;			
			}
		}
		return super.onTouchEvent(event);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back opens a new MainMenu and finishes this screen instead of just popping it.
			Intent in=new Intent(this, MainMenu.class);
			startActivity(in);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
