/*
 * Tests the score card screen. It shows the score as one digit image per decimal digit, adds the
 * score to the stored top scores, and leaves for the main menu on Cancel or Back. card, which
 * OnlineScoresTest also uses, opens the screen from an intent that carries the score.
 */
package com.renvilor.ui.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivevik.Record;
import com.renvilor.R;
import com.renvilor.ScreenTest;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScoreCardTest extends ScreenTest {

	/** The score card that the game opens for the given score. */
	static ScoreCard card(int score) {
		// The score travels as the ScoreCard.SCORE extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreCard.class)
				.putExtra(ScoreCard.SCORE, score);
		return Robolectric.buildActivity(ScoreCard.class, intent).setup().get();
	}

	@Test
	public void showsTheScoreAsDigitsAndKeepsEarlierTopScores() throws Exception {
		Record.getInstance(RuntimeEnvironment.getApplication()).insertScore(900);
		Record.getInstance(RuntimeEnvironment.getApplication()).insertScore(500);
		Record.getInstance(RuntimeEnvironment.getApplication()).save();
		freshApp(); // a restart: the record is only in storage now
		ScoreCard card = card(705);
		LinearLayout digits = card.findViewById(R.id.linearLayout_score);
		// 705 gives three images, s7, s0 and s5, in order from left to right. Each is matched by
		// the resource id its drawable was made from.
		int[] expected = { R.drawable.s7, R.drawable.s0, R.drawable.s5 };
		assertEquals(expected.length, digits.getChildCount());
		for (int i = 0; i < expected.length; i++) {
			ImageView digit = (ImageView) digits.getChildAt(i);
			assertEquals(expected[i], shadowOf(digit.getDrawable()).getCreatedFromResId());
		}
		// A second restart, so load reads what the card saved. 705 is placed between 900 and 500,
		// and the five slots are filled with 0.
		freshApp();
		Record.getInstance(card).load();
		assertArrayEquals(new int[] { 900, 705, 500, 0, 0 }, Record.getInstance(card).getTopScoreArray());
	}

	@Test
	public void cancelAndBackReturnToTheMenu() {
		ScoreCard card = card(10);
		card.findViewById(R.id.TextView_cancel).performClick();
		assertTrue(card.isFinishing());
		// Both Cancel and Back lead to the menu, with a new card opened for the Back case.
		next(card, MainMenu.class);
		card = card(10);
		card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(card.isFinishing());
		next(card, MainMenu.class);
	}
}
