/*
 * Plays the game on a 480x320 screen through GamePannel and the GameLogical singleton. The tests
 * drive it with MotionEvents on the game view and key events. play and think step the game in 40
 * ms ticks. Seeding Utils.random makes the spawns repeatable. until repeats a step until a
 * condition holds or a tick budget runs out. field reads private GameLogical fields by reflection.
 * The tests cover the player's entry, moving and firing, enemies, truck, mines, the boat's jump,
 * supply boxes, game over leading to the score card, and the Back dialog.
 */
package com.renvilor.game.logical;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivevik.utils.Utils;
import com.renvilor.R;
import com.renvilor.ScreenTest;
import com.renvilor.game.object.Enemy;
import com.renvilor.game.object.Fall;
import com.renvilor.game.object.Mine;
import com.renvilor.game.object.Player;
import com.renvilor.game.object.Truck;
import com.renvilor.ui.game.GamePannel;
import com.renvilor.ui.screen.MainMenu;
import com.renvilor.ui.screen.ScoreCard;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Node;
import org.cocos2d.nodes.Sprite;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game on a 480x320 screen. After the start, most tests take the clock: the game's own threads
 * hold, as Back holds them, and each tick of 40 ms runs a frame of the scene and a logic tick.
 */
public class GameTest extends ScreenTest {
	private static final int H = 320;
	/**
	 * The stick centre is 60 px in from the left and bottom edges, in screen coordinates where y
	 * grows downward.
	 */
	private static final float STICK_X = 60, STICK_Y = H - 60;

	private ActivityController<GamePannel> controller;
	private GamePannel game;
	private GameLogical gl;
	private Sprite hero;
	private View view;

	private void startGame() {
		controller = Robolectric.buildActivity(GamePannel.class).setup();
		joined(controller.get());
	}

