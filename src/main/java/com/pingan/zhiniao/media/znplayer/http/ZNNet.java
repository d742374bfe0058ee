/*
 * Builds request URLs for the learning backend and for H5 pages, and sends GET requests through a
 * new TinyHttp for each call. The environment flag in the course manager's media config picks the
 * test hosts when it is non-zero and the production hosts when it is zero; it is read on every
 * call rather than cached. Report methods fill a parameter map, join the chosen host with a fixed
 * path, and pass the map and callback to TinyHttp's fluent setters before send(). Results come
 * back only through the callback.
 */
package com.pingan.zhiniao.media.znplayer.http;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;
import com.pingan.zhiniao.media.znplayer.utils.TimeUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ZNNet {
    private static final String Url_Host_prd = "https://learn.example:443";//正式环境
    private static final String Url_Host_stg1 = "https://test-learn.example:43443";//测试环境
    private static final String Url_H5_Host_prd = "http://www.h5.example/";// 正式环境
    private static final String Url_H5_Host_stg1 = "http://test1.h5.example:10517/";//测试环境
    private static final String Url_UpLoadLearnFlag = "/learn/app/clientapi/course/uploadLearnFlag.do";
    private static final String Url_UploadCourseLearnStatus = "/learn/app/clientapi/course/uploadCourseLearnStatus.do";
    private static final String Url_CourseLearnTime = "/learn/app/clientapi/course/bigdata/courseLearnTime.do";


    public static void init(Context context) {
    }


    /**
     * Any non-zero getEvn() selects Url_Host_stg1; for example, getEvn() == 1 gives the test host
     * and 0 gives Url_Host_prd.
     */
    private static String getServerHost() {
        return ZhiNiaoCourseManager.getInsatance().getMediaConfig().getEvn() != 0 ? Url_Host_stg1 : Url_Host_prd;
    }

    /**
     * 获取H5页面地址
     *
     * @return
     */
    private static String getH5Host() {
        return ZhiNiaoCourseManager.getInsatance().getMediaConfig().getEvn() != 0 ? Url_H5_Host_stg1 : Url_H5_Host_prd;
    }

    /**
     * Each request gets its own instance, so no settings carry over from an earlier call.
     */
    private static TinyHttp getTinyHttp() {
        return new TinyHttp();
    }

    /**
     * 富文本草稿页面链接，任一参数为空时返回空串
     *
     * @param formId        id参数
     * @param redirect_page sid参数
     */
    public static String getWordDraftUrl(String formId, String redirect_page) {
        String url = "";
        if (!TextUtils.isEmpty(formId) && !TextUtils.isEmpty(redirect_page)) {
            // The H5 hosts end with a slash, so the relative path joins cleanly. For example,
            // formId "7" and redirect_page "ab" give host +
            // "app/pages/#/richText?type=52&id=7&sid=ab".
            url = getH5Host() + "app/pages/#/richText?type=52&id=" + formId + "&sid=" + redirect_page;
        }
        return url;

    }

    public static void simpleDownload(String url, String path, TinyHttp.DownloadCallback callback) {
        // This is a plain GET with no parameters and no host prefix, so url must already be
        // absolute.
        TinyHttp mTinyHttp = getTinyHttp().setUrl(url).setMethod("GET")
                .setDownFilePath(path)
                .setDownCallback(callback);
        mTinyHttp.send();
    }

    //用户学习时长记录接口
    // 调用方法：GET
    //参数说明:
    // courseId：课程id
    // coursewareId：课件id
    // duration：课件学习时长
    // startTime：课件开始学习时间
    // endTime：课件结束学习时间
    public static void courseLearnTime(String courseId, String coursewareId, String duration,
                                       String startTime, String endTime, TinyHttp.CallBack callback) {
        Map<String, String> param = new HashMap<>();
        param.put("courseId", courseId);
        param.put("coursewareId", coursewareId);
        param.put("duration", duration);
        // Only the two times are URL-encoded, using the one-argument encode; the ids and duration
        // are sent as given. Nothing here is wrapped in a try, so exceptions reach the caller.
        param.put("startTime", URLEncoder.encode(startTime));
        param.put("endTime", URLEncoder.encode(endTime));
        getTinyHttp().setUrl(getServerHost() + Url_CourseLearnTime).setMethod("GET")
                .setParams(param)
                .setCallback(callback).send();
    }

    /**
     * 上报课程学完标记
     */
    public static void courseFinish(String courseId, final TinyHttp.CallBack callback) {
        try {
            Map<String, String> param = new HashMap<>();
            param.put("sid", ZhiNiaoCourseManager.getInsatance().getMediaConfig().getSid());
            param.put("umId", ZhiNiaoCourseManager.getInsatance().getMediaConfig().getUserId());
            param.put("courseId", courseId);
            // Encoding with an explicit charset can throw UnsupportedEncodingException, which is
            // why this method sits in a try. The space before the hour becomes "+" and each colon
            // becomes "%3A", so " 12:30:05" turns into "+12%3A30%3A05".
            param.put("time", URLEncoder.encode(TimeUtils.getInstance().getCurrentDate("yyyy-MM-dd HH:mm:ss"), "UTF-8"));
            getTinyHttp().setUrl(getServerHost() + Url_UpLoadLearnFlag).setMethod("GET")
                    .setParams(param)
                    .setCallback(callback).send();
        } catch (Exception e) {

        }

    }


    /**
     * 上报课件学习状态
     */
    public static void uploadCourseLearnStatus(String courseId, String courseWareId,
                                               TinyHttp.CallBack callback) {
        try {
            Map<String, String> param = new HashMap<>();
            // sid and umId are read from the shared media config at call time, so they hold
            // whatever the config holds when this runs.
            param.put("sid", ZhiNiaoCourseManager.getInsatance().getMediaConfig().getSid());
            param.put("umId", ZhiNiaoCourseManager.getInsatance().getMediaConfig().getUserId());
            param.put("courseId", courseId);
            param.put("courseWareId", courseWareId);
            getTinyHttp().setUrl(getServerHost() + Url_UploadCourseLearnStatus).setMethod("GET")
                    .setParams(param)
                    .setCallback(callback).send();
        } catch (Exception e) {

        }
    }

}
