/*
 * Checks appId and appKey with H5ValidateApi and, only if the server accepts them, returns the
 * current user's name, avatar and employee id. Missing credentials fail at once with code -1 and
 * send no request. Otherwise the call runs on the io scheduler, the result is observed on the
 * Android main thread, and call() returns a hang-up result. Either subscriber method then reports
 * the outcome through onResult.
 */
package com.pingan.module.course_detail.openplatform.task.platform;

import android.text.TextUtils;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.ResponseField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.data.FailureResponse;
import com.pingan.module.course_detail.openplatform.http.H5ValidateApi;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class UserInfoTask extends ZNTask {
    @RequestField
    private String appId;
    @RequestField
    private String appKey;

    @ResponseField
    private String userName;
    @ResponseField
    private String userAvatar;
    @ResponseField
    private String userEmpId;

    public UserInfoTask(String TAG, IZNWebView znWebView, ArrayList<String> znPermissions) {
        super(TAG, znWebView, znPermissions);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {

        // TextUtils.isEmpty treats both null and "" as empty, so either missing value ends the
        // task here.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return createFailureResult(new FailureResponse(-1, "appid=null 或者 appkey=null"));
        }

        // subscribeOn(io) moves the request off the calling thread, and observeOn(mainThread)
        // makes onNext and onError run on the main thread, where onResult is called.
        new H5ValidateApi(appId, appKey)
                .build()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZNApiSubscriber<H5ValidateApi.Entity>() {
                    @Override
                    public void onNext(H5ValidateApi.Entity entity) {
                        TaskResult taskResult;
                        // A null entity is reported as code -1 with the message "null".
                        if (entity == null) {
                            ZNLog.d(TAG, "h5ValidateCallBack entity == null");
                            taskResult = createFailureResult(new FailureResponse(-1, "null"));
                        } else {
                            // A nonzero errcode means validation was refused, and the failure
                            // carries the server's own code and message.
                            if (entity.errcode != 0) {
                                ZNLog.d(TAG, "h5ValidateCallBack " + entity.errcode + " : " + entity.errmsg);
                                taskResult = createFailureResult(new FailureResponse(entity.errcode, entity.errmsg));
                            } else {
                                //返回用户信息
                                userEmpId = LoginBusiness.getInstance().getEmplId();
                                // The user fields are read from the LoginBusiness singleton, not
                                // from entity, and are set before createSuccessResult() builds the
                                // result.
                                userName = LoginBusiness.getInstance().getUserName();
                                userAvatar = LoginBusiness.getInstance().getUserPhoto();
                                taskResult = createSuccessResult();
                            }
                        }
                        onResult(taskResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        TaskResult taskResult;
                        // Any error logs its stack trace and reports the same -1 "null" failure as
                        // a null entity, so the page cannot tell the two cases apart.
                        ZNLog.d(TAG, "H5ValidateApi error");
                        ZNLog.printStacktrace(e);
                        taskResult = createFailureResult(new FailureResponse(-1, "null"));
                        onResult(taskResult);
                    }
                });

        return createHangUpResult();
    }
}
