/*
 * Starts network request streams. Each public entry point resolves an optional lifecycle provider
 * from a Context or Fragment and hands off to executeNative. That method subscribes on the IO
 * scheduler, delivers on the Android main thread and passes every error through the shared global
 * HttpErrorConsumer. It also binds the stream to the provider's destroy event. The given
 * ZNApiSubscriber receives the results and is returned to the caller.
 */
package com.pingan.common.core.http.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.log.ZNLog;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求的发起者
 */
public class ZNApiExecutor {

    private static final String TAG = "ZNApiExecutor";

    /**
     * 全局错误拦截
     */
    private static HttpErrorConsumer mErrorConsumer = new HttpErrorConsumer();


    /**
     * 全局错误拦截的注册
     *
     * @param errorHandler 全局错误处理器
     */
    public static void init(Consumer<Throwable> errorHandler) {
        // Only the handler inside the shared consumer is replaced, not the consumer itself.
        // Streams composed with doOnError(mErrorConsumer) before this call therefore also use the
        // new handler.
        mErrorConsumer.setErrorHandler(errorHandler);
    }


    /**
     * 全局错误拦截的启动
     *
     * @param <T>       返回的订阅者范型
     * @param observale 一个可执行订阅的流
     * @return 一个订阅者
     */
    public static <T> ZNApiSubscriber<T> globalExecute(Flowable<T> observale) {
        // With no callback and no provider, the stream gets a no-op subscriber and no lifecycle
        // binding. It runs until it ends, and failures are seen only by the global handler.
        return executeNative(observale, null, null);
    }

    public static <T> ZNApiSubscriber<T> globalExecute(Flowable<T> observale,
                                                       ZNApiSubscriber<T> callback) {
        return executeNative(observale, callback, null);
    }

    public static <T> ZNApiSubscriber<T> execute(Flowable<T> observale, ZNApiSubscriber<T> callback,
                                                 Context context) {

        LifecycleProvider provider = null;
        // A context that is not a LifecycleProvider is logged, and the request still runs, but
        // without being bound to a destroy event.
        if (context instanceof LifecycleProvider) {
            provider = (LifecycleProvider) context;
        } else {
            ZNLog.e(TAG, "execute() called : 此上下文为activity 必须要继承 RxActivity、BaseActivity");
        }

        return executeNative(observale, callback, provider);
    }

    /**
     * Runs two requests and combines their results through function; the callback receives the
     * combined value.
     */
    public static <T, R, E> ZNApiSubscriber<E> execute(Flowable<T> observale1,
                                                       Flowable<R> observale2, BiFunction<T, R, E> function, ZNApiSubscriber<E> callback,
                                                       Context context) {

        LifecycleProvider provider = null;
        if (context instanceof LifecycleProvider) {
            provider = (LifecycleProvider) context;
        } else {
            ZNLog.e(TAG, "execute() called : 此上下文为activity 必须要继承 RxActivity、BaseActivity");
        }

        return executeNative(observale1, observale2, function, callback, provider);

    }

    public static <T> ZNApiSubscriber<T> execute(Flowable<T> observale, ZNApiSubscriber<T> callback,
                                                 Fragment fragment) {

        LifecycleProvider provider = null;
        if (fragment instanceof LifecycleProvider) {
            provider = (LifecycleProvider) fragment;
        } else {
            ZNLog.e(TAG, "execute() called : fragment必须要继承 RxDialogFragment、RxFragment、BaseFragment");
        }

        return executeNative(observale, callback, provider);
    }


    private static <T> ZNApiSubscriber<T> executeNative(Flowable<T> observale,
                                                        ZNApiSubscriber<T> callback, LifecycleProvider provider) {

        //避免空指针引发的crash
        if (callback == null) {
            callback = new ZNApiSubscriber<T>() {
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(T value) {
                }
            };
        }

        // doOnError sits after observeOn, so the global handler runs on the main thread just
        // before the subscriber's onError.
        Flowable<T> baseObservable = observale.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mErrorConsumer);

        // A provider that is an Activity is bound to DESTROY. Any other provider is bound to the
        // fragment event DESTROY_VIEW. When that event arrives, the stream ends and the callback
        // gets no further values.
        if (provider != null) {
            if (provider instanceof Activity) {
                baseObservable = baseObservable.compose(provider.bindUntilEvent(ActivityEvent.DESTROY));
            } else {
                baseObservable = baseObservable.compose(provider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        }

        return baseObservable.subscribeWith(callback);
    }


    private static <T, R, E> ZNApiSubscriber<E> executeNative(Flowable<T> observale1,
                                                              Flowable<R> observale2, BiFunction<T, R, E> function, ZNApiSubscriber<E> callback,
                                                              LifecycleProvider provider) {

        //避免空指针引发的crash
        if (callback == null) {
            callback = new ZNApiSubscriber<E>() {
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(E value) {
                }
            };
        }

        // Each source gets its own schedulers, error hook and lifecycle binding before zipping, so
        // an error in either source reaches the global handler.
        Flowable<T> baseObservable1 = observale1.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mErrorConsumer);

        Flowable<R> baseObservable2 = observale2.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mErrorConsumer);

        if (provider != null) {
            if (provider instanceof Activity) {
                baseObservable1 = baseObservable1.compose(provider.bindUntilEvent(ActivityEvent.DESTROY));
                baseObservable2 = baseObservable2.compose(provider.bindUntilEvent(ActivityEvent.DESTROY));
            } else {
                baseObservable1 = baseObservable1.compose(provider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
                baseObservable2 = baseObservable2.compose(provider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        }

        // zip pairs emissions by position: the first value of each source feeds function, then the
        // second of each, and so on. An error in either source ends the combined stream.
        return Flowable.zip(baseObservable1, baseObservable2, function).subscribeWith(callback);
    }


}
