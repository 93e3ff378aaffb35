package com.renvilor.ui.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivevik.Record;
import com.brivevik.Sound;
import com.renvilor.Marineaverngers;
import com.renvilor.R;
import com.renvilor.ScreenTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class MainMenuTest extends ScreenTest {
	private MainMenu menu;

	@Before
	public void openMenu() {
		menu = Robolectric.buildActivity(MainMenu.class).setup().get();
	}

	private void click(int id) {
		assertTrue(menu.findViewById(id).performClick());
		ShadowLooper.idleMainLooper();
	}

	private String text(int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return menu.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void opensWithTheMusicPlaying() {
		assertTrue(Marineaverngers.getInstance().getBGSound(menu).isPlaying());
	}

	@Test
	public void instructionShowsThreePagesAndTheThirdTapReturns() {
		click(R.id.TextView_instruction);
		Instruction in = next(menu, Instruction.class);
		View[] pages = { in.findViewById(R.id.imageView1), in.findViewById(R.id.imageView3),
				in.findViewById(R.id.imageView4) };
		for (int page = 1; page < 3; page++) {
			tap(in);
			assertEquals(View.VISIBLE, pages[page].getVisibility());
			assertEquals(View.GONE, pages[page - 1].getVisibility());
			tap(in); // during the fade: ignored
			assertEquals(View.VISIBLE, pages[page].getVisibility());
			shadowOf(in.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		assertFalse(in.isFinishing());
		tap(in);
		assertTrue(in.isFinishing());
		next(in, MainMenu.class);
	}

	private static void tap(Instruction in) {
		in.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		in.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
	}
}
