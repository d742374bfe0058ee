/*
 * Wraps an output stream and, after each write, reports the running byte count against a known
 * total to an UploadListener. When total is negative, every write reports (-1, -1). Otherwise
 * reports are sent only if hasInit2Cache was true when the stream was built.
 */
package com.pingan.common.core.download.upload;

import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends OutputStream {

    private final OutputStream stream;
    private final UploadListener listener;
    private long totalWritten;
    private long total;
    private boolean mHasInit2Cache;//为 false 时不回调上传进度

    ProgressOutputStream(OutputStream stream, UploadListener listener, long total, boolean hasInit2Cache) {
        this.stream = stream;
        this.listener = listener;
        //文件总长度
        this.total = total;
        mHasInit2Cache = hasInit2Cache;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        stream.write(buffer, offset, length);
        // A negative total means the length is unknown; this branch reports (-1, -1) even when
        // mHasInit2Cache is false.
        if (total < 0) {
            listener.onUpLoading(-1, -1);
        }else {
            if(length < buffer.length)
                 totalWritten += length;//实际写入
            else
                totalWritten += buffer.length;

            if(mHasInit2Cache)
                listener.onUpLoading(total, totalWritten);
        }
    }

    @Override
    public void write(int b) throws IOException {
        stream.write(b);

        if (total < 0) {
            listener.onUpLoading(-1, -1);
        }else {
            // A single-byte write counts as one byte; with a total of 100, the tenth such write
            // reports (100, 10).
            totalWritten++;
            if(mHasInit2Cache)
                listener.onUpLoading(total, totalWritten);
        }
    }

    @Override
    public void close() throws IOException {
        if (stream != null)
            stream.close();
    }

    @Override
    public void flush() throws IOException {
        if (stream != null)
            stream.flush();
    }
}
