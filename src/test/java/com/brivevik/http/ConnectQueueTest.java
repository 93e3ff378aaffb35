/*
 * Tests ConnectQueue with jobs that record their thread, signal when they start and block until
 * released. The test queues two jobs and checks several things: the first runs off the test
 * thread, the second waits until the first returns, and cancel reaches only the job that is
 * running. Both jobs must then finish in queue order.
 */
package com.brivevik.http;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ConnectQueueTest {
	/**
	 * Jobs write to this list from the queue's thread, so it must be safe to use across threads.
	 */
	private final List<String> done = new CopyOnWriteArrayList<String>();

	private class Job implements DL {
		final String name;
		final CountDownLatch started = new CountDownLatch(1);
		/**
		 * The worker waits on this latch inside downLoad, which keeps the job running until the
		 * test counts it down.
		 */
		final CountDownLatch release = new CountDownLatch(1);
		volatile boolean cancelled;
		volatile Thread ranOn;

		Job(String name) {
			this.name = name;
		}

		public void downLoad() {
			ranOn = Thread.currentThread();
			started.countDown();
			try {
				// The timeout keeps a forgotten release from blocking the shared worker for good.
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				return;
			}
			done.add(name);
		}

		public String getHint() {
			return name;
		}

		/**
		 * cancel only sets a flag, so a cancelled job still adds itself to done once released.
		 */
		public void cancel() {
			cancelled = true;
		}
	}

	@Test
	public void runsJobsOneAtATimeOffTheCallerAndCancelsTheRunningOne() throws Exception {
		Job first = new Job("first"), second = new Job("second");
		ConnectQueue.getInstance().addDL(first);
		ConnectQueue.getInstance().addDL(second);
		assertTrue(first.started.await(5, TimeUnit.SECONDS));
		assertNotSame(Thread.currentThread(), first.ranOn);
		// While the first job holds the worker, the second must not start.
		assertFalse(second.started.await(100, TimeUnit.MILLISECONDS));
		ConnectQueue.getInstance().cancel();
		assertTrue(first.cancelled);
		assertFalse(second.cancelled);
		first.release.countDown();
		assertTrue(second.started.await(5, TimeUnit.SECONDS));
		second.release.countDown();
		// Polls for up to about a second for both names to arrive.
		for (int i = 0; i < 100 && done.size() < 2; i++) {
			Thread.sleep(10);
		}
		// List.of compares the order too: first, then second.
		assertEquals(List.of("first", "second"), done);
	}
}
