/*
 * Runs a Callable either on the main thread or on a shared cached thread pool, and reports the
 * outcome on the main thread through optional result, exception, cancel and timeout callbacks. The
 * Builder fills one instance, and execute() then runs a FutureTask wrapping mSafeCallable. On
 * success or cancellation mSafeCallable posts the outcome itself, while the FutureTask's done()
 * posts failures. Every outcome travels as a Message to one static main-looper UIHandler, which
 * routes it back to the owning instance. Each instance runs its task at most once, since a
 * FutureTask does not run again after completing.
 */
package com.pingan.module.course_detail.openplatform.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pingan.common.core.log.ZNLog;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 基于FutureTask封装的Executor。支持callback回调，在任务结束和取消后调用。
 * 支持timeout，超时后任务未结束则callback回调。
 *
 * @param <Result> the result type returned by the task.
 */
public final class CallableExecutor<Result> {

    private static final String TAG = CallableExecutor.class.getSimpleName();

    /**
     * Message.what codes that tell UIHandler which callback of the executor to invoke.
     */
    private static final int MESSAGE_ON_RESULT = 0;
    private static final int MESSAGE_ON_CANCELLED = 1;
    private static final int MESSAGE_ON_FAILED = 2;
    private static final int MESSAGE_ON_TIME_OUT = 3;


    /**
     * Is the task enqueued for computation
     */
    private final AtomicBoolean isTaskInvoked = new AtomicBoolean();

    /**
     * Is the computation aborted ?
     */
    private final AtomicBoolean isCancelled = new AtomicBoolean();

    /**
     * Do we provide timeout for task
     */
    private boolean needTimeout;

    /**
     * Meaningful only when Builder.setTimeout has set needTimeout.
     */
    private long mTimeout;

    private TimeUnit mTimeUnit;

    /**
     * Shared by all instances. Async tasks and their timeout watchers both run here, so a watcher
     * holds one pool thread until the task ends or the timeout passes.
     */
    private static Executor sExecutor = Executors.newCachedThreadPool();

    /**
     * Created lazily by getUIThreadHandler and shared by all instances; each message carries its
     * own executor inside a TaskResult.
     */
    private static UIHandler sUIThreadHandler;

    private Callable<Result> mCallable;

    private OnResultCallBack<Result> mOnResultCallBack;

    private OnCancelCallBack mOnCancelCallBack;

    private OnTimeoutCallBack mOnTimeoutCallBack;

    /**
     * False by default, and then execute() runs the task on the main thread.
     */
    private boolean isAsyncTask;

    /**
     * A {@link Callable} that invoke mCallable#call
     */
    private Callable<Result> mSafeCallable = new Callable<Result>() {

        @Override
        public Result call() throws Exception {
            // Marks the task as started, so done() does not post a second outcome for it.
            isTaskInvoked.set(true);
            Result result = null;
            boolean failed = false;
            try {
                result = mCallable.call();
                return result;
            } catch (Throwable e) {
                // A throw after the task was cancelled is treated as cancellation, so the finally
                // below posts a cancel message; any other throw is reported by done() as a failure.
                failed = !mFutureTask.isCancelled();
                // Recording cancellation here makes postResult send a cancel message instead of a
                // result.
                isCancelled.set(!failed);
                throw e;
            } finally {
                // Runs on success and on cancellation; a failing task is left to done().
                if (!failed) {
                    postResult(result);
                }
            }
        }
    };

    /**
     * Created with the instance around mSafeCallable; done() runs after normal completion, failure
     * or cancellation.
     */
    private FutureTask<Result> mFutureTask = new FutureTask<Result>(mSafeCallable) {

        @Override
        protected void done() {
            try {
                postResultIfNotInvoked(get());

            } catch (InterruptedException e) {
                ZNLog.w(TAG, e);
            } catch (ExecutionException e) {
                // The Throwable delivered to onException is this ExecutionException, with the
                // callable's throw as its cause.
                callOnException(e);
            } catch (CancellationException e) {
                // A cancelled task that never started leaves isTaskInvoked false, so only then
                // does this post. For a started task, the finally in mSafeCallable has already
                // posted.
                postResultIfNotInvoked(null);
            }
        }
    };

    private CallableExecutor() {
    }

