/*
 * Builds and sends course-related HTTP requests and turns their JSON replies into receive packets.
 * Each send method appends a fixed path to the host read from PAConfig_ZhiNiao and fills an
 * HttpRequestParam with body parameters. It then hands the listener, the parameters and a matching
 * JsonResult parser to a new HttpRequest, which it runs at once. The nested JsonResult classes are
 * those parsers: each reads some fields from the top-level object and others from a nested body
 * object, mostly through opt methods, so absent fields become empty strings, zero or false. None
 * of the parsers keep state between calls.
 */
package com.pingan.module.course_detail.other.http;

import android.text.TextUtils;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;
import com.pingan.module.course_detail.entity.ActionCoinReceivePacket;
import com.pingan.module.course_detail.entity.ActionItem;
import com.pingan.module.course_detail.entity.ActionNewReceivePacket;
import com.pingan.module.course_detail.entity.LearnedReceivePacket;
import com.pingan.module.course_detail.entity.ModifyPersonalInformation;
import com.pingan.module.course_detail.entity.NewContentReceivePacket;
import com.pingan.module.course_detail.entity.PersonDetailReceiverPacket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpModel {

    public final String LAST_VISIT_TIME = "lv";
    public final String LAST_MESSAGE_TIME = "messageLv";

    public static final String SID = "sid";
    public static final String UMID = "umId";
    public static final String NUM_PER_PAGE = "numPerPage";// 每页显示条数
    public static final String CUR_PAGE = "curPage";// 第几次请求页数

    /**
     * Reads the login host from the SERVER_HOST_LOGIN config key; getServerHost below reads
     * SERVER_HOST, and every request path built in this file is appended to that host.
     */
    public static String getLoginServerHost() {
        return PAConfig_ZhiNiao.getConfig("SERVER_HOST_LOGIN");
    }

    public static String getServerHost() {
        return PAConfig_ZhiNiao.getConfig("SERVER_HOST");
    }

    public static void sendNewContent(BaseHttpController.HttpListener httpListener, String sid, String umId) {

    }

    /**
     * Parses the new-content summary: every counter comes from body, while code and message come
     * from the top level. When body is missing it logs and returns null instead of a packet, so in
     * that case neither code nor message reaches the caller.
     */
    public static class NewContentJson implements BaseHttpController.JsonResult {

        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject json)
                throws JSONException {
            NewContentReceivePacket packet = new NewContentReceivePacket();
            final JSONObject jsonBody = json.optJSONObject("body");

            if (jsonBody == null) {
                ZNLog.e("GZY", "NewContentJson body null");
                return null;
            }
            packet.setActivity(jsonBody.optInt("activity"));
            packet.setLiveUpdate(jsonBody.optInt("liveUpdate"));
            packet.setHasFeedbackReply(jsonBody.optBoolean("hasFeedbackReply"));
            packet.setRv(jsonBody.optLong("rv"));
            packet.setPushMessage(jsonBody.optString("pushMessage"));

            packet.setCode(json.optString("code"));
            packet.setMessage(json.optString("message"));

            // These counts are read with optString, so an absent count arrives as an empty string
            // rather than "0".
            packet.setClassCount(jsonBody.optString("classCount"));
            packet.setExamCount(jsonBody.optString("examCount"));
            packet.setCourseCount(jsonBody.optString("courseCount"));
            packet.setQuestionCount(jsonBody.optString("questionCount"));

            packet.setNewQuestionnaireCount(jsonBody.optString("newQuestionnaireCount"));
            packet.setFeedbackCount(jsonBody.optString("feedbackCount"));
            packet.setStudyMapCount(jsonBody.optString("studyMapCount"));
            packet.setExerciseCount(jsonBody.optString("exerciseCount"));
            packet.setEbookCourseCount(jsonBody.optString("ebookCourseCount"));//电子书数量

            // The task summary is built and attached only when learningTaskInfo is present;
            // otherwise setLearningTaskInfo is never called.
            final JSONObject learningTaskInfo = jsonBody.optJSONObject("learningTaskInfo");
            if(learningTaskInfo != null) {
                final NewContentReceivePacket.LearningTaskInfo info = packet.creatLearningTaskInfo();
                info.setDoneCount(learningTaskInfo.optInt("doneCount"));
                info.setOverdueCount(learningTaskInfo.optInt("overdueCount"));
                info.setTotal(learningTaskInfo.optInt("total"));
                info.setUndoneCount(learningTaskInfo.optInt("undoneCount"));

                packet.setLearningTaskInfo(info);
            }

            return packet;
        }
    }

    /**
     * Asks which of the given coursewares and courses are already learned; the id arrays are sent
     * exactly as the caller formatted them. LearnedJson copies the reply's top-level no field into
     * its result.
     */
    public static void sendLearant(BaseHttpController.HttpListener httpListener, String coursewareIdArr, String courseIdArr, String no) {
        HttpRequestParam param = new HttpRequestParam();
        StringBuilder sb = new StringBuilder();
        sb.append(HttpModel.getServerHost());
        sb.append("/learn/app/clientapi/course/isLearntArr.do");
        param.setUrl(sb.toString());

        param.addBodyParameter("coursewareIdArr", coursewareIdArr);
        param.addBodyParameter("courseIdArr", courseIdArr);
        param.addBodyParameter("no", no);

        param.setMethod(0);
        HttpRequest request = new HttpRequest(httpListener, param, new LearnedJson());
        request.run();
    }

    public static class LearnedJson implements BaseHttpController.JsonResult {

        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject json)
                throws JSONException {
            // The last packet built in the loop is returned, carrying the whole list as its object;
            // with an empty or absent array the one created below is returned instead.
            List<LearnedReceivePacket> list = new ArrayList<LearnedReceivePacket>();
            LearnedReceivePacket packet = new LearnedReceivePacket();
            // getJSONObject throws JSONException when body is absent, unlike the opt calls used
            // elsewhere, so parsing ends with that exception instead of returning a packet.
            final JSONObject jsonBody = json.getJSONObject("body");
            JSONArray array = jsonBody.optJSONArray("IsLearntArr");
            int length = array != null ? array.length() : 0;
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    packet = new LearnedReceivePacket();
                    JSONObject jsonItem = array.getJSONObject(i);
                    packet.setId(jsonItem.optString("id"));
                    // isCompleted is required: getInt throws if it is absent or not numeric.
                    packet.setIsCompleted(jsonItem.getInt("isCompleted"));
                    // A blank or absent isRequiredCourse becomes -1, otherwise getInt reads it:
                    // "1" gives 1, while " " trims to "" and gives -1.
                    packet.setIsRequiredCourse(jsonItem.optString("isRequiredCourse").trim().equals("") ? -1 : jsonItem.getInt("isRequiredCourse"));
                    list.add(packet);
                }

            }
            // Code, message and no are set only on the returned packet, which is also the last
            // element of the list when the array is non-empty.
            packet.setNo(json.optString("no"));
            packet.setCode(json.optString("code"));
            packet.setMessage(json.optString("message"));
            packet.setObject(list);
            return packet;
        }

    }

    /**
     * Requests one page of activities; the body keys are the lower-case pageno and pagesize, not
     * the curPage and numPerPage constants above.
     */
    public static void sendNewActivty(BaseHttpController.HttpListener httpListener, String pageNo, String pageSize) {
        HttpRequestParam param = new HttpRequestParam();
        StringBuilder sb = new StringBuilder();
        sb.append(HttpModel.getServerHost());
        sb.append("/learn/app/clientapi/home/active.do");
        param.setUrl(sb.toString());

        param.addBodyParameter("pageno", pageNo);
        param.addBodyParameter("pagesize", pageSize);

        param.setMethod(0);
        HttpRequest request = new HttpRequest(httpListener, param, new ActionNewJson());
        request.run();
    }

    /**
     * Parses an activity page entirely from top-level fields; unlike the other parsers here it
     * reads no body object.
     */
    public static class ActionNewJson implements BaseHttpController.JsonResult {
        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject json)
                throws JSONException {
            ActionNewReceivePacket packet = new ActionNewReceivePacket();
            packet.setCode(json.optString("code"));
            packet.setMessage(json.optString("message"));
            int totalcount = 0;
            int pageno = 0;
            int count = 0;
            // Each number goes through optString and Integer.valueOf, so an absent field ("") or
            // non-numeric text throws NumberFormatException, which is logged and leaves that value
            // at 0; "12" gives 12, a missing field gives 0.
            try {
                totalcount = Integer.valueOf(json.optString("totalcount")).intValue();
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
            try {
                pageno = Integer.valueOf(json.optString("pageno")).intValue();
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
            try {
                count = Integer.valueOf(json.optString("count")).intValue();
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
            packet.setCount(count);
            packet.setCurrentPage(pageno);
            JSONArray array = null;
            try {
                array = json.optJSONArray("item");
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
            int length = 0;
            // Without an item array the packet returns with only code, message, count and current
            // page set, and its list is not touched.
            if (array == null) {
                return packet;
            }
            length = array.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    ActionItem actionItem = new ActionItem();
                    JSONObject jsonItem = array.getJSONObject(i);
                    actionItem.setId(jsonItem.optString("id"));
                    actionItem.setString_content(jsonItem.optString("title"));
                    actionItem.setPubTime(jsonItem.optString("pubdate"));
                    actionItem.setString_coin(jsonItem.optString("credit"));
                    // opt returns the raw value, so only the string "1" marks the item obtained; a
                    // numeric 1 does not equal the string and gives false.
                    if ("1".equals(jsonItem.opt("isobtain"))) {
                        actionItem.setObtaind(true);
                    } else {
                        actionItem.setObtaind(false);
                    }
                    // Items are appended, in array order, to the list the packet already holds.
                    packet.getList().add(actionItem);
                }

            }
            return packet;
        }
    }

    /**
     * Claims the gold reward of one activity, sent as activityid; ActionCoinJson reads only code,
     * message and returnCode from the reply.
     */
    public static void sendNewActivtyGold(BaseHttpController.HttpListener httpListener, String id) {
        HttpRequestParam param = new HttpRequestParam();
        StringBuilder sb = new StringBuilder();
        sb.append(HttpModel.getServerHost());
        sb.append("/learn/app/clientapi/home/getGold.do");
        param.setUrl(sb.toString());

        param.addBodyParameter("activityid", id);

        param.setMethod(0);
        HttpRequest request = new HttpRequest(httpListener, param, new ActionCoinJson());
        request.run();
    }

    public static class ActionCoinJson implements BaseHttpController.JsonResult {
        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject json)
                throws JSONException {
            ActionCoinReceivePacket packet = new ActionCoinReceivePacket();
            packet.setCode(json.optString("code"));
            packet.setMessage(json.optString("message"));
            packet.setReturnCode(json.optString("returnCode"));
            return packet;
        }

    }

    /**
     * Builds a profile from body; getJSONObject throws JSONException when body is absent.
     */
    public static class PersonDetailJson implements BaseHttpController.JsonResult {
        @Override
        public BaseReceivePacket onJsonAnalysis(JSONObject json)
                throws JSONException {
            PersonDetailReceiverPacket packet = new PersonDetailReceiverPacket();
            final JSONObject jsonBody = json.getJSONObject("body");
            ModifyPersonalInformation person = new ModifyPersonalInformation();

            // The searched user id is the logged-in user's umId from LoginBusiness, not a field of
            // the reply.
            person.setSearchedUserId(LoginBusiness.getInstance().getUmid());
            person.setUserImg(jsonBody.optString("userImg"));
            person.setUserName(jsonBody.optString("userName"));
            person.setSex(jsonBody.optString("sex"));
            person.setSign(jsonBody.optString("sign"));
            person.setAnchorTag(jsonBody.optString("anchorTag"));
            person.setNickName(jsonBody.optString("nickName"));
            // The grade icon is capped at 20 and defaults to "0": "25" gives "20", "7" gives "7"
            // and "" gives "0". Text that is not a number makes Integer.valueOf throw
            // NumberFormatException, which is not a JSONException.
            String gradeIcon = jsonBody.optString("gradeIcon");
            if (!TextUtils.isEmpty(gradeIcon)) {
                int icon = Integer.valueOf(gradeIcon);
                if (icon >= 20) {
                    icon = 20;
                }
                person.setGradelcon(String.valueOf(icon));
            } else {
                person.setGradelcon("0");
            }
            person.setGrade(jsonBody.optString("grade"));

            // An empty or absent rank is stored as "0".
            if ("".equals(jsonBody.optString("rank"))) {
                person.setRank("0");
            } else {
                person.setRank(jsonBody.optString("rank"));
            }
            person.setHideRank(jsonBody.optInt("hideRank"));

            person.setGold(jsonBody.optString("gold"));
            person.setFavouriteNum(jsonBody.optString("boundStatus"));
            person.setPublishNum(jsonBody.optString("publishNum"));
            person.setPublishCourseNum(jsonBody.optString("publishCourseNum"));
            person.setPublishDiscussNum(jsonBody.optString("publishDiscussNum"));

            person.setUserJID(jsonBody.optString("userJID"));
            person.setIsIm(jsonBody.optString("isIm"));
            person.setPhoneNum(jsonBody.optString("phoneNum"));
            person.setHideName(jsonBody.optString("hideName"));
            person.setIsFree(jsonBody.optString("isFree"));
            person.setIsWlt(jsonBody.optString("isWlt"));

            // Each of the two live-permission flags is true only for the exact string "1".
            person.setIsAgreeLive("1".equals(jsonBody.optString("isAgreeLive")));
            person.setIsAgreeSchoolLive("1".equals(jsonBody.optString("isAgreeSchoolLive")));
            person.setFollowCount(jsonBody.optString("followCount"));
            person.setFansCount(jsonBody.optString("fansCount"));
            person.setIsFollow(jsonBody.optString("isFollow"));
            person.setScore(jsonBody.optString("score"));
            person.setUpCount(jsonBody.optString("upCount"));
            person.setGiftCount(jsonBody.optString("giftCount"));

            person.setFaceImgUploaded(jsonBody.optBoolean("faceImgUploaded"));
            person.setVerifyStatus(jsonBody.optString("verifyStatus"));

            person.setIsLifeInsuranceAgent(jsonBody.optString("isLifeInsuranceAgent"));
            packet.setPersonInformation(person);
            if (json.optString("code") == null) {
                packet.setCode("0");
            } else {
                packet.setCode(json.optString("code"));
            }
            packet.setMessage(json.optString("message"));

            return packet;
        }
    }

}
