package com.brivevik.http;

/**
 * A network job for ConnectQueue. downLoad() runs on the queue's thread, so a job reports back
 * through its own Handler.
 */
public interface DL {
	void downLoad();

	String getHint();

	void cancel();
}
