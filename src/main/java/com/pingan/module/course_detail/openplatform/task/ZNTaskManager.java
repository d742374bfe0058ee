/*
 * Dispatches page calls by function name to task factories, runs each created task through
 * CallableExecutor, and serves as the paused callback for every task it starts. The
 * name-to-factory map starts as a copy of the global reference and can be reset, extended through
 * UPDATE_API_LIST, or emptied by quit. Tasks that pause with INTERCEPT_BACK_PRESSED are parked by
 * page URL until onBackPressed resumes them. EXECUTE_TASK lets a running task start another task
 * and learn whether it started.
 */
package com.pingan.module.course_detail.openplatform.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.openplatform.common.ZNCommonTaskReference;
import com.pingan.module.course_detail.openplatform.common.ZNConstants;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.concurrent.ConcurrentHashMap;

public class ZNTaskManager implements OnTaskPausedCallBack {

    private static final String TAG = "ZNTaskManager";
    private IZNWebView mIZNWebView;
    private ConcurrentHashMap<String, TaskParseFactory> mTaskReference = new ConcurrentHashMap<>();
    /**
     * Page URL to the paused task waiting for a back press; only the first task registered for a
     * URL is kept.
     */
    private ConcurrentHashMap<String, ZNTask> mBackPressedReference = new ConcurrentHashMap<>();

    public ZNTaskManager(IZNWebView webView) {
        mIZNWebView = webView;
        initialize();
    }

    private void initialize() {
        mTaskReference.putAll(ZNCommonTaskReference.sGlobalTaskReference);
    }

    /**
     * Returns false when the name is unregistered or the factory returns null. true means the task
     * was submitted, not that it finished; the page's response goes through the task's own
     * onResult.
     */
    public boolean executeTask(String functionName, String jsonRawData) {
        if (mTaskReference.containsKey(functionName)) {
            TaskParseFactory taskParseFactory = mTaskReference.get(functionName);
            ZNTask task = taskParseFactory.createTask(jsonRawData, mIZNWebView);
            if(task == null) {
                ZNLog.e(TAG, String.format("cannot create task! : %s", functionName));
                return false;
            }
            task.setOnTaskPausedCallBack(this);
            // Runs off the UI thread unless the factory asks for it. The same task object receives
            // the result, cancel and timeout events.
            new CallableExecutor.Builder<TaskResult>()
                    .setAsync(!taskParseFactory.isRunOnUIThread())
                    .setTimeout(taskParseFactory.getTimeout(), taskParseFactory.getTimeUnit())
                    .setOnResultCallBack(task)
                    .setOnCancelCallBack(task)
                    .setOnTimeoutCallBack(task)
                    .build(task)
                    .execute();
            return true;
        }
        ZNLog.w(TAG, String.format("execute task failed:cannot find '%s' function in task reference", functionName));
        return false;
    }

    public void quit() {
        mBackPressedReference.clear();
        mTaskReference.clear();
        // After quit, the reference map is empty, so executeTask finds no function until the
        // list is reloaded.
        mTaskReference = new ConcurrentHashMap<>();
    }

    /**
     * Drops names added by updateAPIList and restores exactly the global set.
     */
    public void reloadAPIList() {
        mTaskReference.clear();
        mTaskReference.putAll(ZNCommonTaskReference.sGlobalTaskReference);
    }

    /**
     * Returning true consumes the back press: the task parked for the current URL is resumed with
     * null extras and forgotten.
     */
    public boolean onBackPressed() {
        if (mIZNWebView != null && TextUtils.isEmpty(mIZNWebView.getPageUrl()) == false) {
            if (mBackPressedReference.containsKey(mIZNWebView.getPageUrl())) {
                ZNTask task = mBackPressedReference.get(mIZNWebView.getPageUrl());
                task.resume(null);
                mBackPressedReference.remove(mIZNWebView.getPageUrl());
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty list leaves the map untouched. For example, ["a","b"] where only "a" has a
     * factory gives the global set plus "a", and "b" is logged.
     */
    private void updateAPIList(String[] functionList) {
        if (functionList != null && functionList.length != 0) {
            reloadAPIList();
            for (int start = 0; start < functionList.length; start++) {
                TaskParseFactory factory = ZNCommonTaskReference.getFactory(functionList[start]);
                if (factory != null) {
                    mTaskReference.put(functionList[start], factory);
                } else {
                    ZNLog.e(TAG, String.format("cannot find \"%s\" in all task reference!", functionList[start]));
                }
            }
        }
    }

    @Override
    public void onPaused(ZNTask task, TaskResult result) {
        switch (result.getType()) {
            case UPDATE_API_LIST:
                // The task is resumed at once, after the map has been updated.
                updateAPIList(result.getExtraData().getStringArray(ZNConstants.ZNTaskKey.API_ARRAY));
                task.resume(null);
                break;
            case INTERCEPT_BACK_PRESSED:
                // A missing URL key maps to "". The task stays paused until a back press on that
                // URL; a second task for the same URL is not stored.
                String pageUrl = result.getExtraData().getString(ZNConstants.ZNTaskKey.PAGE_URL, "");
                if (mBackPressedReference.containsKey(pageUrl) == false) {
                    mBackPressedReference.put(pageUrl, task);
                }
                break;
            case EXECUTE_TASK:
                // Starts the requested task through executeTask and hands the started-or-not flag
                // back to the calling task in its resume extras.
                Bundle extras = new Bundle();
                extras.putBoolean(ZNConstants.ZNTaskKey.TASK_EXECUTE_RESULT,
                        executeTask(result.getExtraData().getString(ZNConstants.ZNTaskKey.FUNCTION_NAME),
                                result.getExtraData().getString(ZNConstants.ZNTaskKey.JSON_RAW_DATA)));
                task.resume(extras);
                break;
            default:
                ZNLog.w(TAG, String.format("should not be here! task:%s | result:%s", task, result));
                break;
        }
    }
}
