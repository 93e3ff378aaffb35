package com.brivevik;

import android.content.Context;

/**
 * The game's logic thread. Every getLogicalSeparate() milliseconds it calls execLogical with the
 * time since the last tick, skipping ticks while paused. It ends on stopLogical() or once gameOver
 * is set, and then calls stoped().
 */
public abstract class Logical extends Thread {

	protected Context c;
	protected int score;
	protected boolean gameOver;

	private volatile boolean pause;
	private volatile boolean stop;
	/**
	 * A tick runs under this lock, so once setPause(true) returns no tick is running.
	 */
	private final Object tick = new Object();

	public Logical(Context c) {
		this.c = c;
	}

	protected abstract int getLogicalSeparate();

	protected abstract void execLogical(long logicalSp);

	public abstract void stoped();

	public abstract void reset();

	public void run() {
		long last = System.currentTimeMillis();
		while (!stop && !gameOver) {
			try {
				sleep(getLogicalSeparate());
			} catch (InterruptedException e) {
				break;
			}
			long now = System.currentTimeMillis();
			synchronized (tick) {
				if (!pause && !stop && !gameOver) {
					execLogical(now - last);
				}
			}
			last = now;
		}
		stoped();
	}

	/**
	 * A logic whose run has ended starts nothing, so onResume may call this after game over.
	 */
	public synchronized void start() {
		if (getState() != State.TERMINATED) {
			super.start();
		}
	}

	public void setPause(boolean pause) {
		synchronized (tick) {
			this.pause = pause;
		}
	}

	public boolean getPause() {
		return pause;
	}

	public void stopLogical() {
		stop = true;
	}

	public void addScore(int s) {
		score += s;
	}

	public int getScore() {
		return score;
	}
}
