/*
 * Registers the listener notified when this object's H5 callbacks change.
 */
package com.pingan.module.course_detail.openplatform.iweb.listener;

public interface ICallBackHandler {

    /**
     * 设置callback改变监听器
     */
    void setCallbackChangedListener(CallbackChangeListener<Object> listener);
}
