/*
 * Offers two static entry points that build an HttpRequest around an adapter listener and call its
 * run() directly. doRequest parses with StrictJsonResult and doRequestRaw with RootJsonResult,
 * both built from the target class. The adapter routes both success and error outcomes into the
 * single IHttpListener callback. Where it can, it hands over a packet of the requested type, and
 * exceptionType tells success (0) from failure.
 */
package com.pingan.jar.utils.http.client;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.http.Response;
import com.pingan.jar.utils.http.RootJsonResult;
import com.pingan.jar.utils.http.StrictJsonResult;

/**
 * 网络请求客户端
 * doRequest 按具体的返回结构解析
 * doRequestRaw 按根节点结构解析
 */
public class ZNHttpClient {

    private static final String TAG = "ZNHttpClient";

    /**
     * 请求接口
     */
    public static void doRequest(final HttpRequestParam params, final Class<? extends BaseReceivePacket> objClass, final IHttpListener iHttpListener) {
        // Without a listener or target class no request is sent; the method only logs and returns,
        // so the caller gets no callback at all.
        if (iHttpListener == null || objClass == null) {
            ZNLog.e(TAG,"doRequest: iHttpListener==null||mClass==null 必须要转换类型 和监听");
            return;
        }

        BaseHttpController.HttpListener listener = new BaseHttpController.HttpListener() {
            @Override
            public void onHttpFinish(BaseReceivePacket result) {
                if (result == null) {
                    ZNLog.e(TAG,"onHttpFinish: [result] 老的接口调用HttpListener.onHttpFinish 但是 result==null");
                    return;
                }
                // Zero marks success. The error path writes only nonzero values here, so listeners
                // can branch on this field alone.
                result.setExceptionType(0);
                iHttpListener.onHttpListener(result);
            }

            @Override
            public void onHttpError(int httpErrorType, Response response) {
                BaseReceivePacket errPack = null;
                if (response != null && response.getBaseReceivePacket() != null) {
                    errPack = response.getBaseReceivePacket();
                }

                // 没有返回包或者返回的是基类包时，转换成指定类型并带上code和message
                boolean checkErrPackInstance = errPack == null || errPack.getClass().getName().equals(BaseReceivePacket.class.getName());

                // The class check compares exact names, so any subclass packet passes through
                // untouched; only a missing packet or a plain BaseReceivePacket is replaced.
                if (checkErrPackInstance) {
                    BaseReceivePacket rawPack = errPack;
                    try {
                        // This needs an accessible no-arg constructor. If instantiation throws,
                        // errPack keeps its earlier value: a plain base packet is then delivered
                        // as is, while a null one means the listener is never called.
                        errPack = (BaseReceivePacket) objClass.newInstance();
                        if (rawPack != null) {
                            errPack.setCode(rawPack.getCode());
                            errPack.setMessage(rawPack.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (errPack != null) {
                    // A zero error type leaves whatever exceptionType the packet already held.
                    if (httpErrorType != 0) {
                        errPack.setExceptionType(httpErrorType);
                    }
                    iHttpListener.onHttpListener(errPack);
                }
            }
        };
        // The same objClass drives response parsing here and the fallback instance built in
        // onHttpError.
        HttpRequest httpRequest = new HttpRequest(listener, params, new StrictJsonResult(objClass));
        httpRequest.run();
    }

    /**
     * 请求接口
     */
    public static void doRequestRaw(final HttpRequestParam params, final Class<? extends BaseReceivePacket> objClass, final IHttpListener iHttpListener) {
        if (iHttpListener == null || objClass == null) {
            ZNLog.e(TAG,"doRequest: iHttpListener==null||mClass==null 必须要转换类型 和监听");
            return;
        }

        // Same success and error handling as doRequest; only the result parser passed below
        // differs.
        BaseHttpController.HttpListener listener = new BaseHttpController.HttpListener() {
            @Override
            public void onHttpFinish(BaseReceivePacket result) {
                if (result == null) {
                    ZNLog.e(TAG,"onHttpFinish: [result] 老的接口调用HttpListener.onHttpFinish 但是 result==null");
                    return;
                }
                result.setExceptionType(0);
                iHttpListener.onHttpListener(result);
            }

            @Override
            public void onHttpError(int httpErrorType, Response response) {
                BaseReceivePacket errPack = null;
                if (response != null && response.getBaseReceivePacket() != null) {
                    errPack = response.getBaseReceivePacket();
                }

                // 没有返回包或者返回的是基类包时，转换成指定类型并带上code和message
                boolean checkErrPackInstance = errPack == null || errPack.getClass().getName().equals(BaseReceivePacket.class.getName());

                if (checkErrPackInstance) {
                    BaseReceivePacket rawPack = errPack;
                    try {
                        errPack = (BaseReceivePacket) objClass.newInstance();
                        if (rawPack != null) {
                            errPack.setCode(rawPack.getCode());
                            errPack.setMessage(rawPack.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (errPack != null) {
                    if (httpErrorType != 0) {
                        errPack.setExceptionType(httpErrorType);
                    }
                    iHttpListener.onHttpListener(errPack);
                }
            }
        };
        HttpRequest httpRequest = new HttpRequest(listener, params, new RootJsonResult(objClass));
        httpRequest.run();
    }
}
