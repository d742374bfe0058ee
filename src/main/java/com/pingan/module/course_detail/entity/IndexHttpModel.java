/*
 * Builds and starts the HTTP requests for the home and course screens. Each send method joins the
 * configured SERVER_HOST with a fixed path, fills a HttpRequestParam with body parameters and
 * method 0, and hands it to a new HttpRequest together with the caller's listener and a JsonResult
 * parser, then calls run(). The static lv string is shared state: sendCourseDetail sends its
 * current value, and addBannerVersion advances it. CourseInfoJson turns the course-detail response
 * into a CourseInfoReceivePacket holding adverts, keywords, courseware items and learning rules.
 * While it parses, it also writes a courseCode preference.
 */
package com.pingan.module.course_detail.entity;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.BaseJson;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.log.ErrLog;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页及课程相关的网络请求
 */
public class IndexHttpModel {

    public static final String SID = "sid";
    public static final String UMID = "umId";
    public static final String CUR_PAGE = "curPage";
    public static final String NUM_PER_PAGE = "numPerPage";
    /**
     * Mutable, process-wide and shared by every caller. It must stay decimal integer text, because
     * addBannerVersion parses it with Integer.valueOf.
     */
    public static String lv = "0";

    /**
     * Delegates to the three-argument overload, passing courseId as the channel name and an empty
     * spid.
     */
    public static void sendCharts(BaseHttpController.HttpListener httpListener,String courseId){
        sendCharts(httpListener, courseId,"");
    }

    public static void sendCharts(final BaseHttpController.HttpListener httpListener,String channelName,String spid){
    }

    /**
     * 获取二级频道
     * @param httpListener
     * @param spId
     */
    public static void sendSecond(final BaseHttpController.HttpListener httpListener,String spId) {

        // The host from getServerHost is concatenated directly with a path that starts with "/",
        // so the configured value must not end with a slash.
        String url = getServerHost() + "/learn/app/clientapi/home/secondPage.do";
        HttpRequestParam mRequestParam = new HttpRequestParam();
        mRequestParam.setUrl(url);
        mRequestParam.addBodyParameter("spId", spId);
        mRequestParam.setMethod(0);
        HttpRequest mHttpRequest = new HttpRequest(httpListener, mRequestParam, new SecondaryJson());
        mHttpRequest.run();

        // Runs after run() returns, so the "requestStart" entry, tagged HomePage_019, carries a
        // timestamp taken after the request was started, not before it.
        ErrLog.saveInfo(mRequestParam.getUrl(), false, "requestStart", "HomePage_019", System.currentTimeMillis());
    }

    /**
     * 课件详情
     */
    public static void sendCourseDetail(final BaseHttpController.HttpListener httpListener,String courseId, String numPerPage) {
        String url = getServerHost() + "/learn/app/clientapi/course/queryCourseDetail.do";
        HttpRequestParam mRequestParam = new HttpRequestParam();
        mRequestParam.setUrl(url);

        mRequestParam.addBodyParameter("courseId", courseId);
        // The second argument is sent under the key courseWareId, so callers pass a courseware id
        // here whatever the parameter name says.
        mRequestParam.addBodyParameter("courseWareId", numPerPage);
        // Sends the value lv holds at call time; a later addBannerVersion call changes what the
        // next detail request sends.
        mRequestParam.addBodyParameter("lv", lv);
        mRequestParam.setMethod(0);
        HttpRequest mHttpRequest = new HttpRequest(httpListener, mRequestParam, new CourseInfoJson());
        mHttpRequest.run();
    }

    /**
     * 将推送id和deviceid存到server
     */
    public static void sendDeviceIdAndPushId(final BaseHttpController.HttpListener httpListener,String deviceId, String clientId) {
        String url = getServerHost() + "/learn/app/deviceid.do";
        HttpRequestParam mRequestParam = new HttpRequestParam();
        mRequestParam.setUrl(url);

        // These two values go through the URL-encoding variant of addBodyParameter, while "os" is
        // added as plain text. The reply is parsed with the generic BaseJson.
        mRequestParam.addURLEncoderBodyParameter("deviceID", deviceId);
        mRequestParam.addURLEncoderBodyParameter("registrationId", clientId);
        mRequestParam.addBodyParameter("os", "33");
        mRequestParam.setMethod(0);
        HttpRequest mHttpRequest = new HttpRequest(httpListener, mRequestParam, new BaseJson());
        mHttpRequest.run();
    }

