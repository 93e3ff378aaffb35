/*
 * Tests View360's drag and auto-spin by drawing the view and finding which of its four frames
 * appears. shown() draws onto a small bitmap and compares one pixel with each decoded frame.
 * Touches are sent as MotionEvents with only the x coordinate changing. A drag of three pixels
 * turns one frame. The frame index wraps around both ways.
 */
package com.brivevik;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.renvilor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class View360Test {
	/** Four frames of distinct colours, three pixels of drag each. */
	private final int[] frames = { R.drawable.s0, R.drawable.s1, R.drawable.s2, R.drawable.s3 };
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final View360 view = new View360(activity, frames);

	/** The frame that the view draws now. */
	private int shown() {
		// The bitmap only needs to cover pixel (1,1); the frames differ there by colour.
		Bitmap screen = Bitmap.createBitmap(16, 24, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		for (int i = 0; i < frames.length; i++) {
			Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), frames[i]);
			// One pixel is enough because each frame has its own colour.
			if (frame.getPixel(1, 1) == screen.getPixel(1, 1)) {
				return i;
			}
		}
		// -1 means the drawn pixel matches no frame.
		return -1;
	}

	private void touch(int action, float x) {
		// The arguments are down time, event time, action, x, y and meta state; y stays 10.
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
	}

	@Test
	public void dragTurnsTheFramesEitherWayAndWraps() {
		assertEquals(0, shown());
		touch(MotionEvent.ACTION_DOWN, 100);
		// Moving 3 px left turns forward one frame, from 0 to 1.
		touch(MotionEvent.ACTION_MOVE, 97);
		assertEquals(1, shown());
		touch(MotionEvent.ACTION_MOVE, 100);
		assertEquals(0, shown());
		touch(MotionEvent.ACTION_MOVE, 103);
		// Moving 3 px right from frame 0 wraps back to frame 3.
		assertEquals(3, shown());
		// 63 px is 21 steps of 3 back from frame 3, and (3 - 21) mod 4 is 2.
		touch(MotionEvent.ACTION_MOVE, 166); // 63 to the right: five turns and one frame more
		assertEquals(2, shown());
		touch(MotionEvent.ACTION_MOVE, 85); // 81 to the left: six turns and one frame more
		assertEquals(1, shown());
		touch(MotionEvent.ACTION_UP, 0);
		// After ACTION_UP, a move turns nothing until the next ACTION_DOWN.
		touch(MotionEvent.ACTION_MOVE, 200);
		assertEquals(1, shown());
	}

	@Test
	public void autoRoundSpinsUntilTheNextTouch() {
		// Here the spin moves forward only as the view is drawn, starting at 0 and counting down
		// through 3.
		view.autoRound();
		assertEquals(0, shown());
		assertEquals(3, shown());
		shown();
		shown();
		assertEquals(2, shown());
		touch(MotionEvent.ACTION_DOWN, 100);
		// A touch stops the spin, so the next six draws all show the same frame.
		int stopped = shown();
		for (int i = 0; i < 6; i++) {
			assertEquals(stopped, shown());
		}
	}
}
