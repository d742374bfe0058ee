/*
 * Wraps a RequestBody so that its bytes pass through a ProgressOutputStream on the way to the
 * sink, which feeds progress to an UploadListener; type and length come from the wrapped body.
 */
package com.pingan.common.core.download.upload;

import java.io.IOException;

import paokhttp3.MediaType;
import paokhttp3.RequestBody;

import paokio.BufferedSink;
import paokio.Okio;

/**
 * @description 上传请求体封装类
 */

public class ProgressRequestBody extends RequestBody {

    private static final String TAG = ProgressRequestBody.class.getSimpleName();

    private RequestBody requestBody;
    private UploadListener mListener;
    /**
     * False for the first writeTo and true for every later one, so the first pass over the body
     * reports no progress and later passes do, each counting from zero in a new stream.
     */
    private boolean hasInit2Cache = false;

    public ProgressRequestBody(RequestBody body, UploadListener listener) {
        super();
        this.requestBody = body;
        this.mListener = listener;
        hasInit2Cache = false;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {

        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        if (mListener == null) {
            requestBody.writeTo(sink);
            return;
        }

        BufferedSink bufferedSink = Okio.buffer(Okio.sink(new ProgressOutputStream(sink.outputStream(), mListener, contentLength(), hasInit2Cache)));
        requestBody.writeTo(bufferedSink);
        // Flushes the extra buffer so all bytes reach the sink before writeTo returns.
        bufferedSink.flush();
        hasInit2Cache = true;
    }
}
