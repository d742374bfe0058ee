/*
 * Callback type that receives one parsed response packet per finished request.
 */
package com.pingan.jar.utils.http.client;

import com.pingan.common.core.bean.BaseReceivePacket;

public interface IHttpListener<T extends BaseReceivePacket> {
    void onHttpListener(T result);
}
