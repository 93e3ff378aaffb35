package com.brivevik.http;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs the queued network jobs one at a time on a background thread, off the UI thread.
 */
public class ConnectQueue {

	private static ConnectQueue instance;

	private final LinkedBlockingQueue<DL> queue = new LinkedBlockingQueue<DL>();
	private volatile DL running;

	public static synchronized ConnectQueue getInstance() {
		if (instance == null) {
			instance = new ConnectQueue();
		}
		return instance;
	}

	private ConnectQueue() {
		Thread worker = new Thread("ConnectQueue") {
			public void run() {
				while (true) {
					try {
						running = queue.take();
					} catch (InterruptedException e) {
						return;
					}
					running.downLoad();
					running = null;
				}
			}
		};
		worker.setDaemon(true);
		worker.start();
	}

	public void addDL(DL dl) {
		queue.add(dl);
	}

	/**
	 * Cancels the job that is running; queued jobs still run.
	 */
	public void cancel() {
		DL dl = running;
		if (dl != null) {
			dl.cancel();
		}
	}
}
