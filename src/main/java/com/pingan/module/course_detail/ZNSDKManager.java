/*
 * Process-wide entry point that sets up the ZN SDK and the course manager, attaches the signed-in
 * user and opens the ZN web page in a hosted fragment. A caller runs init with an activity and a
 * non-empty environment, then attachUser, before loadZN. signin passes nothing on until loadZN has
 * created a fragment and setOnCaptureCallBack has stored a callback. The single instance also
 * holds global settings exposed through getters: the web-view-initialized flag, the scan callback
 * and the face-detection interval in milliseconds.
 */
package com.pingan.module.course_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pingan.base.activity.DetailHWActivity;
import com.pingan.base.util.Global;
import com.pingan.common.core.bean.webview.WebViewBackType;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.module.course_detail.openplatform.business.IQRCode;
import com.pingan.module.course_detail.openplatform.view.activity.ZNFragment;
import com.pingan.module.course_detail.sdkface.SDKUserInfo;
import com.pingan.module.course_detail.sdkface.ZNSDK;
import com.pingan.module.course_detail.support.DatabaseHelper;

public class ZNSDKManager {

    private static ZNSDKManager znsdkManager;

    private ZNFragment znFragment;

    private IQRCode.onCaptureCallBack onCaptureCallBack;

    private ZNCallBack callBack;

    /**
     * Interval in milliseconds, as converted by setFaceDetectTime; it is 0 when never set or when
     * a negative value was given.
     */
    private long faceDeteceTime = 0;

    private boolean webviewInit = false;

    private ZNSDKManager() {
    }

    public void setWebviewInit(boolean webviewInit) {
        this.webviewInit = webviewInit;
    }

    public boolean getWebviewInit() {
        return webviewInit;
    }

    public void setOnCaptureCallBack(IQRCode.onCaptureCallBack onCaptureCallBack) {
        this.onCaptureCallBack = onCaptureCallBack;
    }

    public void setCallBack(ZNCallBack callBack) {
        this.callBack = callBack;
    }

    public ZNCallBack getCallback() {
        return callBack;
    }


    /**
     * Lazily creates the one instance. The second null check inside the class lock stops two
     * threads that both saw null from each building an object.
     */
    public static ZNSDKManager getInstance() {
        if (znsdkManager == null) {
            synchronized (ZNSDKManager.class) {
                if (znsdkManager == null) {
                    znsdkManager = new ZNSDKManager();
                }
            }
        }
        return znsdkManager;
    }

    /**
     * 初始化
     *
     * @param activity
     * @param environment
     */
    public void init(Activity activity, String environment) {
        if (activity == null || TextUtils.isEmpty(environment)) {
            return;
        }
        // Each init resets the flag, so the web view counts as not initialized until
        // setWebviewInit(true) is called again.
        webviewInit = false;
        ZNSDK.getInstance().initSDK(activity);
        ZNSDK.getInstance().setEnvironment(environment);
        // The course manager gets the Application rather than the activity, so it is not tied to
        // this activity's lifetime.
        ZNCourseManager.getInstance().init(activity.getApplication());
    }

    /**
     * 登录者信息
     */
    public void attachUser(SDKUserInfo userInfo) {
        // A null user returns before anything is cleared, so the previous user's SDK data and
        // identity stay in place.
        if (userInfo == null) {
            return;
        }
        //清楚上一个用户所在SDK中的数据
        DatabaseHelper.clearInstance();

        ZNSDK.getInstance().attachUser(userInfo);

        // Only the umid and sid of the user are passed on to the course manager.
        ZNCourseManager.getInstance().setUser(userInfo.getUmid(), userInfo.getSid());
    }


    public String getVersion() {
        return ZNSDK.getInstance().getVersion();
    }

    /**
     * 启动智鸟
     *
     * @param context
     * @param deptPin 加载的地址
     */
    public void loadZN(Context context, String deptPin) {
        // A null context or an empty address launches nothing and leaves any earlier znFragment in
        // place.
        if (context == null || TextUtils.isEmpty(deptPin)) {
            return;
        }
        WebViewParam param = new WebViewParam();
        param.setNoTitle(false);
        param.setUrl(deptPin);
        param.setTitleStyle(-1);
        param.setBackType(WebViewBackType.BACKSPACE);
        param.setType(WebViewType.WEB_BACK);
        // The new fragment is kept in znFragment, which signin checks before it forwards a scan
        // result.
        znFragment = ZNFragment.newInstance(param);
        Intent intent = new Intent();
        intent.setClass(context, DetailHWActivity.class);
        intent.putExtra("hash", znFragment.hashCode());
        // The fragment reaches DetailHWActivity through the shared Global slot, replacing whatever
        // fragment that slot held before; only its hashCode goes into the Intent extras.
        Global.getInstance().mDetailFragment = znFragment;
        context.startActivity(intent);
    }

    /**
     * 执行签到,考勤
     *
     * @param umid
     */
    public void signin(String umid) {

        // Both conditions must hold; otherwise the umid is dropped and the caller gets no signal.
        if (znFragment != null && onCaptureCallBack != null) {

            onCaptureCallBack.onCaptureSuccess(umid);
        }

    }

    /**
     * 不在后台播放音频 全局
     */
    public void notPlayBackground() {
        ZNCourseManager.getInstance().setNeedPlayBackground(false);
    }

    /**
     * 设置人脸检测间隔的时间，以及是否开启人脸检测 全局设置
     *
     * @param second
     */
    public void setFaceDetectTime(long second) {
        // Worked values: 5 becomes 5000 ms, 0 stays 0, and -3 is clamped to 0 instead of being
        // multiplied.
        if (second < 0) {
            faceDeteceTime = 0;
        } else {
            faceDeteceTime = second * 1000;
        }
    }

    public long getFaceDetectTime() {
        return faceDeteceTime;
    }

    /**
     * Hook supplied by the host; getCallback returns whatever was last passed to setCallBack, or
     * null if nothing was.
     */
    public interface ZNCallBack {
        /**
         * 调用原生扫码
         */
        void scan();
    }

}
