package com.brivevik;

/**
 * Told by Leadboard how the download of the online scores ended.
 */
public interface GlobalScoreListener {
	void completed();

	void failed();
}
