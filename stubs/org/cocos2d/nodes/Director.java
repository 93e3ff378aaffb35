/*
 * Stand-in for the 2-D engine (see README): runs the scene. Its frame loop, on a thread of its own
 * as the engine's GL thread is, steps every running action of the scene by the time passed and
 * calls draw with a GL10 that does nothing; it stops while paused.
 */
package org.cocos2d.nodes;

import android.app.Activity;
import android.view.Display;
import android.view.View;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CCSize;

public class Director {
	private static final Director shared = new Director();
	private static final GL10 NO_GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	private volatile Activity activity;
	private volatile Scene running;
	private volatile float interval = 1 / 60f;
	private boolean paused;
	private Thread loop;

	public static Director sharedDirector() {
		return shared;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Called by CCGLSurfaceView when it is made, so that sprites can load before attachInView.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public CCSize winSize() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		return new CCSize(display.getWidth(), display.getHeight());
	}

	public synchronized void attachInView(View view) {
		if (loop == null) {
			loop = new Thread("Director") {
				public void run() {
					long last = System.nanoTime();
					while (true) {
						try {
							sleep((long) (interval * 1000));
						} catch (InterruptedException e) {
							return;
						}
						long now = System.nanoTime();
						synchronized (Director.this) {
							if (!paused) {
								mainLoop((now - last) / 1e9f);
							}
						}
						last = now;
					}
				}
			};
			loop.setDaemon(true);
			loop.start();
		}
	}

	public void setLandscape(boolean on) {
	}

	public void setDisplayFPS(boolean on) {
	}

	public void setAnimationInterval(double seconds) {
		interval = (float) seconds;
	}

	public void runWithScene(Scene scene) {
		running = scene;
	}

	public Scene getRunningScene() {
		return running;
	}

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
	}

	/**
	 * One frame of dt seconds.
	 */
	public synchronized void mainLoop(float dt) {
		Scene scene = running;
		if (scene != null) {
			scene.visit(NO_GL, dt);
		}
	}
}
