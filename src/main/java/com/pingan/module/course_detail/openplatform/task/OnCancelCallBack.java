/*
 * Callback that CallableExecutor invokes on the main thread after cancellation.
 */
package com.pingan.module.course_detail.openplatform.task;

public interface OnCancelCallBack {
    void onCancel();
}
