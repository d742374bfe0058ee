/*
 * View callback receiving an error code and result arguments.
 */
package com.pingan.common.core.livetemp;

import com.pingan.common.core.base.BaseView;

/**
 * @des 进入直播间回调
 */
public interface LiveEnterCallback extends BaseView {
    void handleResult(int error, Object[] args);
}
