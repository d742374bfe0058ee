/*
 * Runs one native operation that a web page asks for. The task is built from the raw JSON the page
 * sends, runs as a Callable, and gets its own outcome back through the result, cancel and timeout
 * callbacks. A NORMAL result loads a prepared response string into the web view. HANGUP leaves the
 * task waiting, and any other result type pauses it and hands it to the paused callback, which may
 * later call resume. Subclasses build results with the create helpers, which read the fields named
 * in mResponseField from the subclass by reflection and address them with a callback id from the
 * lazily parsed request.
 */
package com.pingan.module.course_detail.openplatform.task;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.padata.PAData;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.module.course_detail.openplatform.ZNOpenPlatformEngine;
import com.pingan.module.course_detail.openplatform.business.IAudio;
import com.pingan.module.course_detail.openplatform.business.IComponent;
import com.pingan.module.course_detail.openplatform.business.IHostHandler;
import com.pingan.module.course_detail.openplatform.business.INavigation;
import com.pingan.module.course_detail.openplatform.business.IPageRouter;
import com.pingan.module.course_detail.openplatform.business.IQRCode;
import com.pingan.module.course_detail.openplatform.business.IShare;
import com.pingan.module.course_detail.openplatform.common.ZNConstants;
import com.pingan.module.course_detail.openplatform.data.BaseRequest;
import com.pingan.module.course_detail.openplatform.data.BaseResponse;
import com.pingan.module.course_detail.openplatform.data.FailureResponse;
import com.pingan.module.course_detail.openplatform.iweb.apdater.SDKCourseAdapter;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * One object serves as the Callable and as its own result, cancel and timeout listener, so the
 * executor's outcome lands directly in mTaskState.
 */
public abstract class ZNTask implements Callable<TaskResult>, OnResultCallBack<TaskResult>, OnCancelCallBack, OnTimeoutCallBack {
    protected final String TAG = getClass().getSimpleName();
    private BaseRequest mRequest;
    private Gson mGson;
    private String mRawJsonData;
    private IZNWebView mIZNWebView;
    /**
     * Only the PAUSED state lets resume reach onResume; every other state makes resume log a
     * warning.
     */
    private TaskState mTaskState = TaskState.NEW;
    private OnTaskPausedCallBack mOnTaskPausedCallBack;

    /**
     * Names of fields declared directly on the concrete subclass. getDeclaredField does not search
     * superclasses, so an inherited field name throws, and the result is then built without its
     * extra bundle.
     */
    protected ArrayList<String> mResponseField;

    public ZNTask(String rawJsonData, IZNWebView webView, ArrayList<String> field) {
        mRawJsonData = rawJsonData;
        mIZNWebView = webView;
        mResponseField = field;
    }

    /**
     * Cancel, timeout and exception all end the task without sending any response to the page.
     */
    @Override
    public void onCancel() {
        mTaskState = TaskState.TERMINATED;
    }

    @Override
    public void onTimeout() {
        mTaskState = TaskState.TERMINATED;
    }

    @Override
    public void onException(Throwable tr) {
        mTaskState = TaskState.TERMINATED;
    }

    @Override
    public void onResult(TaskResult result) {
        // A null result is only logged and leaves the state unchanged.
        if (result != null) {
            switch (result.getType()) {
                case NORMAL:
                    // The extra bundle holds the JavaScript call built by createSuccessResult or
                    // createFailureResult. Loading it into the web view runs the page's callback,
                    // and the state becomes TERMINATED only when a web view is present.
                    if (result.getExtraData() != null) {
                        if (getWebView() != null) {
                            getWebView().loadUrl(result.getExtraData().getString(ZNConstants.ZNTaskKey.RESPONSE));
                            mTaskState = TaskState.TERMINATED;
                        }
                    } else {
                        ZNLog.e(TAG, "normal task result must contains extraBundle!");
                    }
                    break;
                // No response is sent, and the task is not handed to the paused callback.
                case HANGUP:
                    mTaskState = TaskState.HANGUP;
                    break;
                default:
                    // Other types, such as UPDATE_API_LIST, INTERCEPT_BACK_PRESSED and
                    // EXECUTE_TASK, are handled by ZNTaskManager.onPaused. The paused callback
                    // must therefore be set before such a result arrives.
                    mTaskState = TaskState.PAUSED;
                    getOnTaskPausedCallBack().onPaused(this, result);
                    break;
            }
        } else {
            ZNLog.e(TAG, "handle onResult failed! taskResult is invalid!!");
        }
    }

    public void resume(Bundle extras) {
        if (mTaskState == TaskState.PAUSED) {
            onResume(extras);
        } else {
            ZNLog.w(TAG, "cannot resume task while task is not paused!");
        }
    }

    /**
     * No-op hook for subclasses; extras may be null, as ZNTaskManager passes null for API list
     * updates and back presses.
     */
    protected void onResume(Bundle extras) {
    }

    public OnTaskPausedCallBack getOnTaskPausedCallBack() {
        return mOnTaskPausedCallBack;
    }

    public void setOnTaskPausedCallBack(OnTaskPausedCallBack onTaskPausedCallBack) {
        this.mOnTaskPausedCallBack = onTaskPausedCallBack;
    }

    /**
     * No extra bundle is attached, because the HANGUP branch of onResult never reads one.
     */
    protected TaskResult createHangUpResult() {
        TaskResult result = new TaskResult();
        result.setType(DoLastActionType.HANGUP);
        return result;
    }

    /**
     * Gives an empty bundle for the subclass to fill with the keys that ZNTaskManager.onPaused
     * reads, such as API_ARRAY or PAGE_URL.
     */
    protected TaskResult createResult(DoLastActionType actionType) {
        TaskResult result = new TaskResult();
        result.setType(actionType);
        result.setExtraData(new Bundle());
        return result;
    }