    /**
     * Parses lv, adds one, writes the sum back as text and returns it: "0" becomes "1" and the
     * method returns 1. A non-numeric lv throws NumberFormatException.
     */
    private int addBannerVersion() {
        int lvint = Integer.valueOf(lv);
        lvint += 1;
        lv = lvint + "";
        return lvint;
    }

    /**
     * 获得登录服务器地址
     * @return
     */
    public static String getLoginServerHost() {
        // Reads the SERVER_HOST_LOGIN config key. No request in this class uses it; every URL here
        // uses getServerHost.
        return PAConfig_ZhiNiao.getConfig("SERVER_HOST_LOGIN");
    }

    /**
     * 获得服务器地址
     * @return
     */
    public static String getServerHost() {
        return PAConfig_ZhiNiao.getConfig("SERVER_HOST");
    }


    /**
     * 查询启动公告
     */
    public static void queryAppAlert(Context context, final BaseHttpController.HttpListener httpListener) {
    }



    static class SecondaryJson implements BaseHttpController.JsonResult {

        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject json)
                throws JSONException {
            return null;
        }

    }

    static class ChartJson implements BaseHttpController.JsonResult {
        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject json)
                throws JSONException {
            return null;
        }

    }

    /**
     * Keys read with getString are required: a missing one throws JSONException and fails the
     * whole parse. Keys read with opt* fall back to "" or 0. The required keys include body,
     * learnable, courseName, courseId, canDownload, courseFileArr, learnRules, code and message.
     */
    static class CourseInfoJson implements  BaseHttpController.JsonResult{

        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject json) throws JSONException {
            CourseInfoReceivePacket courseInfo = new CourseInfoReceivePacket();
            JSONObject mJsonObject = json.getJSONObject("body");
            courseInfo.setLearnable(mJsonObject.getString("learnable"));
            courseInfo.setVoteNumber(mJsonObject.getString("voteNumber"));
            courseInfo.setImgUrl(mJsonObject.getString("imgUrl"));
            courseInfo.setLeftImgUrl(mJsonObject.getString("leftImgUrl"));
            courseInfo.setAverageScore(mJsonObject.optString("averageScore"));

            ArrayList<Advert> advertAll = new ArrayList<Advert>(); //初始化
            Advert ad;
            JSONArray jbadys;
            // advertArr is optional; when it is absent, an empty list, not null, is still set on
            // the packet.
            jbadys = mJsonObject.optJSONArray("advertArr");
            if (jbadys != null) {
                for (int i = 0; i <= jbadys.length() - 1; i++) {
                    ad = new Advert();
                    JSONObject jsb = jbadys.getJSONObject(i);
                    ad.setAdvertName(jsb.optString("advertName"));
                    ad.setLinkUrl(jsb.optString("linkUrl"));
                    advertAll.add(ad);
                }
            }
            courseInfo.setAdvertArr(advertAll);
            courseInfo.courseSize = mJsonObject.optString("courseSize");
            courseInfo.setExpirationDate(mJsonObject.getString("expirationDate"));
            courseInfo.setIsRequiredCourse(mJsonObject.getString("isRequiredCourse"));
            courseInfo.setIsPaid(mJsonObject.optString("isPaid"));

            courseInfo.setGoldCount(mJsonObject.optString("goldCount"));
            // JSON keys are case-sensitive, so this reads the lowercase key "islike". A response
            // using "isLike" would give 0.
            courseInfo.setIsLike(mJsonObject.optInt("islike"));
            courseInfo.setIsfav(mJsonObject.optInt("isfav"));
            courseInfo.setCompanyName(mJsonObject.optString("companyName"));
            courseInfo.setDevelopPerson(mJsonObject.optString("developPerson"));
            courseInfo.setDevolopPersonName(mJsonObject.optString("devolopPersonName"));
            courseInfo.setCourseName(mJsonObject.getString("courseName"));
            courseInfo.setIntroduction(mJsonObject.getString("introduction"));
            courseInfo.setTotalComments(mJsonObject.optInt("totalComments"));
            courseInfo.setCourseNum(mJsonObject.optInt("courseNum"));
            courseInfo.setCourseId(mJsonObject.getString("courseId"));
            courseInfo.setCanDownload(mJsonObject.getString("canDownload"));
            courseInfo.setCanComment(mJsonObject.optString("canComment"));
            courseInfo.setCanRate(mJsonObject.optString("canRate"));
            // rateTag is URL-decoded through CommonUtil.urlDecoder before it is stored.
            courseInfo.setRateTag(CommonUtil.urlDecoder(mJsonObject.optString("rateTag")));
            courseInfo.isCompleted = mJsonObject.optString("isCompleted");
            courseInfo.isRated = mJsonObject.optString("isRated");
            courseInfo.rating = mJsonObject.optInt("rating");
            courseInfo.setShare(mJsonObject.optString("isShare"));
            courseInfo.setState(mJsonObject.optString("state"));
            courseInfo.setOriginalPrice(mJsonObject.optInt("originalPrice"));
            courseInfo.setPresentPrice(mJsonObject.optInt("presentPrice"));
            courseInfo.setReTime(mJsonObject.optLong("reTime"));
            courseInfo.setIsFreeExp(mJsonObject.optString("isFreeExp"));
            courseInfo.setIsPublic(mJsonObject.optInt("isPublic"));
            // keyArr is set only when the array is present; otherwise the packet's keyArr is left
            // untouched.
            JSONArray jbadys0 = mJsonObject.optJSONArray("keyArr");
            if(jbadys0!=null){
                List<String> brr = new ArrayList<String>();
                for (int j = 0; j <= jbadys0.length() - 1; j++) {
                    brr.add(jbadys0.getString(j));
                }
                courseInfo.setKeyArr(brr);
            }

            JSONArray jbadys1 = mJsonObject.getJSONArray("courseFileArr");
            JSONObject jsb;

            // canFF is read once for the course and defaults to 1 when absent. Each courseware can
            // seek only when the value is exactly 1: a value of 0 or 2 both give false.
            int canSeek = mJsonObject.optInt("canFF",1);
            for (int i = 0; i <= jbadys1.length() - 1; i++) {
                ClassItem classInfo = new ClassItem();
                jsb = jbadys1.getJSONObject(i);
                classInfo.setCoursewareId(jsb.getString("coursewareId"));
                classInfo.setCourseCode(jsb.getString("courseCode"));
                classInfo.setCanSeek(canSeek == 1 ? true : false);
                classInfo.setIsFreeExp(jsb.optString("isFreeExp"));
                // Writes the courseCode preference once per courseware, storing "1" for an empty
                // code. Each write overwrites the last, so only the final item's code survives.
                // For example, codes "A" then "" leave "1" in the preference.
                if (TextUtils.isEmpty(jsb.getString("courseCode"))) {
                    PreferenceUtils.saveStringVal("courseCode", "1");
                } else {
                    PreferenceUtils.saveStringVal("courseCode", jsb.getString("courseCode"));

                }
                classInfo.setFileName(jsb.getString("fileName"));
                classInfo.setFileSize(jsb.getString("fileSize"));
                classInfo.setPlayUrl(jsb.getString("playUrl"));

                // Download permission comes from the course-level canDownload: "1" enables every
                // item, and any other text disables all of them.
                if (courseInfo.getCanDownload().equals("1")){
                    classInfo.setEnableDownload(1);
                }else {
                    classInfo.setEnableDownload(0);
                }

                classInfo.setZipUrl(jsb.getString("zipUrl"));

                classInfo.setType(jsb.getString("type"));
                classInfo.setOrientation(jsb.getString("orientation"));
                // Each courseware carries its parent's courseId, read again from body for every
                // iteration.
                classInfo.setCourseId(mJsonObject.getString("courseId"));

                classInfo.setRuleType(jsb.optString("ruleType"));
                classInfo.setRuleValue(jsb.optString("ruleValue"));
                classInfo.setHasLearned(jsb.optString("hasLearned"));
                classInfo.setLearnedDuration(jsb.optString("learnedDuration"));
                classInfo.setHasWordDraft(jsb.optBoolean("hasWordDraft"));

                classInfo.setSuperviseStatus(jsb.optString("superviseStatus"));

                courseInfo.getCourseFileArr().add(classInfo);
            }
            JSONArray learnRulesArr = mJsonObject.getJSONArray("learnRules");

            // Every rule keeps its key, but only a rule with key "2" also gets its value copied;
            // for all other keys the value stays unset.
            for (int i = 0; i < learnRulesArr.length(); i++) {
                JSONObject jsbs = learnRulesArr.getJSONObject(i);
                LearnRules learnRules = new LearnRules();
                learnRules.setKey(jsbs.optString("key"));
                if("2".equals(learnRules.getKey())){
                    learnRules.setValue(jsbs.optString("value"));
                }
                courseInfo.getLearnRules().add(learnRules);
            }


            // code and message are read last, so a response missing either fails only after all
            // the other parsing and the preference writes have already run.
            courseInfo.setCode(json.getString("code"));
            courseInfo.setMessage(json.getString("message"));

            return courseInfo;
        }
    }


}
