package com.pingan.module.course_detail.other.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.bridge.IHostShare;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.base.ShareParam;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.WebEnter;
import com.pingan.module.course_detail.utils.UrlUtils;

public class WebViewHelper {

    /**
     * Matched as plain prefixes, so any URL starting with "http", https included, passes.
     */
    private static final String[] LIST_WHITE_SCHEME = {"http", "https", "ftp", "file", "mailto"};
    /**
     * A null activity is a no-op; otherwise the activity returns RESULT_OK and finishes.
     */
    public static void handlePayment(BaseActivity activity) {
        if (activity == null) return;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    public static void handleShare(IHostShare shareBridge, WebViewType type, String url, String title, String thumbUrl, String desc, String id, String label) {
        if (shareBridge == null) return;
        ShareParam param = new ShareParam();
        // The share is a QUESTION when the label equals the td_question string or the type is
        // NEW_QUESTION; anything else is shared as INFO.
        if (StringUtils.getString(R.string.td_question).equals(label) || type == WebViewType.NEW_QUESTION) {
            param.setType(ShareParam.ShareType.QUESTION);
        } else {
            param.setType(ShareParam.ShareType.INFO);
        }
        param.setUrl(url);
        param.setThumbUrl(thumbUrl);
        param.setTitle(title);
        param.setDesc(desc);
        param.setId(id);
        // The same URL is used as both the share URL and the original URL.
        param.setOriUrl(url);
        shareBridge.showShareDialog(param);
    }
    /**微卡分享**/
    public static void handleWekaShare(IHostShare shareBridge, String url, String title) {
        if (shareBridge == null) return;
        ShareParam param = new ShareParam();
        // The title is also used as the description, and the thumbnail is a fixed image.
        param.setType(ShareParam.ShareType.WEKA);
        param.setUrl(url);
        param.setTitle(title);
        param.setDesc(title);
        param.setThumbUrl("https://www.learning.example/img/weka_logo.jpg");
        shareBridge.showShareDialog(param);
    }

    public static void handleExternalUrl(Context context, String url) {
        if (context == null) return;
        // A null context is a no-op; otherwise the URL is opened with a plain VIEW intent.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
    //按页面类型获取本地页面地址
    public static String getLocalUrl(WebViewType type, WebViewParam param) {
        // Types outside the switch, including INFO, which the fragment uses for a missing type,
        // return null.
        String url = null;
        String fromPage = param.getFrom();
        switch (type) {
            case EXAM:
                // With id "9" the result is the exam base plus "/newExamIntroduction/9" with
                // fromPage=message; without an id it is the bare base, with fromPage added only
                // when the param has one.
                if(!TextUtils.isEmpty(param.getId())) {
                    url = WebEnter.getExamUrl()+"/newExamIntroduction/"+param.getId();
                    url = UrlUtils.addUrlParam(url, "fromPage", "message");
                } else {
                    url = WebEnter.getExamUrl();
                    if (!TextUtils.isEmpty(fromPage)) {
                        url = UrlUtils.addUrlParam(url, "fromPage", fromPage);
                    }
                }
                break;
            case PUBLIC_EXAM:
                url = WebEnter.getExamUrl();
                url = UrlUtils.addUrlParam(url, "fromPage", "public");
                break;
            case EXAM_RESULT:
                // Adds fromPage, paperNo and attemptId through addUrlParam onto the base plus
                // "/newExamResult/<id>".
                url = WebEnter.getExamUrl()+ "/newExamResult/"+param.getId();
                url = UrlUtils.addUrlParam(url, "fromPage", "MyLearnTrack");
                url = UrlUtils.addUrlParam(url, "paperNo", param.getPaperNo());
                url = UrlUtils.addUrlParam(url, "attemptId", param.getAttemptId());
                break;
            case REGISTER:
                url = getH5Dir() + "ZGPX/activities/regDetails.html";
                break;
            case TEST_16PF:
                // Unlike the exam branches, the query string here is joined by plain
                // concatenation.
                url = getH5Dir() + "znRecruit/test16pf.html?userId=" + param.getAnswername() + "&password=" +
                        param.getAnswerPassword() + "&idEvaluateResult=" + param.getResultId();
                break;
            case TEST_IQ:
                url = getH5Dir() + "znRecruit/testIQ.html?userId=" + param.getAnswername() + "&password=" +
                        param.getAnswerPassword() + "&idEvaluateResult=" + param.getResultId();
                break;
            case TEST_IT:
                url = getH5Dir() + "znRecruit/testIT.html?evaluateAccountId=" + param.getAnswername() +
                        "&idEvaluateResult=" + param.getResultId();
                break;
        }
        if (PAConfig_ZhiNiao.getConfig("H5_DIR").equals("local")) {
        }
        return url;
    }

    /**
     * Null or empty input returns false.
     */
    public static boolean isNormalScheme(String url) {
        boolean normal = false;
        if (TextUtils.isEmpty(url)) return normal;
        for (String scheme: LIST_WHITE_SCHEME) {
            if (url.startsWith(scheme)) {
                normal = true;
                break;
            }
        }
        return normal;
    }
    private static String getH5Dir() {
        return "file://" + ZNApplication.getZNContext().getFilesDir().getAbsolutePath() + "/html5" + PAConfig_ZhiNiao.H5_PATH;
    }
}
