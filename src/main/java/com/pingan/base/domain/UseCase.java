/*
 * Wraps a request stream that each subclass supplies through build(): execute subscribes to it,
 * sends every error first through ZNApiErrorHandler's shared consumer, and keeps each subscription
 * in one CompositeDisposable so that dispose() cancels them all together. After dispose() the
 * container stays disposed, and RxJava disposes anything added to a disposed CompositeDisposable,
 * so a later execute is cancelled as soon as it subscribes.
 */
package com.pingan.base.domain;

import com.pingan.base.module.http.ZNApiErrorHandler;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.Objects;

/**
 * 对服务请求进行封装
 */
public abstract class UseCase<Result> {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract Flowable<Result> build();

    /**
     * Fire-and-forget form: the empty callbacks drop every result, so the only visible reaction to
     * a failure is the one doOnError triggers.
     */
    public void execute() {
        addDisposable(build().doOnError(ZNApiErrorHandler.sErrorConsumer)
                .subscribeWith(new DisposableSubscriber<Result>() {
                    @Override
                    public void onNext(Result o) {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void execute(DisposableSubscriber<Result> subscriber) {
        // The caller's subscriber receives the results and sees errors after the shared handler
        // has already run on them.
        addDisposable(build().doOnError(ZNApiErrorHandler.sErrorConsumer).subscribeWith(subscriber));
    }

    public void dispose() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Every subscription passes through here, which is what lets dispose() reach all of them.
     */
    private void addDisposable(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable cannot be null");
        disposables.add(disposable);
    }
}
