package com.pingan.module.course_detail.openplatform.task;

/**
 * Both methods are called on the main thread.
 */
public interface OnResultCallBack<Result> {

    /**
     * 任务执行结束后回调，一般用来处理结束后的UI
     * @param result
     */
    void onResult(Result result);

    /**
     * 任务执行出错时回调
     * @param e
     */
    void onException(Throwable e);
}
