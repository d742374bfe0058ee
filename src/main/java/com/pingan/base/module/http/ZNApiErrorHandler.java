/*
 * Turns a failed request into user feedback: handle checks the throwable's type and then shows a
 * network-error toast, starts the logout intent, or shows the exception's own message. It takes
 * the application context itself, so callers pass nothing but the throwable. sErrorConsumer wraps
 * handle so that UseCase can attach it with doOnError, and it runs before the subscriber's own
 * onError.
 */
package com.pingan.base.module.http;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.pingan.base.R;
import com.pingan.base.ZNApplication;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.core.exception.StatusCodeException;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 客户端通过该类处理来自服务端的错误。
 */
public class ZNApiErrorHandler {

    public static final Consumer<Throwable> sErrorConsumer = throwable -> handle(throwable);

    public static void handle(Throwable throwable) {
        ZNLog.e("ZNApiErrorHandler", "ZNApiErrorHandler handle");
        Context context = Utils.getApp().getApplicationContext();
        // Branch order matters: a throwable matched here never reaches the ZNApiException branch
        // or the final IOException branch.
        if (throwable instanceof ConnectionException) {
            ToastN.show(context, context.getResources().getString(R.string.network_error), 1);
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof StatusCodeException) {
            ToastN.show(context, context.getResources().getString(R.string.network_error), 1);
        } else if (throwable instanceof ZNApiException) {
            ZNLog.e("ZNApiErrorHandler", "ZNApiErrorHandler throwable instanceof ZNApiException");
            ZNApiException exception = (ZNApiException) throwable;
            ZNLog.e("ZNApiErrorHandler", "ZNApiErrorHandler throwable instanceof ZNApiException" + exception.getCode());
            // Only the listed codes get a reaction; any other code, such as 0, falls to default
            // and shows nothing.
            switch (exception.getCode()) {
                case -4:
                    ZNLog.e("ZNApiErrorHandler", "ZNApiErrorHandler CODE_KICKED_OUT");
                    // Code -4 starts the shared logout intent instead of showing a toast.
                    context.startActivity(ZNApplication.sLogoutIntent);
                    ZNLog.e("ZNApiErrorHandler", "ZNApiErrorHandler CODE_KICKED_OUT2");
                    break;
                case -100:
                case 41766:
                case 41767:
                    // For these codes the text comes from the exception's message, not from a
                    // string resource.
                    ToastN.show(context, throwable.getMessage(), 1);
                    break;
                default:
                    break;
            }
        } else if (throwable instanceof IOException) {
            // Any remaining I/O failure gets the generic network toast; a throwable of any other
            // type passes through with no feedback.
            ToastN.show(context, context.getResources().getString(R.string.network_error), 1);
        }
    }
}