    /**
     * Reads the same reflected fields as createSuccessResult, but puts the id and the plain,
     * unescaped JSON into LOCATION_JS_CALLBACK. Any failure returns an empty string.
     */
    protected String createJsCbResult(String id) {
        String jsCbRes = "";
        try {
            JsonObject responseObject = new JsonObject();
            for (String field : mResponseField) {
                Field declaredField = getClass().getDeclaredField(field);
                declaredField.setAccessible(true);
                responseObject.add(field, getGson().toJsonTree(declaredField.get(this)));
            }
            jsCbRes = String.format(ZNConstants.JSBridge.LOCATION_JS_CALLBACK, id, responseObject.toString());
        } catch (Throwable throwable) {
        }
        return jsCbRes;
    }

    /**
     * This method will encapsulate the business handle result as a standard callback data which can invoke response callback properly,
     * and the extraBundle of the result will save processed data.
     *
     * @return Success standard callback data
     */
    protected TaskResult createSuccessResult() {
        TaskResult result = new TaskResult();
        result.setType(DoLastActionType.NORMAL);
        result.setSuccess(true);
        try {
            JsonObject responseObject = new JsonObject();
            for (String field : mResponseField) {
                // 通过反射读取子类中声明的响应字段（包括private字段）
                Field declaredField = getClass().getDeclaredField(field);
                declaredField.setAccessible(true);
                responseObject.add(field, getGson().toJsonTree(declaredField.get(this)));
            }
            Bundle bundle = new Bundle();
            // The field object, for example {"a":1}, is serialized to a string and wrapped by
            // createResponse under the success callback id. The escaped result is then placed into
            // HANDLE_MESSAGE_FROM_NATIVE.
            bundle.putString(ZNConstants.ZNTaskKey.RESPONSE, String.format(ZNConstants.JSBridge.HANDLE_MESSAGE_FROM_NATIVE, createResponse(true, getGson().toJson(responseObject))));
            result.setExtraData(bundle);
        } catch (Throwable throwable) {
        }
        return result;
    }

    /**
     * This method will encapsulate the business handle result as a standard callback data which can invoke response callback properly,
     * and the extraBundle of the result will save processed data.
     *
     * @param failureResponse failure data sent back to the page
     * @return Failure standard callback data
     */
    protected TaskResult createFailureResult(FailureResponse failureResponse) {
        TaskResult result = new TaskResult();
        result.setType(DoLastActionType.NORMAL);
        result.setSuccess(false);
        try {
            Bundle bundle = new Bundle();
            // FailureResponse is serialized as the response data and sent under the request's fail
            // callback id.
            bundle.putString(ZNConstants.ZNTaskKey.RESPONSE, String.format(ZNConstants.JSBridge.HANDLE_MESSAGE_FROM_NATIVE, createResponse(false, getGson().toJson(failureResponse, FailureResponse.class))));
            result.setExtraData(bundle);
        } catch (Throwable throwable) {
        }
        return result;
    }

    protected String createResponse(boolean success, String responseData) {
        BaseResponse response = new BaseResponse();
        response.setState(success);
        // The chosen id tells the page which of its two registered callbacks receives this
        // response.
        response.setResponseId(success ? getBaseRequest().getSuccessCallbackId() : getBaseRequest().getFailCallbackId());
        response.setResponseData(responseData);
        //转义双引号，以便嵌入JS调用字符串
        return  getGson().toJson(response).replaceAll("\"", "\\\\\"");
    }

    protected BaseRequest getBaseRequest() {
        // The raw JSON is parsed once on first use and the parsed request is reused afterwards.
        if (mRequest == null) {
            mRequest = getGson().fromJson(mRawJsonData, BaseRequest.class);
        }
        return mRequest;
    }

    public String getRawJsonData() {
        return mRawJsonData;
    }

    protected Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    protected Context getApplicationContext() {
        return CommonUtil.getContext();
    }

    protected IZNWebView getWebView() {
        return mIZNWebView;
    }

    protected ZNOpenPlatformEngine getEngine() {
        return ZNOpenPlatformEngine.getInstance();
    }

    /**
     * Each adapter getter asks the engine singleton on every call, keyed by this task's web view.
     */
    protected IComponent getComponentAdapter() {
        return getEngine().getComponentAdapter(mIZNWebView);
    }

    protected IQRCode getQRCodeAdapter() {
        return getEngine().getQRCodeAdapter(mIZNWebView);
    }

    /**
     * 获取HostHandler实现类
     *
     * @return IHostHandler
     */
    protected IHostHandler getHostHandlerAdapter() {
        return getEngine().getHostHandlerAdapter(mIZNWebView);
    }

    protected INavigation getNavigationAdapter() {
        return getEngine().getNavigationAdapter(mIZNWebView);
    }

    protected IShare getShareAdapter() {
        return getEngine().getShareAdapter(mIZNWebView);
    }

    protected IPageRouter getPageRouterAdapter() {
        return getEngine().getPageRouterAdapter(mIZNWebView);
    }

    protected IAudio getAudioAdapter() {
        return getEngine().getAudioAdapter(mIZNWebView);
    }

    protected SDKCourseAdapter getSDKCourseAdapter() {
        return getEngine().getSDKCourseAdapter(mIZNWebView);
    }

    /**
     * title and message are string resource ids, resolved against the application context before
     * the event is sent to PAData.
     */
    protected void report(int title, int message, Map<String, String> param) {
        PAData.onEvent(CommonUtil.getContext(), CommonUtil.getContext().getString(title),
                CommonUtil.getContext().getString(message), param);
    }

    public enum TaskState {
        NEW, RUNNABLE, HANGUP, PAUSED, TERMINATED
    }
}
