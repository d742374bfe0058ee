/*
 * Turns course-related JSON into request strings and response entity packets. The many string
 * constants are the wire keys, and the int constants are type codes. The static methods build a
 * paged course-list request and parse three response shapes: course detail, course list and
 * add-discussion. Each shape has its payload under body, with code and message at top level. The
 * instance methods share state: SetJsonStr must run first, parsing into the object field that
 * JsonGetValue reads. Parsing course detail also writes a courseCode preference for each file
 * entry, so the last entry's value is what remains stored.
 */
package com.pingan.module.course_detail;

import android.text.TextUtils;

import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.module.course_detail.entity.AddDiscussReceivePacket;
import com.pingan.module.course_detail.entity.Advert;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseInfoReceivePacket;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.entity.CourseListReceivePacket;
import com.pingan.module.course_detail.entity.LearnRules;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAnalyze {
    /**
     * Static, so every instance shares this one string, and each SetJsonStr call on any instance
     * replaces it.
     */
    static String src;
    /**
     * Holds the parsed JSON for this instance. It stays null on a new instance until SetJsonStr
     * parses input successfully, and keeps its previous value when parsing fails.
     */
    JSONObject object;
    static final String TAG = JsonAnalyze.class.getName();

    /**
     * 协议封包类型
     */

    //请求课程的类型
    public static final int LASTES_LIST = 0;
    public static final int FAVORATE_LIST = 1;
    public static final int INFO_LIST = 2;
    public static final int CLASSIFY_LIST = 3;
    public static final int CLASSIFY_SPECI_LIST = 4;
    //任务点类型
    public static final int COURSE_INFO = 5;
    public static final int COMMENT_ACTION = 6;
    public static final int PERSONAL_INFO = 7;
    public static final int LOVE_ACTION = 8;
    public static final int FAVORATE_ACTION = 9;
    public static final String DISCUSS_IMAGE = "imageUrl";

    public static final int GOOD_GIFT_EXCHANGE_TYPE = 107;
    public static final int REQUEST_DIRECTIONAL_EXCHANGE_TYPE = 112;

    // 课程类型
    public static final String LABEl_COURSEWARE_TYPE = "coursewareType";
    public static final String LABEl_PUSH_COURSE_TYPE = "pushCourseType";
    public static final String LABEL_INTG_ID = "intgId";
    public static final String LABEl_INTG_URL = "intgUrl";

    // 本地封装包common标识字段
    public static final String VERTIFY = "returnCode";//校验状态


    // 本地封装包body标识字段
//课程相关到
    public static final String LABEL_MODULE = "module";
    public static final String LABEL_SID = "sid";
    public static final String LABEL_LEARNABLE = "learnable";
    public static final String LABEL_INFORM_ID = "informId";
    public static final String LABEL_HORNNAME = "hornName";
    public static final String LABEL_COURSE_IMG = "courseImg";
    public static final String LABEL_COURSE_NAME = "courseName";
    public static final String LABEL_COURSE_PRICE = "price";
    public static final String LABEL_COURSE_TYPE = "courseType";
    public static final String LABEL_DEADLINE = "deadline";
    public static final String LABEL_EXPIRATIONDATE = "expirationDate";
    public static final String LABEL_EXAM_ID = "examId";
    public static final String LABEL_COURSE_NUM = "courseNum";
    public static final String LABEL_CITY_NAME = "cityName";
    public static final String LABEL_PROVINCE_NAME = "provinceName";
    public static final String LABEL_TOP_TEMPERATURE = "topTemperature";
    public static final String LABEL_LOW_TEMPERATURE = "lowTemperature";
    public static final String LABEL_NOW_TEMPERATURE = "nowTemperature";
    public static final String LABEL_SEVERAL_DAYS = "severalDays";
    public static final String LABEL_START_WEATHER_STATE = "startWeatherstate";
    public static final String LABEL_START_WEATHER_NAME = "startWeatherName";
    public static final String LABEL_END_WEATHER_STATE = "endWeatherstate";
    public static final String LABEL_END_WEATHER_NAME = "endWeatherName";
    public static final String LABEL_MESSAGE = "message";
    public static final String LABEL_TOTAL_COMMENTS = "totalComments";
    /**
     * Several constants share one key string, e.g. VERTIFY and this one both name returnCode, and
     * LABEL_COURSE_ID and LABEL_MESSAGE_COURSE_ID both name courseId; editing one constant does
     * not change its twin.
     */
    public static final String LABEL_RETURN_CODE = "returnCode";
    /**
     * All three parsers read their payload from the object under this key, while code and message
     * are read from the top level beside it.
     */
    public static final String LABEL_BODY = "body";
    public static final String LABEL_IS_LEARNT = "isCompleted";
    public static final String LABEL_ISREQUIRED = "isRequiredCourse";
    public static final String LABEL_TOTAL_LIKE = "totalLike";
    /**
     * parseCourseList reads this from the top level of the response, not from body, and only logs
     * the value.
     */
    public static final String LABEL_TOTAL_PAGE = "totalPage";
    public static final String LABEL_ISSUCCESS = "isSuccess";
    public static final String LABEL_CODE = "code";
    public static final String LABEL_ID = "id";
    public static final String LABEL_UMID = "umid";
    public static final String LABEL_CURRENT_PAGE = "curPage";
    public static final String LABEL_NUM_PER_PAGE = "numPerPage";
    public static final String LABEL_COURSE_ARR = "courseArr";
    public static final String LABEL_MESSAGE_ARR = "messageArr";
    public static final String LABEL_MESSAGE_ID = "messageId";
    public static final String LABEL_MESSAGE_TYPE = "messageType";
    public static final String LABEL_MESSAGE_NAME = "messageName";
    public static final String LABEL_MESSAGE_CONTENT = "messageContent";
    public static final String LABEL_MESSAGE_DATE = "pushDate";
    public static final String LABEL_HOT_WORDS_ARR = "hotWordsArr";
    public static final String LABEL_FIRST_TYPEARR = "firstTypeArr";
    public static final String LABEL_SECOND_TYPEARR = "secondTypeArr";
    public static final String LABEL_THREE_TYPEARR = "threeTypeArr";
    public static final String LABEL_FOUR_TYPEARR = "fourTypeArr";
    public static final String LABEL_ROOM_ID = "roomId";
    public static final String LABEL_NAME = "name";
    public static final String LABEL_COMPANY_NUM = "companyNum";
    public static final String LABEL_COMPANY_ARR = "companyArr";
    public static final String LABEL_COMPANY_ID = "companyId";
    public static final String LABEL_COMPANY_NAME = "companyName";
    public static final String LABEL_COMPANY_RENAME = "reName";
    public static final String LABEL_COMPANY_IMG = "androidCompanyImgUrl";
    public static final String LABEL_COMPANY_LEARNED = "IsLearntArr";
    public static final String LABEL_SHORTCUT_SHORTCUTS_NUM = "shortcutsNum";
    public static final String LABEL_SHORTCUT_SHORTCUTS_IMGURL = "shortcutsImgUrl";
    public static final String LABEL_SHORTCUT_SHORTCUTS_ARR = "shortcutsArr";
    public static final String LABEL_SHORTCUT_SHORTCUTS_NAME = "shortcutsName";
    public static final String LABEL_SHORTCUT_SHORTCUTS_ID = "shortcutsId";
    public static final String LABEL_MESSAGE_NUM = "messageNum";
    public static final String LABEL_COURSE_ID = "courseId";
    public static final String LABEL_COURSE_LAB = "courseLab";
    public static final String LABEL_MESSAGE_INFO_TITLE="infoTitle";
    public static final String LABEL_MESSAGE_DETAIL_URL="detailUrl";
    public static final String LABEL_MESSAGE_COURSE_ID="courseId";


    //讨论区相关
    public static final String LABEL_DISCUSS_NUM = "discussNum";
    public static final String LABEL_DISCUSS_ARR = "discussArr";
    public static final String LABEL_DISCUSS_NAME = "discussName";
    public static final String LABEL_DISCUSS_CLASSFY_NAME = "classifyName";
    public static final String LABEL_DISCUSS_CLASSFY_ID = "classifyId";
    public static final String LABEL_DISCUSS_CREATE_NAME = "createName";
    public static final String LABEL_DISCUSS_LIKE_NUM = "likeNum";
    public static final String LABEL_DISCUSS_IS_ESSENCE = "isEssence";
    public static final String LABEL_DISCUSS_BROWSE_NUM = "browseNum";
    public static final String LABEL_DISCUSS_COMMENT_NUM = "commentNum";
    public static final String LABEL_DISCUSS_TIME = "discussTime";
    public static final String LABEL_DISCUSS_HAS_IMAGE = "hasImage";
    public static final String LABEL_DISCUSS_CLASSIFY_NUM = "classifyNum";
    public static final String LABEL_DISCUSS_TAG_SIZE = "tagSize";
    public static final String LABEL_DISCUSS_TAG_ARR = "tagArr";
    public static final String LABEL_DISCUSS_TAG_ID = "tagId";
    public static final String LABEL_DISCUSS_TAG_NAME = "tagName";

    //标签回来的值
    public static final String LABEL_DISSCUSS_ID = "discussId";
    public static final String LABEL_DISSCUSS_TAGNUM = "tagNum";
    public static final String LABEL_DISSCUSS_TAGARR = "tagArr";
    public static final String LABEL_DISSCUSS_TAGAID = "tagId";
    public static final String LABEL_DISSCUSS_TAGANAME = "tagName";

    /**
     * The LEARNMAP keys repeat strings already defined above, e.g. courseArr, courseId and
     * isCompleted, so either constant reads the same field.
     */
    public static final String LABEL_LEARNMAP_COURSEARR = "courseArr";
    public static final String LABEL_LEARNMAP_COURSEID = "courseId";
    public static final String LABEL_LEARNMAP_COURSENAME = "courseName";
    public static final String LABEL_LEARNMAP_COURSELAB = "courseLab";
    public static final String LABEL_LEARNMAP_COURSENUM = "courseNum";
    public static final String LABEL_LEARNMAP_COURSEIMG = "courseImg";
    public static final String LABEL_LEARNMAP_ISREQUIREDCOURSR = "isRequiredCourse";
    public static final String LABEL_LEARNMAP_UNCOMPLETED_COUNT="uncompletedCount";
    public static final String LABEL_LEARNMAP_COMPLETED_COUNT="completedCount";
    public static final String LABEL_LEARNMAP_TOTALLIKE = "totalLike";
    public static final String LABEL_LEARNMAP_TOTALCOMMENTS = "totalComments";
    public static final String LABEL_LEARNMAP_TOTALPAGE = "totalPage";
    public static final String LABEL_LEARNMAP_DEADLINE = "deadline";
    public static final String LABEL_LEARNMAP_EXPIRATIONDATE = "expirationDate";
    public static final String LABEL_LEARNMAP_ISCOMPLETED = "isCompleted";
    /**
     * Spelled all lower case, unlike totalComments and totalPage; the server key must match
     * exactly.
     */
    public static final String LABEL_TOTAL_COUNT = "totalcount";

    //课程详情相关

    public static final String LABEL_TOTAL_RV = "rv";//当前红豆的额总数

    //商品相关
    public static final String LABLE_MESSAGE_ARR = "msgArr";
    public static final String LABLE_MESSAGE_ID = "messageId";
    public static final String LABLE_MESSAGE_TYPE = "messageType";
    public static final String LABLE_MESSAGE_TITLE = "messageTitle";
    public static final String LABLE_MESSAGE_CONTENT = "messageContent";
    /**
     * The goods section uses retCode, a different key from the returnCode used above, and its
     * constants are spelled LABLE.
     */
    public static final String LABLE_RETURN_CODE = "retCode";
    public static final String LABLE_NUM_MESSAGE = "msgNum";
    public static final String LABLE_STATUS = "status";
    public static final String LABLE_GOODSARR = "goodsArr";
    public static final String LABLE_GOODSID = "goodsId";
    public static final String LABLE_INFOURL = "infoURL";
    public static final String LABLE_GOODSARRNUM = "goodsArrNum";
    public static final String LABLE_LOOTARR = "lootArr";
    public static final String LABLE_LOOTARRNUM = "lootArrNum";
    public static final String LABLE_SOURCE_ID = "sourceId";
    public static final String LABLE_DISCOUNT = "discount";
    public static final String LABLE_GOLD_COUNT = "goldCount";
    public static final String LABLE_ISFIRST = "isFirstTime";
    public static final String LABLE_ISTHREE = "isFirstThree";
    public static final String LABLE_BUSINESSUNIT = "businessUnit";
    public static final String LABLE_INFOTITLE = "infoTitle";
    /**
     * Ends in capital ID, so it is a different key from courseId in LABEL_COURSE_ID.
     */
    public static final String LABLE_COURSEID = "courseID";
    public static final String LABLE_GOODS_TYPE = "goodsType";
    public static final String LABLE_COMMEND_WORDS = "commendWords";
    public static final String LABLE_COURSE_TYPE = "courseType";
    public static final String HAS_REGISTER = "hasRegister";

    public static final String LABLE_GOODS_IMAGEURL = "imageUrl";
    public static final String LABLE_GOODS_NAME = "goodsName";
    public static final String LABLE_GOODS_CLOSE_DATE = "closeDate";


    //商品字段解析
    public static final String LABEL_PRODUCT_ARR = "productArr";
    /**
     * Same string as LABEL_TOTAL_PAGE, and LABEL_PRODUCT_ID and LABEL_PRODUCT_NAME likewise reuse
     * id and name.
     */
    public static final String LABEL_PRODUCT_PAGE = "totalPage";
    public static final String LABEL_PRODUCT_NUM = "productNum";
    public static final String LABEL_PRODUCT_ID = "id";
    public static final String LABEL_PRODUCT_NAME = "name";
    public static final String LABEL_PRODUCT_PRICE = "price";
    public static final String LABEL_PRODUCT_IMG = "img";
    public static final String LABEL_PRODUCT_DISCOUNT = "discount";
    public static final String LABEL_PRODUCT_TYPE = "goodsType";

    //完善资料个人信息
    public static final String PERSON_GOLD = "gold";
    public static final String PERSON_FREE="isFree";
    public static final String PERSON_WLT="isWlt";
    public static final String PERSON_AGREE_LIVE="isAgreeLive";
    public static final String PERSON_AGREE_SCHOOL_LIVE="isAgreeSchoolLive";

    public static final String PERSON_NIKENAME = "nickName";
    public static final String PERSON_SEX = "sex";
    public static final String PERSON_USERNAME = "userName";
    public static final String PERSON_USERIMG = "userImg";
    public static final String PERSON_PERSONTYPE = "personType";
    public static final String PERSON_SIGN = "sign";
    public static final String PERSON_COMPANYID = "companyId";
    public static final String PERSON_PHONENUM = "phoneNum";
    public static final String PERSON_ANCHOR_TAG = "anchorTag";

    public static final String PERSON_FACE_IMAGE_UPLOADED = "faceImgUploaded";

    public static final String PERSON_VERIFY_STATUS="verifyStatus";

    public static final String LABEL_GOLD_NUM = "goldNum";
    /**
     * Same key as LABLE_GOLD_COUNT; both course parsers read goldCount through this constant.
     */
    public static final String LABEL_GOLD_COUNT = "goldCount";
    public static final String LABEL_HASGOLD = "hasGold";

    /**
     * 已分数换取的商品数量
     */
    public static final String GOODS_NUMBER = "number";

    public static final String PERSON_GRADE = "grade";  //单位 级（LV）
    public static final String PERSON_GRADEICON = "gradeIcon";
    public static final String PERSON_RANK = "rank";
    public static final String PERSON_HIDERANK = "hideRank";
    public static final String PERSON_RV = "rv";  // 单位 红豆

    public static final String CHARTS_ARRAY = "chartArr";
    public static final String SECONDARY_ARRAY = "secondArr";


    //领用商品卡券获得实物领用编号与电子券内容参数名
    public static final String WINNINGNUMBER = "winningNumber";
    public static final String PRIZENAME = "prizeName";


    //讨论区收藏
    public static final String DISCUSS_CLASSIFY_ID = "classifyId";
    public static final String DISCUSS_CLASSIFY_NAME = "classifyName";
    public static final String DISCUSS_CLASSIFY_ARR = "classifyArr";


    /**
     * 课程条目收藏数量
     */
    public static final String FAVOURITE_NUM = "favoriteNum";

    /**
     * 点赞以及发布数增加
     */
    public static final String PUBLISH_DISCUSS_NUM = "publishDiscussNum";
    public static final String PUBLISH_COURSE_NUM = "publishCourseNum";
    public static final String PUBLISH_NUM = "publishNum";


    /**
     * Banner keys are short lower-case names such as bannum and banarr, which differ from the
     * camelCase used elsewhere.
     */
    public static final String LABEL_BANNER_NUM = "bannum";
    public static final String LABEL_BANNER_ARR = "banarr";
    public static final String LABEL_BANNER_TITLE = "bantitle";
    public static final String LABEL_BANNER_LINK = "banlink";
    public static final String LABEL_BANNER_IMG = "banimg";
    public static final String LABEL_BANNER_SUPERIMG = "superimg";
    public static final String LABEL_BANNER_CATEGORY = "bancate";

    /**
     * Stores the text in the shared static src and then parses it into object. For example, an
     * input of {"code":"0"} leaves object holding one key. Malformed text is logged and leaves
     * object unchanged, so a later JsonGetValue sees the earlier parse, or null on a fresh
     * instance.
     */
    public void SetJsonStr(String s) {
        JsonAnalyze.src = s;
        try {
            object = new JSONObject(JsonAnalyze.src);
        } catch (JSONException e) {
            ZNLog.printStacktrace(e);
        }
    }

    /**
     * Reads childELT directly from the top level of the object that SetJsonStr parsed. A missing
     * key raises JSONException, which is logged, and null is returned. Only JSONException is
     * caught, so object must be set before this is called.
     */
    public String JsonGetValue(String rootELT, String childELT) {
        String value = null;
        try {
            value = object.getString(childELT);
        } catch (JSONException e) {
            ZNLog.printStacktrace(e);
        }
        return value;
    }

    /**
     * 请求课程数据列表
     *
     * @param umid
     * @param sid
     * @param curPage
     * @return String
     */
    public static String requestCourseListJsonPacket(String umid, String sid, int curPage, int numPerPage) {
        // Builds a flat object holding the user and session ids plus paging, and sends the page
        // numbers as strings. For example, curPage 2 and numPerPage 10 give
        // "curPage":"2","numPerPage":"10". On JSONException it logs and returns null, so callers
        // must handle null.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put(LABEL_UMID, umid);
            jobj.put(LABEL_SID, sid);
            jobj.put(LABEL_CURRENT_PAGE, String.valueOf(curPage));
            jobj.put(LABEL_NUM_PER_PAGE, String.valueOf(numPerPage));
        } catch (JSONException e) {
            ZNLog.printStacktrace(e);
            return null;
        }
        return jobj.toString();
    }


    /**
     * Maps a numeric course code to the string stored in preferences: 0 and 1 give "1", 2 gives
     * "3", 3 gives "2" and 4 gives "4". Any other value falls through to the initial "1". For
     * example, a code of 3 yields "2".
     */
    private static String setCourseCodeType(int courseCode) {
        String typeStr = "1";
        switch (courseCode) {
            case 0:
                typeStr = "1";
                break;
            case 1:
                typeStr = "1";
                break;
            case 2:
                typeStr = "3";
                break;
            case 3:
                typeStr = "2";
                break;
            case 4:
                typeStr = "4";
                break;
        }
        return typeStr;
    }


    /**
     * 解析课程详情
     *
     * @param json
     * @return
     */
    public static CourseInfoReceivePacket parseCourseInfoPacket(JSONObject json)
            throws JSONException {
        // Returns null instead of throwing on any failure, since the whole body is wrapped in
        // catch Exception. The getString keys are mandatory: learnable, voteNumber, imgUrl,
        // leftImgUrl, expirationDate, isRequiredCourse, courseName, introduction, courseId,
        // isShare, canDownload, the courseFileArr and learnRules arrays, code and message. If any
        // one is absent, all parsed data is discarded. The opt keys default to an empty string, 0
        // or false.
        CourseInfoReceivePacket courseInfo = null;
        try {
            courseInfo = new CourseInfoReceivePacket();
            // This local shadows the instance field of the same name; every course field below is
            // read from body.
            JSONObject object = json.getJSONObject(LABEL_BODY);

            //增加可否预约的参数
            courseInfo.setLearnable(object.getString(LABEL_LEARNABLE));

            String voteNumber = object.getString("voteNumber");
            courseInfo.setVoteNumber(voteNumber);

            courseInfo.setImgUrl(object.getString("imgUrl"));
            courseInfo.setLeftImgUrl(object.getString("leftImgUrl"));
            courseInfo.setAverageScore(object.optString("averageScore"));

            // advertArr is optional. When it is absent the packet gets an empty list rather than
            // no list, and each advert's name and link default to an empty string.
            JSONArray array = object.optJSONArray("advertArr");
            List<Advert> advertArr = new ArrayList<Advert>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    Advert advert = new Advert();
                    advert.setAdvertName(array.getJSONObject(i).optString("advertName"));
                    advert.setLinkUrl(array.getJSONObject(i).optString("linkUrl"));
                    advertArr.add(advert);
                }
            }
            courseInfo.setAdvertArr(advertArr);

            courseInfo.courseSize = object.optString("courseSize");
            courseInfo.setExpirationDate(object.getString(LABEL_LEARNMAP_EXPIRATIONDATE));
            courseInfo.setIsRequiredCourse(object.getString(LABEL_LEARNMAP_ISREQUIREDCOURSR));
            courseInfo.setIsPaid(object.optString("isPaid"));
            courseInfo.setGoldCount(object.optString(LABEL_GOLD_COUNT));
            // These server keys are all lower case (islike, isfav), unlike the camelCase keys
            // around them.
            courseInfo.setIsLike(object.optInt("islike"));
            courseInfo.setIsfav(object.optInt("isfav"));
            courseInfo.setCompanyName(object.optString(LABEL_COMPANY_NAME));
            courseInfo.setDevelopPerson(object.optString("developPerson"));//课程开发人
            courseInfo.setDevolopPersonName(object.optString("devolopPersonName"));//课程承接人名字
            courseInfo.setAuthor(object.optString("author"));
            courseInfo.setCourseName(object.getString("courseName"));
            courseInfo.setIntroduction(object.getString("introduction"));
            courseInfo.setTotalComments(object.optInt("totalComments"));
            courseInfo.setCourseNum(object.optInt("courseNum"));

            courseInfo.setCourseId(object.getString("courseId"));

            courseInfo.setIsShare(object.getString("isShare"));
            courseInfo.setCanDownload(object.getString("canDownload"));
            courseInfo.setCanComment(object.optString("canComment"));
            courseInfo.setCanRate(object.optString("canRate"));
            courseInfo.setRateTag((CommonUtil.urlDecoder(object.optString("rateTag"))));


            courseInfo.isCompleted = object.optString("isCompleted");
            courseInfo.isRated = object.optString("isRated");
            // A rating that is missing or not numeric becomes 0, whereas parseCourseList's
            // optDouble without a fallback gives NaN.
            courseInfo.rating = object.optDouble("rating", 0);

            // isShare is stored twice. setIsShare above uses getString, so the key is required,
            // and setShare here takes the same value through optString.
            courseInfo.setShare(object.optString("isShare"));
            courseInfo.setState(object.optString("state"));
            courseInfo.setOriginalPrice(object.optInt("originalPrice"));
            courseInfo.setPresentPrice(object.optInt("presentPrice"));
            courseInfo.setReTime(object.optLong("reTime"));//剩余时间

            courseInfo.setIsFreeExp(object.optString("isFreeExp"));

            courseInfo.setCourseIntroduce(object.optString("courseIntroduce"));
            courseInfo.setIsShop(object.optInt("isShop"));

            //课程类型
            courseInfo.setCoursewareType(object.optInt(LABEl_COURSEWARE_TYPE));
            courseInfo.setIsPublic(object.optInt("isPublic"));

            //课程所属
            courseInfo.setSupplier(object.optString("supplier"));
            courseInfo.setSupplierId(object.optString("supplierId"));
            courseInfo.setSupplierImg(object.optString("supplierImg"));

            //课程类型
            courseInfo.setSourceType(object.optString("sourceType"));

            courseInfo.setBowseNumber(object.optString("bowseNumber"));
            //图文课程课程介绍
            courseInfo.setImgTextIntroduceUrl(object.optString("imgTextIntroduceUrl"));

            //行为监督是否开启
            courseInfo.setIsOpenSupervise(object.optString("isOpenSupervise"));
            courseInfo.setSuperviseStatus(object.optString("superviseStatus"));

            //课程是否开启签到
            courseInfo.setIsOpenSign(object.optInt("isOpenSign"));
            courseInfo.setIsSign(object.optInt("isSign"));
            
            courseInfo.setCourseLearnRuleType(object.optInt("courseLearnRuleType"));

            // This flag defaults to true when absent, unlike the other flags here, which default
            // to 0 or false.
            courseInfo.setOpenDouble(object.optBoolean("isOpenDouble", true));

            //课程关键字
            JSONArray keyArray = object.optJSONArray("keyArr");
            // When keyArr is absent, setKeyArr is never called and the packet keeps whatever key
            // list it already holds. A present array is copied element by element as strings.
            if (keyArray != null) {
                List<String> keyArr = new ArrayList<String>();
                for (int i = 0; i < keyArray.length(); i++) {
                    keyArr.add(keyArray.getString(i));
                }
                courseInfo.setKeyArr(keyArr);
            }


            // Unlike advertArr and keyArr, this array is read with getJSONArray, so a missing
            // courseFileArr makes the whole method return null.
            JSONArray jsonArray = object
                    .getJSONArray("courseFileArr");
            //是否可以快进，1可以
            int canFF = object.optInt("canFF", 1);
            for (int i = 0; i < jsonArray.length(); i++) {
                ClassItem classItem = new ClassItem();
                JSONObject classObject = jsonArray.getJSONObject(i);

                classItem.setCoursewareId(classObject
                        .getString("coursewareId"));
                classItem.setCourseCode(classObject.getString("courseCode"));
                classItem.setCanSeek(1 == canFF);
                classItem.setIsFreeExp(classObject.optString("isFreeExp"));
                // Each file entry overwrites the stored courseCode, so after the loop the
                // preference holds the mapped value of the last entry. An empty code stores "1",
                // and "2" stores "3" via setCourseCodeType. A non-numeric code throws
                // NumberFormatException, which the outer catch turns into a null result.
                if (TextUtils.isEmpty(classObject
                        .getString("courseCode"))) {
                    PreferenceUtils.saveStringVal("courseCode", "1");
                } else {
                    PreferenceUtils.saveStringVal(
                            "courseCode",
                            setCourseCodeType(Integer.valueOf(classObject
                                    .getString("courseCode"))));
                }
                classItem.setFileName(classObject.getString("fileName"));
                classItem.setFileSize(classObject.getString("fileSize"));
                classItem.setPlayUrl(classObject.getString("playUrl"));
                // Download permission is course-wide. The canDownload string read earlier from
                // body sets every entry to 1 only when it is exactly "1", and to 0 otherwise.
                if (courseInfo.getCanDownload().equals("1")) {
                    classItem.setEnableDownload(1);
                } else {
                    classItem.setEnableDownload(0);
                }
                // zipUrl, type and orientation are read with getString, so each file entry must
                // carry them or the method returns null.
                classItem.setZipUrl(classObject.getString("zipUrl"));
                classItem.setType(classObject.getString("type"));
                classItem.setOrientation(classObject.getString("orientation"));
                // Every entry takes the course id from body, not from the file object.
                classItem.setCourseId(object.getString("courseId"));
                //课程完成规则
                classItem.setRuleType(classObject.optString("ruleType"));
                classItem.setRuleValue(classObject.optString("ruleValue"));
                classItem.setHasLearned(classObject.optString("hasLearned"));
                classItem.setLearnedDuration(classObject.optString("learnedDuration"));
                classItem.setHasWordDraft(classObject.optBoolean("hasWordDraft"));
                courseInfo.getCourseFileArr().add(classItem);
            }
            // learnRules is mandatory. Each rule's key defaults to an empty string when absent,
            // and rules whose key is not "2" are added with no value set.
            JSONArray jsonLearnRules = object.getJSONArray("learnRules");
            for (int i = 0; i < jsonLearnRules.length(); i++) {
                JSONObject classObject = jsonLearnRules.getJSONObject(i);
                LearnRules rules = new LearnRules();
                rules.setKey(classObject.optString("key"));
                // 只有 key 为 "2" 的规则带 value
                if ("2".equals(rules.getKey())) {
                    rules.setValue(classObject.optString("value"));
                }
                courseInfo.getLearnRules().add(rules);
            }

            // code and message are read last from the top level, so a response missing either
            // loses all the body parsing above and yields null.
            courseInfo.setCode(json.getString(LABEL_CODE));
            courseInfo.setMessage(json.getString(LABEL_MESSAGE));
        } catch (Exception e) {
            return null;
        }
        return courseInfo;
    }

    /**
     * Unlike parseCourseInfoPacket, this lets JSONException escape. A missing body, or a course
     * entry without isCompleted, throws to the caller. A missing courseArr gives an empty course
     * list.
     */
    public static CourseListReceivePacket parseCourseList(JSONObject json)
            throws JSONException {
        CourseListReceivePacket courseList = new CourseListReceivePacket();
        JSONObject object = json.getJSONObject(LABEL_BODY);

        // totalPage and totalComments are taken from the top level; the page count is only logged
        // below and is not stored in the packet.
        int totalPage = json.optInt(LABEL_TOTAL_PAGE);
        String totalComment = json.optString(LABEL_TOTAL_COMMENTS);
        String labelCode = json.optString(LABEL_CODE);
        String message = json.optString(LABEL_MESSAGE);
        int ordType = object.optInt("ordType");
        String courseNum = object.optString("courseNum");
        JSONArray jsonArray = object.optJSONArray(LABEL_COURSE_ARR);
        // The null check sits in the loop condition, so an absent courseArr skips the loop.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            CourseItem courseItem = new CourseItem();
            JSONObject classObject = jsonArray.getJSONObject(i);
            courseItem.setCourseId(classObject.optString(LABEL_COURSE_ID));
            courseItem.setCourseImg(classObject.optString(LABEL_COURSE_IMG));
            courseItem.setCourseName(classObject.optString(LABEL_COURSE_NAME));
            courseItem.setHornName(classObject.optString(LABEL_HORNNAME));
            courseItem.setIsRequiredCourse(classObject.optString(LABEL_ISREQUIRED));
            courseItem.setGoldCount(classObject.optString(LABEL_GOLD_COUNT));
            courseItem.setLearnable(classObject.optString(LABEL_LEARNABLE));
            courseItem.setCanComment(classObject.optString("canComment"));  //是否可以评论
            courseItem.setCanRate(classObject.optString("canRate"));

            String isCompleted = classObject.optString(LABEL_IS_LEARNT);
            courseItem.setExpirationDate(classObject.optString(LABEL_LEARNMAP_EXPIRATIONDATE));
            courseItem.setIsRequiredCourse(classObject.optString(LABEL_ISREQUIRED));
            // optInt converts a numeric string, so "1" becomes 1; a non-numeric or missing value
            // becomes 0.
            courseItem.setIsCompleted(classObject.optInt(LABEL_IS_LEARNT));
            // The returned value is dropped. The call only makes isCompleted mandatory, because a
            // missing key throws JSONException out of the method.
            classObject.getString(LABEL_IS_LEARNT);
            courseItem.setTotalLike(classObject.optInt(LABEL_LEARNMAP_TOTALLIKE));
            courseItem.setTotalComments(classObject.optInt(LABEL_LEARNMAP_TOTALCOMMENTS));
            // With no fallback given, a missing or non-numeric rating becomes NaN, not 0.
            courseItem.setTotalrating(classObject.optDouble("rating"));
            courseList.getCourseArr().add(courseItem);
        }


        courseList.setOrdType(ordType);
        courseList.setCode(labelCode);
        // An empty or missing courseNum leaves the packet's count untouched. A non-numeric value
        // throws NumberFormatException, which is unchecked and reaches the caller.
        if (!TextUtils.isEmpty(courseNum)) {
            courseList.setCourseNum(Integer.valueOf(courseNum));
        }
        courseList.setMessage(message);
        ZNLog.i("xuyuan_total", "---->111222" + totalPage);
        return courseList;
    }


    /**
     * Always returns a packet and never null, because failures are caught and logged. code and
     * message are required, but fields set before a failure remain in the returned packet.
     */
    public static AddDiscussReceivePacket parseAddDiscuss(JSONObject json)
            throws JSONException {
        AddDiscussReceivePacket packet = new AddDiscussReceivePacket();
        try {
            packet.setCode(json.getString(LABEL_CODE));
            packet.setMessage(json.getString(LABEL_MESSAGE));
            // optJSONObject returns null when body is absent. The getString on the next line then
            // throws, and the catch logs it, so the packet keeps only code and message without
            // isFirstThree.
            JSONObject object = json.optJSONObject(LABEL_BODY);
            packet.setIsFirstThree(object.getString(LABLE_ISTHREE));
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return packet;
    }


}
