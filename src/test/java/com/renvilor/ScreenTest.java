package com.renvilor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.brivevik.Record;
import com.brivevik.Sound;
import com.renvilor.game.logical.GameLogical;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2d.nodes.Director;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Each test starts the app afresh: the singletons that Robolectric keeps between tests are
 * cleared, every raw sound can be played, and the game's threads are stopped afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	/** Every MediaPlayer that the app makes, in order. */
	protected final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void freshApp() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		clear(Marineaverngers.class, "_instance");
		clear(Record.class, "instance", "vecTag", "vecData", "topScore");
		clear(Sound.class, "instance");
	}

	@After
	public void stopGame() throws Exception {
		Director.sharedDirector().pause();
		GameLogical game = GameLogical.getInstance();
		if (game != null) {
			game.stopLogical();
			game.join(2000);
		}
	}

	private static void clear(Class<?> c, String... names) throws Exception {
		for (String name : names) {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Runs the main looper until done holds, as work from other threads arrives. */
	protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			idleMainLooper();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	protected static void idleMainLooper() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the dialog. */
	protected static void press(AlertDialog dialog, int which) {
		assertTrue(dialog.getButton(which).performClick());
		idleMainLooper();
	}

	/** Starts the activity that the given one has asked for last. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no " + expected.getSimpleName() + " started", intent != null
				&& intent.getComponent().getClassName().equals(expected.getName()));
		return (T) Robolectric.buildActivity(expected, intent).setup().get();
	}
}
