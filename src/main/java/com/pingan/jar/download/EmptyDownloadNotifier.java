/*
 * Implements every DownloadNotifier callback as a no-op, for callers that start a download but
 * need no progress or result events.
 */
package com.pingan.jar.download;

import com.pingan.common.core.download.DownloadNotifier;

import java.io.File;

public class EmptyDownloadNotifier implements DownloadNotifier {

	@Override
	public void onStart() {
		
	}

	@Override
	public void onLoading(long total, long current, int length) {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onSuccess(File file) {
		
	}

	@Override
	public void onFail() {
		
	}

}