    /**
     * Call after build(). With no callable set, mSafeCallable throws, and the failure reaches
     * onException.
     */
    public void execute() {
        if (isAsyncTask) {
            getExecutor().execute(mFutureTask);
            if (needTimeout) {
                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Blocks this pool thread until the task ends or the timeout passes;
                            // every outcome other than a timeout is left to done().
                            mFutureTask.get(mTimeout, mTimeUnit);
                        } catch (InterruptedException e) {
                            ZNLog.w(TAG, e);
                        } catch (ExecutionException | CancellationException e) {
                            //ignore
                        } catch (TimeoutException e) {
                            // Interrupts the running task. If the callable then throws, a cancel
                            // callback may arrive as well as the timeout callback.
                            mFutureTask.cancel(true);
                            callOnTimeout();
                        }
                    }
                });
            }

        } else {
            // Set before posting so that done() never posts a second outcome. No timeout watcher
            // starts on this path, even when a timeout was configured.
            isTaskInvoked.set(true);
            // FutureTask is a Runnable, so the main looper runs the callable itself, not only its
            // callbacks.
            getUIThreadHandler().post(mFutureTask);
        }

    }

    /*默认使用缓存线程池*/
    private Executor getExecutor() {
        return sExecutor;
    }

    private static Handler getUIThreadHandler() {
        // The class lock makes lazy creation yield a single handler when several threads race
        // here.
        synchronized (CallableExecutor.class) {
            if (sUIThreadHandler == null) {
                sUIThreadHandler = new UIHandler();
            }

            return sUIThreadHandler;
        }
    }

    /**
     * Posts only when mSafeCallable never ran, since otherwise it has already posted the outcome.
     */
    private void postResultIfNotInvoked(Result result) {
        if (!isTaskInvoked.get()) {
            postResult(result);
        }
    }

    /*在任务取消后回调*/
    private void onCancel() {
        if (mOnCancelCallBack != null) {
            mOnCancelCallBack.onCancel();
        }
    }

    /*在任务结束后回调*/
    private void onResult(Result result) {
        if (mOnResultCallBack != null) {
            mOnResultCallBack.onResult(result);
        }
    }

    /*在任务发生异常后回调*/
    private void onException(Throwable e) {
        if (mOnResultCallBack != null) {
            mOnResultCallBack.onException(e);
        }
    }

    private void onTimeout() {
        if (mOnTimeoutCallBack != null) {
            mOnTimeoutCallBack.onTimeout();
        }
    }

    /**
     * A cancellation recorded in isCancelled turns the outcome into a cancel message and drops the
     * result.
     */
    private void postResult(Result result) {
        if (isCancelled.get()) {
            callOnCancel();
        } else {
            getUIThreadHandler()
                    .obtainMessage(MESSAGE_ON_RESULT, new TaskResult<>(this, result))
                    .sendToTarget();
        }
    }

    private void callOnCancel() {
        getUIThreadHandler().obtainMessage(MESSAGE_ON_CANCELLED, new TaskResult<>(this, null))
                .sendToTarget();
    }

    private void callOnException(Throwable e) {
        getUIThreadHandler().obtainMessage(MESSAGE_ON_FAILED, new TaskResult<>(this, e))
                .sendToTarget();
    }

    private void callOnTimeout() {
        getUIThreadHandler().obtainMessage(MESSAGE_ON_TIME_OUT, new TaskResult<>(this, null))
                .sendToTarget();
    }

    /**
     * Distinct from the package-level TaskResult class. It pairs an executor with its result value
     * or Throwable, so the one static handler can route each message to the right instance.
     */
    private static class TaskResult<Result> {
        final CallableExecutor mTask;
        final Result mData;

        TaskResult(CallableExecutor task, Result result) {
            mTask = task;
            mData = result;
        }
    }

    private static class UIHandler extends Handler {
        public UIHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message this class sends carries a TaskResult, so the cast holds for all four
            // codes.
            TaskResult taskResult = (TaskResult) msg.obj;

            switch (msg.what) {
                case MESSAGE_ON_RESULT:
                    taskResult.mTask.onResult(taskResult.mData);
                    break;
                case MESSAGE_ON_CANCELLED:
                    taskResult.mTask.onCancel();
                    break;
                case MESSAGE_ON_FAILED:
                    // For failures mData holds the Throwable passed to callOnException.
                    taskResult.mTask.onException(((Throwable) taskResult.mData));
                    break;
                case MESSAGE_ON_TIME_OUT:
                    taskResult.mTask.onTimeout();
                    break;
                default:
                    ZNLog.w(TAG, "should not be here!");
            }
        }
    }

    /*builder*/
    public static final class Builder<Result> {
        /**
         * Each builder fills one executor, and every build() call returns that same instance.
         */
        CallableExecutor<Result> mCallableExecutor = new CallableExecutor<>();

        /*设置timeout，非必填*/
        public Builder<Result> setTimeout(long timeout, TimeUnit timeUnit) {
            // A non-positive timeout or a null unit leaves needTimeout false, so no watcher runs;
            // for example setTimeout(0, TimeUnit.SECONDS) is ignored.
            if (timeout > 0 && timeUnit != null) {
                mCallableExecutor.needTimeout = true;
                mCallableExecutor.mTimeout = timeout;
                mCallableExecutor.mTimeUnit = timeUnit;
            }

            return this;
        }

        /*设置是否异步，非必填。default同步*/
        public Builder<Result> setAsync(boolean isAsync) {
            // Must be true for setTimeout to take effect, since only the async path starts a
            // watcher.
            mCallableExecutor.isAsyncTask = isAsync;
            return this;
        }

        /*设置{@code CallableExecutor#onResult()}或者{@code CallableExecutor#onException()}回调，非必填*/
        public Builder<Result> setOnResultCallBack(OnResultCallBack<Result> onCallBack) {
            mCallableExecutor.mOnResultCallBack = onCallBack;
            return this;
        }

        /*设置{@code CallableExecutor#onCancel()}回调，非必填*/
        public Builder<Result> setOnCancelCallBack(OnCancelCallBack onCallBack) {
            mCallableExecutor.mOnCancelCallBack = onCallBack;
            return this;
        }

        /*设置{@code CallableExecutor#onTimeout()}回调，非必填*/
        public Builder<Result> setOnTimeoutCallBack(OnTimeoutCallBack onCallBack) {
            mCallableExecutor.mOnTimeoutCallBack = onCallBack;
            return this;
        }

        /*构建一个executor，传入一个callable*/
        public CallableExecutor<Result> build(Callable<Result> callable) {
            // Because the instance is shared, a later build() on this builder replaces the
            // callable given earlier.
            mCallableExecutor.mCallable = callable;
            return mCallableExecutor;
        }
    }
}
