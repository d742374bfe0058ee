package com.pingan.module.course_detail.openplatform.task;

/**
 * task pause callback
 */

public interface OnTaskPausedCallBack {

    /**
     * when task paused will run that
     */
    void onPaused(ZNTask paused, TaskResult result);
}
