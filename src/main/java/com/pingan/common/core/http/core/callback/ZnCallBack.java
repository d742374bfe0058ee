package com.pingan.common.core.http.core.callback;

/**
 * Callback telling the caller that a task has finished.
 */
public interface ZnCallBack {
    /**
     * Called when the task has finished; it carries no result and no error.
     */
    void onCallBack();
}
