/*
 * Starts a QR code scan through the ZNSDKManager singleton: goToCapture registers the capture
 * callback there and asks the host-supplied callback to scan. When no host callback is set, the
 * request does nothing and the capture callback is never stored.
 */
package com.pingan.module.course_detail.openplatform.iweb.apdater;

import android.app.Activity;
import android.content.Intent;

import com.pingan.module.course_detail.ZNSDKManager;
import com.pingan.module.course_detail.openplatform.business.IQRCode;

public class WebQRCodeAdapter implements IQRCode {

    public static final String TAG = "WebQRCodeAdapter";

    private Activity mActivity;
    private IQRCode.onCaptureCallBack mOnCaptureCallBack;

    public WebQRCodeAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void goToCapture(IQRCode.onCaptureCallBack onCaptureCallBack) {
        if(ZNSDKManager.getInstance().getCallback()!=null) {
            ZNSDKManager.getInstance().setOnCaptureCallBack(onCaptureCallBack);
            ZNSDKManager.getInstance().getCallback().scan();
        }
    }

    @Override
    public void destroy() {
        // After destroy, this adapter holds no activity or callback references.
        mActivity = null;
        mOnCaptureCallBack = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void resume() {

    }

}
