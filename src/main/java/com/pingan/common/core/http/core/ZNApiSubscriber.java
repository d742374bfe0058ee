package com.pingan.common.core.http.core;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Receives the result of one API call; callers implement onNext and onError. Disposing it cancels
 * the call.
 */
public abstract class ZNApiSubscriber<T> extends DisposableSubscriber<T> {

    /**
     * Left empty because a single API result needs only onNext and onError; completion carries no
     * data.
     */
    @Override
    public void onComplete() {
    }
}
