/*
 * Multipart HTTP body that reports upload progress. writeTo wraps the destination in a
 * CountingOutputStream, which passes every byte on to the real stream. After each write it tells
 * the listener the running byte count and the total from getContentLength. The listener may be
 * null, in which case bytes are only counted.
 */
package com.pingan.jar.utils.common;

import com.lidroid.paxutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.paxutils.http.client.multipart.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class CustomMultipartEntity extends MultipartEntity {
	private final ProgressListener listener;

	public CustomMultipartEntity(ProgressListener listener) {
		super();
		this.listener = listener;
	}

	public CustomMultipartEntity(final HttpMultipartMode mode,
			final ProgressListener listener) {
		super(mode);
		this.listener = listener;
	}

	public CustomMultipartEntity(HttpMultipartMode mode, final String boundary,
			final Charset charset, final ProgressListener listener) {
		super(mode, boundary, charset);
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// A new counting stream is made on each call, so the count restarts at zero every time the
		// body is written.
		super.writeTo(new CountingOutputStream(outstream, this.listener,
				getContentLength()));
	}

	/**
	 * Receives the cumulative bytes written so far and the total: a 1000-byte body written in two
	 * 500-byte chunks gives (500, 1000) and then (1000, 1000).
	 */
	public static interface ProgressListener {
		void transferred(long num, long total);
	}

	public static class CountingOutputStream extends FilterOutputStream {
		private final ProgressListener listener;
		private long transferred;
		private long totalSize;

		public CountingOutputStream(final OutputStream out,
				final ProgressListener listener, final long totalSize) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
			this.totalSize = totalSize;
		}

		/**
		 * This is overridden to forward the whole slice in one call. The inherited
		 * FilterOutputStream version writes byte by byte through write(int), which also counts, so
		 * each byte would be counted twice.
		 */
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			this.transferred += len;
			if (this.listener != null)
				this.listener.transferred(this.transferred, totalSize);
		}

		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			if (this.listener != null)
				this.listener.transferred(this.transferred, totalSize);
		}
	}
}
