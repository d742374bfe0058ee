package com.pingan.jar.utils.http;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.bean.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求控制基类
 * HTTP抽象类基类 封装了抽象方法httpRequestGet和httpRequestPost
 * 并且提供了PostResult结果处理方法
 */
public abstract class BaseHttpController {
    /**
     * 监听器回调
     */
    public interface UnifyListener {

        /**
         * 错误状态的内部监听
         *
         * @param errorcode
         * @param description
         */
        void onErrorCode(int errorcode, String description);
    }

    /**
     * Callback pair for a finished request: onHttpFinish receives the parsed packet, onHttpError
     * receives the response code together with the raw response.
     */
    public interface HttpListener {
        /**
         * 请求结束后回调
         *
         * @param packet
         */
        void onHttpFinish(BaseReceivePacket packet);

        /**
         * Gets the raw Response as well as the code, so a listener can still inspect the body when
         * the request failed.
         */
        void onHttpError(int responsecode, Response response);
    }

    /**
     * JSON解析回调
     */
    public interface JsonResult {
        /**
         * Turns a response body into a packet; a missing or mistyped field surfaces as
         * JSONException rather than a null packet.
         */
        BaseReceivePacket onJsonAnalysis(JSONObject jsonObject) throws JSONException;
    }

    protected static final String TAG = "BaseHttpController";

    /**
     * get方式请求处理
     *
     * @param package1
     * @return
     * @throws HttpException
     */
    public abstract Response httpRequestGet(HttpRequestParamBase... package1) throws HttpException;

    /**
     * post方式请求处理
     *
     * @param param
     * @return
     * @throws HttpException
     */
    public abstract Response httpRequestPost(HttpRequestParamBase... param) throws HttpException;

    /**
     * 结果处理器
     *
     * @param response
     * @throws HttpException
     */
    public abstract void PostResult(Response response) throws HttpException;
}
