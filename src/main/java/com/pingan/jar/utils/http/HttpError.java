/*
 * Turns numeric request error codes into user feedback through a singleton. getErrorString maps a
 * code to a short message, and onErrorCode, as the UnifyListener, shows a toast, logs, or calls
 * the registered Httplogout. Code -4 is the only case that needs setHttplogout to have been called
 * first.
 */
package com.pingan.jar.utils.http;

import com.pingan.base.R;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.jar.utils.common.CommonUtil;

import java.util.Objects;

/**
 * http异常的处理方式
 */
public class HttpError implements BaseHttpController.UnifyListener {

    private static final String TAG = HttpError.class.getSimpleName();
    /**
     * Set through setHttplogout and read only for code -4.
     */
    private Httplogout httplogout;

    private static HttpError httpError;

    public interface Httplogout {
        void logout();
    }

    private HttpError() {

    }

    public static HttpError getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (httpError == null) {
            httpError = new HttpError();
        }
        return httpError;
    }

    public void setHttplogout(Httplogout httplogout) {
        this.httplogout = httplogout;
    }

    /**
     * 返回异常信息
     *
     * @param errorcode
     * @return
     */
    public String getErrorString(int errorcode) {
        String errorinfo;
        // -4 gives the other-device-login text, -100 and 8 share the timeout text, and every other
        // code gets the generic failure text.
        switch (errorcode) {
            case -4:
                ZNLog.d(TAG, "被踢了！！！！！");
                errorinfo = "其他设备登录";
                break;

            case -100:
            case 8:
                errorinfo = "网络请求超时";
                break;

            default:
                errorinfo = "网络请求失败";
                break;
        }
        return errorinfo;
    }

    @Override
    public void onErrorCode(int errorcode, String description) {
        // Codes without a case here, such as 0 or 500, are ignored without any feedback.
        switch (errorcode) {
            case -100:
                // For -100 the caller's description is shown as it is, while the network-error
                // cases below use a string resource instead.
                ToastN.show(CommonUtil.getContext(), description,0);
                break;
            case 1:
            case -101:
                ToastN.show(CommonUtil.getContext(),
                        CommonUtil.getContext().getResources().getString(R.string.network_error), 0);
                break;

            case 41766:
            case 41767:
                // These two codes also show the caller's description, but pass 1 rather than 0 as
                // the last argument to ToastN.show.
                ToastN.show(CommonUtil.getContext(), description,1);
                break;

            case -102:
                ToastN.show(CommonUtil.getContext(),
                        CommonUtil.getContext().getResources().getString(R.string.network_json), 0);
                break;

            case -4:
                ZNLog.d(TAG, "LIPHTTP HttpRequest请求正在退出！！！！！");
                // With no Httplogout set, this fails with a NullPointerException that carries this
                // message, before the call below is reached.
                Objects.requireNonNull(httplogout, "httplogout没有赋值");
                httplogout.logout();
                break;

            case 8:
                ToastN.show(CommonUtil.getContext(),
                        CommonUtil.getContext().getResources().getString(R.string.network_timeout), 0);
                break;

            case -2:
                ZNLog.d(TAG, "内容为空！！！！！");
                break;
            case -1000:
                ToastN.show(CommonUtil.getContext(),
                        CommonUtil.getContext().getResources().getString(R.string.pay_error), 0);
                break;
        }
    }

}
