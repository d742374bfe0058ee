package com.pingan.module.course_detail.openplatform.task;

/**
 * do last action type
 */

public enum DoLastActionType {
    /**
     * 什么都不做
     */
    NORMAL,
    /**
     * 挂起当前task（task对象不销毁,但是请求不发送）
     */
    HANGUP,
    /**
     * 刷新JS接口(App线程->JS线程)
     */
    UPDATE_API_LIST,
    /**
     * 重置JS回退键处理
     */
    INTERCEPT_BACK_PRESSED,
    /**
     * 执行另一个Task
     */
    EXECUTE_TASK,
}
