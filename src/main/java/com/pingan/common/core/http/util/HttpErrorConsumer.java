/*
 * Error consumer that forwards each Throwable to a handler, which can be set or replaced after
 * construction. While no handler is set, errors passed in are dropped.
 */
package com.pingan.common.core.http.util;

import io.reactivex.functions.Consumer;

/**
 * 自定义处理错误的数据
 */
public class HttpErrorConsumer implements Consumer<Throwable> {

    private Consumer<Throwable> mErrorHandler;

    public HttpErrorConsumer(Consumer<Throwable> mErrorHandler) {
        this.mErrorHandler = mErrorHandler;
    }

    public HttpErrorConsumer() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The field is read on every call, so a handler set later through setErrorHandler takes
        // effect for streams already holding this consumer.
        if (mErrorHandler != null) {
            mErrorHandler.accept(throwable);
        }
    }

    public void setErrorHandler(Consumer<Throwable> errorHandler) {
        mErrorHandler = errorHandler;
    }
}
