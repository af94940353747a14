package com.zalbeNor.utils;

/**
 * The only method reports the end state; progress is never passed through here.
 */
public interface DownloadCallback {
	// Called with the downloader's final state (COMPLETE, CANCELLED or ERROR)
	void downloadResponse(int state);
}
