/*
 * Callbacks that report a received packet on success, or an error code and response on failure.
 */
package com.pingan.base.activity;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.utils.http.Response;

public   interface IDataListener {
    void  onSuccess(BaseReceivePacket  baseReceivePacket);
    void  onFail(int code,Response response);
}