	private void joined(GamePannel started) {
		game = started;
		gl = GameLogical.getInstance();
		hero = gl.getPlayer().getSprite();
		// The first child of the content frame is the game's view, and every touch goes to it.
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Takes the clock, then plays until the player is in control. */
	private void startGameAndTakeClock(long seed) {
		startGame();
		// With the logic thread and the director both paused, only the test's own calls advance
		// the game.
		gl.setPause(true);
		Director.sharedDirector().pause();
		// Seeding the shared Random before the first tick makes each test's spawns the same on
		// every run.
		Utils.random.setSeed(seed);
		// 3600 ms is 90 ticks, enough for the player's entry.
		play(3600);
	}

	private void play(int ms) {
		// A length that is not a multiple of 40 rounds up to a whole tick.
		for (int t = 0; t < ms; t += 40) {
			Director.sharedDirector().mainLoop(0.04f);
			gl.execLogical(40);
		}
	}

	/** Logic ticks alone: the actions of the scene stand still. */
	private void think(int ms) {
		for (int t = 0; t < ms; t += 40) {
			gl.execLogical(40);
		}
	}

	private static void until(BooleanSupplier done, Runnable tick, int ticks) {
		// The step stops as soon as done holds, and the assert fails if the budget ran out first.
		for (int i = 0; i < ticks && !done.getAsBoolean(); i++) {
			tick.run();
		}
		assertTrue("never happened", done.getAsBoolean());
	}

	private void touch(int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Holds the joystick pushed by (dx, dy), y up. */
	private void stick(float dx, float dy) {
		touch(MotionEvent.ACTION_DOWN, STICK_X, STICK_Y);
		// y is subtracted because the screen's y grows downward while dy points up.
		touch(MotionEvent.ACTION_MOVE, STICK_X + dx, STICK_Y - dy);
	}

	/** Steers the bullet line of the held joystick towards the height y. */
	private void aimAt(float y) {
		// dy is (y - heroY - 18) * 5, clamped to ±30. With the hero at 160 and y at 200, (200 -
		// 160 - 18) * 5 = 110 becomes 30.
		float dy = Math.max(-30, Math.min(30, (y - hero.getPositionY() - 18) * 5));
		touch(MotionEvent.ACTION_MOVE, STICK_X, STICK_Y - dy);
		think(40);
	}

	@SuppressWarnings("unchecked")
	private <T> T field(String name) {
		try {
			Field f = GameLogical.class.getDeclaredField(name);
			f.setAccessible(true);
			// Reads the field from the current gl, so it can change from one call to the next.
			return (T) f.get(gl);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private List<Node> panel() {
		return gl.getPlayer().getPanelLayer().getSprite().getChildren();
	}

	/** The bars shown at the panel height y: 22 for the player, 6 for the boat. */
	private int bars(float y) {
		int bars = 0;
		for (Node n : panel()) {
			// The exact float match picks out the one row at height y.
			if (n instanceof Sprite && n.getPositionY() == y) {
				bars++;
			}
		}
		return bars;
	}

	/** The rounds of the five weapons, then the score. */
	private List<String> labels() {
		List<String> labels = new ArrayList<String>();
		for (Node n : panel()) {
			if (n instanceof Label) {
				labels.add(((Label) n).getString());
			}
		}
		return labels;
	}

	@Test
	public void startGameEntersThePlayerWhoThenTakesControl() throws Exception {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.TextView_startgame).performClick();
		assertTrue(menu.isFinishing());
		joined(next(menu, GamePannel.class));
		assertTrue(gl.isAlive());
		assertTrue(hero.getPositionX() > 360);
		// The hero enters from the right of x 360 and stops at (360, 160).
		idleUntil(() -> hero.getPositionX() == 360 && hero.getPositionY() == H / 2);
		stick(-30, 0);
		idleUntil(() -> hero.getPositionX() < 350);
	}

	@Test
	public void joystickMovesWithinBoundsFiresAndKillsAnEnemy() {
		startGameAndTakeClock(1);
		stick(0, 60); // straight up, past the stick's edge
		think(200);
		// A push straight up leaves x unchanged.
		assertEquals(360, hero.getPositionX(), 0);
		assertTrue(hero.getPositionY() > H / 2);
		stick(-30, 30);
		think(3000);
		// After 3 s up and to the left, the hero rests at the left bound near 240. y stays at or
		// below H - 40 - 30 = 250.
		assertTrue(hero.getPositionX() >= 240 && hero.getPositionX() < 245);
		assertTrue(hero.getPositionY() > 244 && hero.getPositionY() <= H - 40 - 30);
		assertFalse(gl.getPlayer().getBM().getBullets().isEmpty());
		Enemy[] target = new Enemy[1];
		until(() -> {
			for (Enemy e : gl.getEnemys()) {
				Sprite body = e.getSprite();
				if (body.getPositionX() + 40 < 240 && body.getPositionY() > 100 && body.getPositionY() < 280) {
					target[0] = e;
				}
			}
			return target[0] != null;
		}, () -> play(40), 1000);
		Sprite body = target[0].getSprite();
		// Aims until the enemy sprite has a child at index 4.
		until(() -> body.getChild(4) != null, () -> aimAt(body.getPositionY() - 20), 400);
		int[] before = new int[1];
		until(() -> !gl.getEnemys().contains(target[0]), () -> {
			// before is taken on each tick, so the difference below counts only the tick that
			// removed the enemy.
			before[0] = gl.getScore();
			aimAt(body.getPositionY() - 20);
		}, 600);
		assertEquals(50, gl.getScore() - before[0]);
		// The score label is the sixth, padded with zeros to five digits.
		assertEquals(String.format("%05d", gl.getScore()), labels().get(5));
	}

	@Test
	public void enemyBulletsCostThePlayerLifeShownInThePanel() {
		startGameAndTakeClock(2);
		Enemy[] shooter = new Enemy[1];
		until(() -> {
			for (Enemy e : gl.getEnemys()) {
				float y = e.getSprite().getPositionY();
				if (e.getSprite().getPositionX() + 40 < 360 && y > 80 && y < 250) {
					shooter[0] = e;
				}
			}
			return shooter[0] != null;
		}, () -> play(40), 1000);
		// Presses the stick without pushing it; aimAt then moves it up or down.
		stick(0, 0);
		// Lines up the hero's y + 15 with the shooter to within 4 px.
		until(() -> Math.abs(hero.getPositionY() + 15 - shooter[0].getSprite().getPositionY()) < 4,
				() -> aimAt(shooter[0].getSprite().getPositionY() + 3), 100);
		touch(MotionEvent.ACTION_UP, STICK_X, STICK_Y);
		int before = bars(22);
		until(() -> bars(22) < before, () -> think(40), 5000);
	}

	@Test
	public void truckShotDownAddsTwoHundred() {
		startGameAndTakeClock(3);
		stick(0, -30);
		until(() -> field("truck") != null, () -> play(40), 300);
		Truck truck = field("truck");
		until(() -> truck.getTruck().getPositionX() > 0, () -> play(40), 50);
		int[] before = new int[1];
		// The score is recorded on every tick until the truck sprite gains a child, so the
		// difference measures that last tick.
		until(() -> !truck.getTruck().getChildren().isEmpty(), () -> {
			before[0] = gl.getScore();
			think(40);
		}, 600);
		assertEquals(200, gl.getScore() - before[0]);
		until(() -> field("truck") == null, () -> play(40), 100);
		// One pixel of slack allows for float positions.
		assertTrue(truck.getTruck().getPositionX() >= 480 - 1);
	}

	@Test
	public void minesReachingTheBoatCostItLife() {
		startGameAndTakeClock(4);
		List<Mine> hit = new ArrayList<Mine>();
		until(() -> {
			Mine mine = field("mine");
			// A mine counts once, the first time its ending is seen.
			if (mine != null && mine.getEnding() && !hit.contains(mine)) {
				hit.add(mine);
			}
			return hit.size() == 2;
		}, () -> play(40), 2000);
		// Two mines leave 14 bars on the boat's row.
		assertEquals(14, bars(6));
	}

	@Test
	public void jumpButtonMakesTheBoatJump() {
		startGameAndTakeClock(5);
		Sprite boat = gl.getBoat().getBoat();
		assertTrue(boat.getPositionY() < 23 + 10);
		// The jump button is at (440, H - 40) on the screen.
		touch(MotionEvent.ACTION_DOWN, 440, H - 40);
		touch(MotionEvent.ACTION_UP, 440, H - 40);
		play(480);
		// After 480 ms the boat is above 73, and 800 ms later it is back below 33.
		assertTrue(boat.getPositionY() > 23 + 50);
		play(800);
		assertTrue(boat.getPositionY() < 23 + 10);
	}

	@Test
	public void supplyBoxFillsAWeaponThatItsSlotSelects() {
		startGameAndTakeClock(6);
		Fall caught = null;
		// Catches up to six boxes. A box of type 0 heals, so only the other types fill a weapon.
		for (int i = 0; i < 6 && caught == null; i++) {
			until(() -> field("box") != null, () -> play(40), 800);
			Fall box = field("box");
			stick(0, 0);
			until(() -> box.getEnding() || field("box") != box, () -> {
				Sprite s = box.getSprite();
				float dx = s.getPositionX() + 12 - hero.getPositionX() - 20;
				float dy = s.getPositionY() - 12 - hero.getPositionY() - 15;
				// Pushes the stick 20 px in the sign direction of each offset between box and
				// hero.
				touch(MotionEvent.ACTION_MOVE, STICK_X + Math.signum(dx) * 20, STICK_Y - Math.signum(dy) * 20);
				play(40);
			}, 200);
			touch(MotionEvent.ACTION_UP, STICK_X, STICK_Y);
			if (box.getEnding() && box.getType() != 0) {
				caught = box;
			}
		}
		int weapon = caught.getType();
		int[] rounds = gl.getPlayer().getBulletContent();
		assertTrue(rounds[weapon] >= 150);
		assertEquals(String.valueOf(rounds[weapon]), labels().get(weapon));
		// Index 1 of the hero sprite holds the weapon node, and its identity shows a switch of
		// weapon.
		Node firstGun = hero.getChild(1);
		tapSlot(weapon);
		Node gun = hero.getChild(1);
		assertNotSame(firstGun, gun);
		stick(0, 0);
		think(1000);
		assertTrue(rounds[weapon] < 150);
		assertEquals(String.valueOf(rounds[weapon]), labels().get(weapon));
		for (int empty = 1; empty < 5; empty++) {
			if (rounds[empty] == 0) {
				// Tapping the slot of a weapon with no rounds keeps the current gun.
				tapSlot(empty);
				assertSame(gun, hero.getChild(1));
			}
		}
		stick(0, 0);
		until(() -> rounds[weapon] == 0, () -> think(40), 2000);
		think(1000);
		assertEquals("0", labels().get(weapon));
		// Once the rounds run out, the first gun comes back within a second.
		assertSame(firstGun, hero.getChild(1));
	}

	@Test
	public void aBoxCaughtAtTheEndOfItsDropStillFliesToItsSlot() {
		startGameAndTakeClock(6);
		until(() -> field("box") != null, () -> play(40), 800);
		Fall box = field("box");
		play(3000); // half a second of the drop is left
		assertFalse(box.getEnding());
		box.setDispear();
		play(800);
		// The box caught at the end of its drop stays set for 800 ms more, is gone 400 ms later,
		// and ends at y H.
		assertSame(box, field("box"));
		play(400);
		assertNull(field("box"));
		assertEquals(H, box.getSprite().getPositionY(), 0);
	}

	@Test
	public void firstKindOfBoxHealsThePlayer() {
		startGameAndTakeClock(8);
		Player player = gl.getPlayer();
		// Each lostLife(5) removes bars until at most 11 remain.
		while (bars(22) > 11) {
			player.lostLife(5);
		}
		long seed = 0;
		// Finds the first seed whose first nextInt, masked to non-negative, is divisible by 5. The
		// next line's assert checks that this seed gives a box of type 0.
		while ((new Random(seed).nextInt() & 0x7fffffff) % 5 != 0) {
			seed++;
		}
		Utils.random.setSeed(seed);
		Fall heal = new Fall(game);
		assertEquals(0, heal.getType());
		player.getFill(heal);
		// The heal raises the bars from 11 to 15.
		assertEquals(15, bars(22));
	}

	private void tapSlot(int slot) {
		// Slots lie on the top row at y 20, 40 px apart from x 30.
		touch(MotionEvent.ACTION_DOWN, 30 + 40 * slot, 20);
		touch(MotionEvent.ACTION_UP, 30 + 40 * slot, 20);
	}

	@Test
	public void gameOverThenATouchOpensTheScoreCard() throws Exception {
		startGameAndTakeClock(7);
		until(() -> !gl.isAlive(), () -> {
			play(2000);
			try {
				// The logic thread is still running but paused. It ends only once gameOver is set,
				// so the join shows when the game is over.
				gl.join(100);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}, 300);
		int score = gl.getScore();
		controller.pause().resume(); // the ended logic is not started again
		// After game over, any touch leaves for the score card.
		touch(MotionEvent.ACTION_DOWN, 200, 200);
		assertTrue(game.isFinishing());
		ScoreCard card = next(game, ScoreCard.class);
		ViewGroup digits = card.findViewById(R.id.linearLayout_score);
		// The score card shows one view per digit of the score.
		assertEquals(String.valueOf(score).length(), digits.getChildCount());
		card.findViewById(R.id.TextView_cancel).performClick();
		MainMenu menu = next(card, MainMenu.class);
		menu.findViewById(R.id.TextView_top).performClick();
		// The top list's first row now shows this score.
		assertEquals(String.valueOf(score),
				((android.widget.TextView) menu.findViewById(R.id.textView_tscore1)).getText().toString());
	}

	@Test
	public void backPausesAndAsksThenLeavingStopsTheGame() throws Exception {
		startGame();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(gl.getPause());
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		press(ask, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(gl.getPause());
		assertFalse(game.isFinishing());
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(gl.getPause());
		press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		// -1 is the default, so a missing extra cannot equal the score.
		assertEquals(gl.getScore(), shadowOf(game).getNextStartedActivity().getIntExtra(ScoreCard.SCORE, -1));
		controller.pause().stop().destroy();
		gl.join(2000);
		assertFalse(gl.isAlive());
		// Destroying the activity must end the first five MediaPlayers the app made.
		for (int i = 0; i < 5; i++) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(i)).getState());
		}
	}
}
