/*
 * Runs Logical through a subclass that ticks every 10 ms and records the elapsed time each tick
 * receives. The subclass can also end the game after a set number of ticks. The tests check the
 * tick timing, that no tick runs while paused, and the two ways the thread ends. Both ways must
 * call stoped.
 */
package com.brivevik;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** The logic thread's ticks, pause and ends. */
public class LogicalTest {

	static class Ticks extends Logical {
		final List<Long> ticks = new CopyOnWriteArrayList<Long>();
		/**
		 * MAX_VALUE means the game never ends on its own, so only stopLogical ends the thread.
		 */
		volatile int lastTick = Integer.MAX_VALUE;
		volatile boolean stoped;

		Ticks() {
			// Logical only stores the context, so null is enough here.
			super(null);
		}

		protected int getLogicalSeparate() {
			return 10;
		}

		protected void execLogical(long logicalSp) {
			ticks.add(logicalSp);
			if (ticks.size() >= lastTick) {
				// gameOver is set inside the tick that reaches lastTick, and the run loop ends
				// before another tick.
				gameOver = true;
			}
		}

		public void stoped() {
			stoped = true;
		}

		public void reset() {
		}
	}

	@Test
	public void ticksWithTheTimePassedAndSkipsWhilePaused() throws Exception {
		Ticks t = new Ticks();
		t.start();
		Thread.sleep(200);
		assertTrue(t.ticks.size() > 3);
		for (long ms : t.ticks) {
			assertTrue(ms >= 10);
		}
		t.setPause(true);
		assertTrue(t.getPause());
		// setPause takes the tick lock, so once it returns no tick is half done and this count
		// cannot grow.
		int paused = t.ticks.size();
		Thread.sleep(300);
		assertEquals(paused, t.ticks.size());
		t.setPause(false);
		Thread.sleep(100);
		assertTrue(t.ticks.size() > paused);
		// The run loop updates last even on skipped ticks. So the first tick after the pause gets
		// about 10 ms, not the 300 ms of the pause.
		assertTrue("the pause counts as time played", t.ticks.get(paused) < 250);
		t.stopLogical();
		// The thread notices the stop after at most one 10 ms sleep, well within the 1 s join.
		t.join(1000);
		assertFalse(t.isAlive());
		assertTrue(t.stoped);
	}

	@Test
	public void endsOnceTheGameIsOver() throws Exception {
		Ticks t = new Ticks();
		t.lastTick = 3;
		t.start();
		t.join(1000);
		assertFalse(t.isAlive());
		assertEquals(3, t.ticks.size());
		assertTrue(t.stoped);
	}
}
