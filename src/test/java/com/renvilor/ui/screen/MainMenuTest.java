/*
 * Robolectric tests that drive the main menu with clicks, Back presses and synthetic taps, then
 * check its views, its dialogs, the background music and the stored top scores. openMenu builds a
 * new MainMenu before each test. click performs a click and then calls idleMainLooper, and the
 * assertions run after that. The instruction tests move the main looper's clock forward to let
 * each page change finish before the next tap.
 */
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

public class MainMenuTest extends ScreenTest {
	private MainMenu menu;

	@Before
	public void openMenu() {
		// Robolectric's setup() takes the activity through create, start and resume, so the menu
		// is on screen and its music has been started.
		menu = Robolectric.buildActivity(MainMenu.class).setup().get();
	}

	private void click(int id) {
		// performClick returns true only when the view has a click listener, so a button with no
		// handler fails the test here rather than passing silently.
		assertTrue(menu.findViewById(id).performClick());
		idleMainLooper();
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
		// The expected page order is imageView1, imageView3, imageView4, and index 0 is the page
		// shown on arrival.
		View[] pages = { in.findViewById(R.id.imageView1), in.findViewById(R.id.imageView3),
				in.findViewById(R.id.imageView4) };
		// Trace: with page 1, a tap shows imageView3 and hides imageView1, and with page 2 it
		// shows imageView4 and hides imageView3. The tap after the last page is tested after the
		// loop.
		for (int page = 1; page < 3; page++) {
			tap(in);
			assertEquals(View.VISIBLE, pages[page].getVisibility());
			assertEquals(View.GONE, pages[page - 1].getVisibility());
			tap(in); // during the fade: ignored
			assertEquals(View.VISIBLE, pages[page].getVisibility());
			// Moves the paused looper clock by 2 s, which runs delayed work due in that time. The
			// next tap then counts as a new one, not as a tap during the fade.
			shadowOf(in.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		// After two page turns the screen must still be open, so only the tap on the last page
		// closes it.
		assertFalse(in.isFinishing());
		tap(in);
		assertTrue(in.isFinishing());
		next(in, MainMenu.class);
	}

	@Test
	public void backLeavesTheInstruction() {
		click(R.id.TextView_instruction);
		Instruction in = next(menu, Instruction.class);
		in.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(in.isFinishing());
		next(in, MainMenu.class);
	}

	@Test
	public void soundDialogShowsMovesAndStoresTheVolume() {
		click(R.id.TextView_sound);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		SeekBar bar = dialog.findViewById(R.id.seekBar1);
		TextView shown = dialog.findViewById(R.id.textView_progress);
		// The dialog opens at 100 on both the bar and its label.
		assertEquals(100, bar.getProgress());
		assertEquals("100", shown.getText().toString());
		// Setting the progress from code still fires the bar's change listener, which updates the
		// label and the player at once: 40 gives a left volume of 40 / 100 = 0.4.
		bar.setProgress(40);
		assertEquals("40", shown.getText().toString());
		assertEquals(0.4f, shadowOf(Marineaverngers.getInstance().getBGSound(menu)).getLeftVolume(), 1e-6);
		// The stored music value stays 100 until OK, so moving the bar changes only the playing
		// sound.
		assertEquals(100, Sound.getInstance().getMusicV());
		// OK stores the bar's value as both the sound and the music volume.
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(40, Sound.getInstance().getSoundV());
		assertEquals(40, Sound.getInstance().getMusicV());
	}

	@Test
	public void topShowsTheFiveStoredScores() throws Exception {
		click(R.id.TextView_top);
		// The Top panel shows the score table and hides the about text and the progress bar.
		assertTrue(shown(R.id.rlmenu) && shown(R.id.tableLayout_topscore));
		assertFalse(shown(R.id.textView_abouttext) || shown(R.id.progressBar1));
		// With no stored scores, each row reads "0".
		assertEquals("0", text(R.id.textView_tscore1));
		assertEquals("0", text(R.id.textView_tscore5));
		// Scores go in unsorted (300 then 800). A second click refills the table highest first,
		// with the empty slots at 0.
		Record.getInstance(menu).insertScore(300);
		Record.getInstance(menu).insertScore(800);
		Record.getInstance(menu).save();
		click(R.id.TextView_top);
		assertEquals("800", text(R.id.textView_tscore1));
		assertEquals("300", text(R.id.textView_tscore2));
		assertEquals("0", text(R.id.textView_tscore3));
	}

	@Test
	public void aboutShowsTheTextInThePanel() {
		// Top is opened first so that About has to swap the panel's content, hiding the table it
		// left.
		click(R.id.TextView_top);
		click(R.id.TextView_about);
		assertTrue(shown(R.id.rlmenu) && shown(R.id.textView_abouttitle) && shown(R.id.textView_abouttext));
		assertFalse(shown(R.id.tableLayout_topscore));
		assertEquals(menu.getString(R.string.STR_ABOUT_DETAIL), text(R.id.textView_abouttext));
	}

	@Test
	public void exitAsksAndOkClosesTheMenu() {
		click(R.id.TextView_exit);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Cancel closes the question and leaves the menu open.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(menu.isFinishing());
		// Back is consumed (true) and asks the same question as the Exit button.
		assertTrue(menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(menu.isFinishing());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}

	/**
	 * A full tap: a down and an up at the same point (100, 100), both with time 0.
	 */
	private static void tap(Instruction in) {
		in.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		in.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
	}
}
