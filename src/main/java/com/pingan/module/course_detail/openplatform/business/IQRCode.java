/*
 * Starts a QR capture whose outcome comes back through the nested callback: a result string, no
 * camera permission, or a cancel.
 */
package com.pingan.module.course_detail.openplatform.business;

import com.pingan.module.course_detail.openplatform.iweb.listener.IWebAdapter;

/**
 * 说明：二维码扫描相关接口
 */
public interface IQRCode extends IWebAdapter {
    void goToCapture(onCaptureCallBack onCaptureCallBack);
    interface onCaptureCallBack{
        void onCaptureSuccess(String result);
        void onCaptureNoPermission();
        void onCaptureCancel();
    }
}
