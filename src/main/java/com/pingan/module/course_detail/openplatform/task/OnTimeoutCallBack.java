/*
 * Callback that CallableExecutor invokes on the main thread after a timeout.
 */
package com.pingan.module.course_detail.openplatform.task;

public interface OnTimeoutCallBack {
    void onTimeout();
}
