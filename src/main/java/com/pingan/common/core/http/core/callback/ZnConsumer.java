package com.pingan.common.core.http.core.callback;

/**
 * Callback handing one result to the caller.
 */
public interface ZnConsumer<T> {
    /**
     * Receives the one result this callback hands to the caller.
     */
    void accept(T t);
}
