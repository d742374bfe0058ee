/*
 * Notified with a business type and value when an H5 callback changes.
 */
package com.pingan.module.course_detail.openplatform.iweb.listener;

import com.pingan.module.course_detail.openplatform.business.BusinessType;

/**
 * H5回调变化的监听
 */
public interface CallbackChangeListener<T> {

    void onCallbackChanged(BusinessType type, T object);
}
