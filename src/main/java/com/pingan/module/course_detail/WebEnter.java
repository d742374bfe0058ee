/*
 * Opens exam screens as web view fragments. Each start method first rejects an empty id, then
 * fills a WebViewParam with the matching WebViewType, a null title and URL, and BACKSPACE back
 * behaviour, and wraps it with WebViewFragmentNew.newInstance. The detail screen is pushed through
 * ZnNavigation and the result screen through the calling BaseActivity. getExamUrl builds the exam
 * page address from the configured H5 host.
 */
package com.pingan.module.course_detail;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.bean.webview.WebViewBackType;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.other.web.WebViewFragmentNew;

public class WebEnter {



    private static final String TAG = "WebEnter";

    //============================= 考试 ============================

    public static void startExamDetail(Context ctx, String examId){
        // An empty or null id is logged and dropped here, so the default source "message" is only
        // applied to a usable id; the three-argument overload repeats the same check for direct
        // callers.
        if(TextUtils.isEmpty(examId)){
            ZNLog.e(TAG,"startExamDetail() called with: ctx = [" + ctx + "], examId = [" + examId + "]");
            return;
        }
        startExamDetail(ctx,examId,"message") ;
    }

    public static void startExamDetail(Context ctx, String examId,String from){

        if(TextUtils.isEmpty(examId)){
            ZNLog.e(TAG,"startExamDetail() called with: ctx = [" + ctx + "], examId = [" + examId + "]");
            return;
        }
        WebViewParam params = new WebViewParam();
        params.setType(WebViewType.EXAM);
        // Title and URL are set to null explicitly, so the params carry only type, back type,
        // source and id.
        params.setTitle(null);
        params.setUrl(null);
        params.setBackType(WebViewBackType.BACKSPACE);
        params.setFrom(from);
        params.setId(examId);
        WebViewFragmentNew examFragment = WebViewFragmentNew.newInstance(params);

        ZnNavigation.getInstance().pushFragmentToDetail(ctx, examFragment);
    }

    public static void startExamResult(Context ctx, String paperId,String paperNo,String attemptId){
        // Only paperId is checked; paperNo and attemptId are passed on even if empty or null. The
        // log text reuses the exam detail wording.
        if(TextUtils.isEmpty(paperId)){
            ZNLog.e(TAG,"startExamDetail() called with: ctx = [" + ctx + "], examId = [" + paperId + "]");
            return;
        }
        WebViewParam params = new WebViewParam();
        params.setType(WebViewType.EXAM_RESULT);
        params.setTitle(null);
        params.setUrl(null);
        params.setBackType(WebViewBackType.BACKSPACE);
        params.setId(paperId);
        params.setPaperNo(paperNo);
        params.setAttemptId(attemptId);
        // The fragment is pushed by casting ctx to BaseActivity, so this method needs a
        // BaseActivity context or it throws ClassCastException. The detail method above goes
        // through ZnNavigation instead.
        WebViewFragmentNew examResultFragment = WebViewFragmentNew.newInstance(params);
        ((BaseActivity)ctx).PushFragmentToDetails(examResultFragment);
    }

    public static String getExamUrl(){
        // The path is appended to the host value with no slash inserted between them.
        return EnvConfig.getConfig("H5_HTTPS_HOST") + "h5plugin/exam/index.html#/newExamMain";
    }


}
