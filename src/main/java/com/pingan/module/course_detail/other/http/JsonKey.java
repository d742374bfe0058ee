/*
 * Defines a dozen int codes and many string keys as constants, with no methods and no state. Most
 * strings look like camelCase field names. Each member is a public static final field set from a
 * literal, so the Java compiler copies its value into every class that reads it. Changing a value
 * therefore means recompiling those readers as well. Many constants under different names hold the
 * same string, so reading either one gives the same key. Java string equality is case-sensitive,
 * so keys that differ only in letter case never match each other.
 */
package com.pingan.module.course_detail.other.http;

public class JsonKey {

    /**
     * The codes 0 through 9 are consecutive and distinct, so a comparison against any one of them
     * picks out a single case.
     */
    public final static int LASTES_LIST = 0;
    public final static int FAVORATE_LIST = 1;
    public final static int INFO_LIST = 2;
    public final static int CLASSIFY_LIST = 3;
    public final static int CLASSIFY_SPECI_LIST = 4;
    public final static int COURSE_INFO = 5;
    public final static int COMMENT_ACTION = 6;
    public final static int PERSONAL_INFO = 7;
    public final static int LOVE_ACTION = 8;
    public final static int FAVORATE_ACTION = 9;
    /**
     * 112 lies outside the 0 to 9 run and differs from GOOD_GIFT_EXCHANGE_TYPE (107) further down.
     */
    public final static int REQUEST_DIRECTIONAL_EXCHANGE_TYPE = 112;


    // ---------------------------------public----------------------------------------------------------

    public final static String LABEL_TOTAL_COMMENTS     = "totalComments";

    /**
     * "totalLike" is the same string as LABEL_LEARNMAP_TOTALLIKE, and "totalComments" above is the
     * same string as LABEL_LEARNMAP_TOTALCOMMENTS.
     */
    public final static String LABEL_TOTAL_LIKE         = "totalLike";

    public final static String LABEL_RESULT_MESSAGE     = "resultMessage";

    public final static String LABEL_RESULT_CODE        = "resultCode";

    /**
     * "code" and "message" are distinct from "resultCode" and "resultMessage", and from "retCode"
     * and "returnCode" below. A lookup by one of these keys never finds a value stored under
     * another.
     */
    public final static String LABEL_CODE       = "code";

    public final static String LABEL_MESSAGE = "message";

    /**
     * The string "isCompleted" is shared with LABEL_LEARNMAP_ISCOMPLETED.
     */
    public final static String LABEL_IS_LEARNT          = "isCompleted";

    public final static String LABEL_CITY_NAME          = "cityName";

    public final static String LABEL_PROVINCE_NAME      = "provinceName";

    public final static String LABEL_LOW_TEMPERATURE    = "lowTemperature";

    public final static String LABEL_TOP_TEMPERATURE    = "topTemperature";

    public final static String LABEL_NUM_PER_PAGE       = "numPerPage";

    public final static String LABEL_CURRENT_PAGE       = "curPage";

    /**
     * The literal is compared character for character, so it has to stay identical to the field
     * name as sent.
     */
    public final static String LABEL_BOWSE_NUMBER       = "bowseNumber";

    /**
     * 功能说明：积分数
     */
    public final static String LABEL_GOLD_NUM            = "goldNum";

    /**
     * LABEL_PRODUCT_NAME holds the same "name".
     */
    public final static String LABEL_NAME               = "name";

    public final static String PERSON_USERNAME          = "userName";

    public final static String PERSON_ANCHOR_TAG       = "anchorTag";

    public final static String PERSON_USERIMG           = "userImg";

    /**
     * "gold", "goldNum" and "goldCount" are three separate keys and are not interchangeable.
     */
    public final static String PERSON_GOLD             = "gold";

    public final static String PERSON_FOLLOW_COUNT      = "followCount";

    public final static String PERSON_FANS_COUNT        = "fansCount";

    /**
     * 功能说明：礼物数
     */
    public final static String PERSON_GIFT_COUNT       = "giftCount";
    /**
     * 功能说明：数据集合
     */
    public final static String PERSON_RV                = "rv";

    /**
     * 功能说明：声望值
     */
    public final static String PERSON_SCORE             = "score";

    public final static String PERSON_SEX               = "sex";

    public final static String CHARTS_ARRAY             = "chartArr";

    public final static String PERSON_HIDERANK          = "hideRank";

    public final static String PERSON_HIDENAME          = "hideName";

    public final static String PERSON_RANK              = "rank";

    /**
     * 功能说明：是否关注
     */
    public final static String PERSON_IS_FOLLOW          = "isFollow";

    public final static String PERSON_AGREE_LIVE          = "isAgreeLive";

    public final static String PERSON_AGREE_SCHOOL_LIVE          = "isAgreeSchoolLive";

    public final static String PERSON_PERSONTYPE        = "personType";

    public final static String PERSON_FACE_IMAGE_UPLOADED= "faceImgUploaded";

    public final static String PERSON_FREE      = "isFree";
    public final static String PERSON_WLT      = "isWlt";

    public final static String PERSON_IS_LIFE_INSURANCE_AGENT = "isLifeInsuranceAgent";

    public final static String PERSON_PHONENUM          = "phoneNum";

    public final static String PERSON_SIGN              = "sign";

    public final static String PERSON_GRADE             = "grade";

    public final static String PERSON_GRADEICON         = "gradeIcon";

    public final static String PERSON_UP_COUNT          = "upCount";

    public final static String PERSON_COMPANYID         = "companyId";

    /**
     * VERTIFY holds "returnCode", the same string as LABEL_RETURN_CODE near the end of the class.
     */
    public final static String VERTIFY                  = "returnCode";
    
    public final static String PERSON_VERIFY_STATUS     = "verifyStatus";

    /**
     * 功能说明：注册状态
     */
    public final static String HAS_REGISTER = "hasRegister";

    /**
     * 功能说明：成就标签
     */
    public final static String LABEL_SHORTCUT_SHORTCUTS_ARR = "shortcutsArr";

    /**
     * 功能说明：类型名称
     */
    public final static String LABEL_SHORTCUT_SHORTCUTS_NAME = "shortcutsName";

    /**
     * 功能说明：深度学习图标Url
     */
    public final static String LABEL_SHORTCUT_SHORTCUTS_IMGURL = "shortcutsImgUrl";

    /**
     * 功能说明：深度学习类型数量
     */
    public final static String LABEL_SHORTCUT_SHORTCUTS_NUM = "shortcutsNum";

    /**
     * 功能说明：深度学习类型id
     */
    public final static String LABEL_SHORTCUT_SHORTCUTS_ID = "shortcutsId";

    /**
     * 功能说明：返回码
     */
    public final static String LABLE_RETURN_CODE        = "retCode";

    /**
     * 功能说明：课程ID
     */
    public final static String LABLE_COURSEID           = "courseID";

    /**
     * 功能说明：消息类型
     */
    public final static String LABLE_MESSAGE_TYPE       = "messageType";

    /**
     * 功能说明：消息ID
     */
    public final static String LABLE_MESSAGE_ID         = "messageId";

    /**
     * Plain "status" is a different key from "boundStatus" and "loginStatus".
     */
    public final static String LABLE_STATUS             = "status";

    public final static String LABLE_ISFIRST            = "isFirstTime";

    public final static String LABLE_FOLLOW_ARRAY       = "";

    public final static String LABLE_FOLLOW_NAME        = "";

    /**
     * The LABLE_ and LABEL_ spellings of this constant both hold "courseType", so either name
     * reads the same field.
     */
    public final static String LABLE_COURSE_TYPE        = "courseType";

    public final static String LABEL_COURSE_TYPE        = "courseType";

    /**
     * "infoTitle" is also held by LABEL_MESSAGE_INFO_TITLE, and "messageContent" two lines down
     * equals LABEL_MESSAGE_CONTENT.
     */
    public final static String LABLE_INFOTITLE = "infoTitle";

    public final static String LABLE_MESSAGE_TITLE      = "messageTitle";

    public final static String LABLE_MESSAGE_CONTENT    = "messageContent";

    /**
     * "msgArr" and "msgNum" differ from "messageArr" and "messageNum" in the message group below.
     */
    public final static String LABLE_MESSAGE_ARR        = "msgArr";

    public final static String LABLE_NUM_MESSAGE        = "msgNum";

    public final static String LABLE_ISTHREE            = "isFirstThree";

    public final static String LABLE_INFOURL = "infoURL";

    /**
     * LABEL_BUSINESS_UNIT holds the same "businessUnit".
     */
    public final static String LABLE_BUSINESSUNIT       = "businessUnit";

    public final static String LABLE_COMMEND_WORDS      = "commendWords";

    public final static String LABLE_LOOTARR = "lootArr";

    public final static String LABLE_EXCHANGE_RECORD_ARR = "exchArr";

    /**
     * DISCUSS_IMAGE holds the same "imageUrl".
     */
    public final static String LABLE_GOODS_IMAGEURL = "imageUrl";

    public final static String LABLE_GOODS_CLOSE_DATE = "closeDate";

    /**
     * "goodsType" and "discount" are shared with LABEL_PRODUCT_TYPE and LABEL_PRODUCT_DISCOUNT.
     */
    public final static String LABLE_GOODS_TYPE = "goodsType";

    public final static String LABLE_GOODS_NAME = "goodsName";

    public final static String LABLE_DISCOUNT = "discount";

    /**
     * The banner keys are all lower case, unlike the camelCase keys around them, and must be
     * matched exactly as written.
     */
    public final static String LABEL_BANNER_ARR= "banarr";

    public final static String LABEL_BANNER_NUM = "bannum";

    public final static String LABEL_BANNER_SUPERIMG = "superimg";

    public final static String LABEL_BANNER_IMG="banimg";

    public final static String LABEL_BANNER_CATEGORY = "bancate";

    public final static String LABEL_BANNER_TITLE = "bantitle";

    public final static String LABEL_BANNER_LINK = "banlink";

    public final static String LABLE_GOODSARR = "goodsArr";

    public final static String LABLE_GOODSID = "goodsId";

    /**
     * Each array key has a count key formed by appending "Num": goodsArr/goodsArrNum,
     * lootArr/lootArrNum, exchArr/exchArrNum.
     */
    public final static String LABLE_GOODSARRNUM = "goodsArrNum";

    public final static String LABLE_LOOTARRNUM = "lootArrNum";

    public final static String LABLE_EXCHANGE_RECORD_NUM = "exchArrNum";

    public final static String PRIZENAME = "prizeName";

    public final static String WINNINGNUMBER = "winningNumber";

    /**
     * "goldCount" is the same string as LABEL_GOLD_COUNT.
     */
    public final static String LABLE_GOLD_COUNT = "goldCount";

    public final static String LABLE_LOGIN_STATUS = "loginStatus";

    public final static String DISCUSS_CLASSIFY_ARR = "classifyArr";

    /**
     * DISCUSS_CLASSIFY_NAME and DISCUSS_CLASSIFY_ID hold the same strings as
     * LABEL_DISCUSS_CLASSFY_NAME and LABEL_DISCUSS_CLASSFY_ID.
     */
    public final static String DISCUSS_CLASSIFY_NAME= "classifyName";

    public final static String DISCUSS_CLASSIFY_ID= "classifyId";

    public final static String DISCUSS_IMAGE = "imageUrl";

    public final static String LABEL_DISCUSS_CLASSFY_ID= "classifyId";

    public final static String LABEL_DISCUSS_CLASSFY_NAME = "classifyName";

    public final static String LABEL_DISCUSS_COMMENT_NUM = "commentNum";

    public final static String LABEL_DISCUSS_CREATE_NAME = "createName";

    public final static String LABEL_DISCUSS_HAS_IMAGE = "hasImage";

    public final static String LABEL_DISCUSS_IS_ESSENCE = "isEssence";

    public final static String LABEL_DISCUSS_LIKE_NUM = "likeNum";

    public final static String LABEL_DISCUSS_NAME = "discussName";

    public final static String LABEL_DISCUSS_NUM = "discussNum";

    public final static String LABEL_DISCUSS_TIME = "discussTime";

    public final static String LABEL_DISSCUSS_ID = "discussId";
    /**
     * "tagId" and "tagName" equal LABEL_DISCUSS_TAG_ID and LABEL_DISCUSS_TAG_NAME.
     * LABEL_DISSCUSS_TAGARR and LABEL_DISCUSS_TAG_ARR both hold "tagArr".
     */
    public final static String LABEL_DISSCUSS_TAGAID= "tagId";
    public final static String LABEL_DISSCUSS_TAGANAME = "tagName";

    /**
     * 功能说明：话题类型下的话题数
     */
    public final static String LABEL_DISCUSS_CLASSIFY_NUM = "classifyNum";

    public final static String SECONDARY_ARRAY = "secondArr";
    public final static String LABEL_DISSCUSS_TAGARR = "tagArr";
    public final static String LABEL_DISSCUSS_TAGNUM = "tagNum";
    /**
     * These four keys differ only in their first word, from first to four.
     */
    public final static String LABEL_FIRST_TYPEARR = "firstTypeArr";
    public final static String LABEL_SECOND_TYPEARR = "secondTypeArr";
    public final static String LABEL_THREE_TYPEARR = "threeTypeArr";
    public final static String LABEL_FOUR_TYPEARR = "fourTypeArr";




    public final static String LABEL_DISCUSS_ARR = "discussArr";
    /**
     * "totalcount" uses a lower-case c, unlike "totalComments", "totalNum" and "totalPage".
     * Case-sensitive matching treats it as a separate word.
     */
    public final static String LABEL_TOTAL_COUNT = "totalcount";

    public final static String LABEL_DISCUSS_BROWSE_NUM = "browseNum";


    public final static String LABEL_DISCUSS_TAG_ARR = "tagArr";

    public final static String LABEL_DISCUSS_TAG_ID = "tagId";

    public final static String LABEL_DISCUSS_TAG_NAME = "tagName";

    public final static String LABEL_DISCUSS_TAG_SIZE = "tagSize";

    public final static String LABEL_COMPANY_ARR        = "companyArr";

    public final static String LABEL_COMPANY_FUNBTN     = "funBtn";

    /**
     * "companyId" is also held by PERSON_COMPANYID and LABEL_COMPANY_ID.
     */
    public final static String LABEL_COMPANY_COMPANYID  = "companyId";

    public final static String LABEL_COMPANY_NAME       = "companyName";

    public final static String LABEL_COMPANY_TITLE      = "titleText";

    public final static String LABEL_COMPANY_TITLE_URL  = "titleUrl";

    public final static String LABEL_COMPANY_SKIN       = "skin";

    /**
     * This is the only key in the class that begins with a capital letter. "isLearntArr" would not
     * match it.
     */
    public final static String LABEL_COMPANY_LEARNED    = "IsLearntArr";

    /**
     * "courseId" and LABLE_COURSEID's "courseID" differ in the case of the final letter, so they
     * are unequal keys.
     */
    public final static String LABEL_COURSE_ID    = "courseId";

    public final static String LABEL_COMPANY_RENAME     = "reName";

    /**
     * "androidCompanyImgUrl" and "imgUrl" below are separate fields. Reading one never returns the
     * other.
     */
    public final static String LABEL_COMPANY_IMG        = "androidCompanyImgUrl";

    public final static String LABEL_COMPANY_IMGURL     = "imgUrl";

    public final static String LABEL_COMPANY_NAV_BORDERCOLOR = "navBorderColor";

    /**
     * LABEL_LEARNMAP_ISREQUIREDCOURSR holds the same "isRequiredCourse".
     */
    public final static String LABEL_ISREQUIRED         = "isRequiredCourse";

    public final static String LABEL_PROMOTE_URL        = "promoteUrl";

    public final static String LABEL_LEARNABLE          = "learnable";

    // 已学习课程总数
    public final static String LABEL_LEARNEDCOURSE_TOTALNUM  = "totalNum";

    /**
     * 功能说明： 课程列表
     */
    public final static String LABEL_COURSE_ARR  = "courseArr";

    /**
     * "courseName", "courseLab", "courseImg" and "courseNum" are repeated as LEARNMAP constants
     * further down.
     */
    public final static String LABEL_COURSE_NAME   = "courseName";

    public final static String LABEL_COURSE_LAB   = "courseLab";

    public final static String LABEL_COURSE_IMG    = "courseImg";

    public final static String LABEL_COURSE_NUM    = "courseNum";


    public static final String LABEL_PRODUCT_ARR="productArr";
    public static final String LABEL_PRODUCT_DISCOUNT = "discount";
    public static final String LABEL_PRODUCT_NAME = "name";
    /**
     * "id" is the same string as LABEL_ID, and "totalPage" is shared with LABEL_TOTAL_PAGE and
     * LABEL_LEARNMAP_TOTALPAGE.
     */
    public static final String LABEL_PRODUCT_ID = "id";
    public static final String LABEL_PRODUCT_PRICE = "price";
    public static final String LABEL_PRODUCT_TYPE = "goodsType";
    public static final String LABEL_PRODUCT_IMG = "img";
    public static final String LABEL_PRODUCT_NUM = "productNum";
    public static final String LABEL_PRODUCT_PAGE = "totalPage";

    public static final String LABEL_ID = "id";

    public static final String LABEL_SID = "sid";

    public static final String LABEL_SENDSTATUS = "sendStatus";

    public static final String LABEL_ISNEXT = "isNext";



    // 我的消息
    public final static String LABEL_MESSAGE_ARR                 = "messageArr";

    public final static String LABEL_MESSAGE_NAME                = "messageName";

    /**
     * The constant's name mentions a date, but the key it holds is "pushDate".
     */
    public final static String LABEL_MESSAGE_DATE                = "pushDate";

    /**
     * "courseId" here equals LABEL_COURSE_ID, and LABEL_MESSAGE_ID equals LABLE_MESSAGE_ID.
     */
    public final static String LABEL_MESSAGE_COURSE_ID           = "courseId";

    public final static String LABEL_MESSAGE_ID                  = "messageId";

    public final static String LABEL_MESSAGE_INFO_TITLE          = "infoTitle";

    public final static String LABEL_MESSAGE_CONTENT             = "messageContent";

    public final static String LABEL_MESSAGE_DETAIL_URL          = "detailUrl";

    public final static String LABEL_MESSAGE_TYPE                = "messageType";

    public final static String LABEL_MESSAGE_NUM                 = "messageNum";

    public final static String LABEL_HORNNAME                     = "hornName";

    public final static String LABEL_EMPNOPHONE                  = "empNoPhone";

    public final static String LABEL_ISSUCCESS                  = "isSuccess";

    public final static String LABEL_HASGOLD                     = "hasGold";

    public final static String LABEL_SUBSCRIBE                  = "subscribe";

    public final static String LABEL_MSG_PROMOTE                  = "msgPromote";

    public final static String LABEL_UMID                  = "umid";

    public final static String LABEL_LAST_NAME                  = "lastName";

    /**
     * PERSON_RV holds the same "rv".
     */
    public final static String LABEL_UNSTUDY_COURSE_RV                  = "rv";

    public final static String LABEL_HOT_WORDS_ARR                       = "hotWordsArr";

    public final static String LABEL_BODY                      = "body";

    public final static String LABEL_TIME                     = "time";

    public final static String LABEL_TOTAL_PAGE                     = "totalPage";

    public final static String LABEL_SEVERAL_DAYS                   = "severalDays";

    public final static String LABEL_BUSINESS_UNIT                   = "businessUnit";

    public final static String LABEL_COMPANY_NUM                = "companyNum";

    /**
     * "deadline" and "expirationDate" are repeated as LABEL_LEARNMAP_DEADLINE and
     * LABEL_LEARNMAP_EXPIRATIONDATE.
     */
    public final static String LABEL_DEADLINE                   = "deadline";

    public final static String LABEL_EXPIRATIONDATE                   = "expirationDate";

    /**
     * The literal "courserArr" is distinct from "courseArr".
     */
    public final static String LABEL_COMPANY_COURSER_ARR                   = "courserArr";

    public final static String LABEL_GOLD_COUNT                        = "goldCount";

    public final static String LABEL_START_WEATHER_NAME                        = "startWeatherName";

    public final static String LABEL_END_WEATHER_NAME                        = "endWeatherName";

    /**
     * The state keys end in a lower-case "state", while the name keys end in "Name" with a capital
     * N. Each must be matched as written.
     */
    public final static String LABEL_START_WEATHER_STATE                        = "startWeatherstate";

    public final static String LABEL_END_WEATHER_STATE                        = "endWeatherstate";


    public final static String LABEL_LEARNMAP_TOTALPAGE                   = "totalPage";

    /**
     * Apart from "completedCount" and "uncompletedCount", every LEARNMAP key reuses a string
     * already defined above.
     */
    public final static String LABEL_LEARNMAP_COMPLETED_COUNT                   = "completedCount";

    public final static String LABEL_LEARNMAP_UNCOMPLETED_COUNT                   = "uncompletedCount";

    public final static String LABEL_LEARNMAP_COURSEIMG                   = "courseImg";

    public final static String LABEL_LEARNMAP_COURSEID                   = "courseId";

    public final static String LABEL_LEARNMAP_ISCOMPLETED                   = "isCompleted";

    public final static String LABEL_LEARNMAP_TOTALCOMMENTS                   = "totalComments";

    public final static String LABEL_LEARNMAP_TOTALLIKE                   = "totalLike";

    public final static String LABEL_LEARNMAP_COURSEARR                   = "courseArr";

    public final static String LABEL_LEARNMAP_DEADLINE                   = "deadline";

    public final static String LABEL_LEARNMAP_EXPIRATIONDATE                   = "expirationDate";

    public final static String LABEL_LEARNMAP_COURSENAME                   = "courseName";

    public final static String LABEL_LEARNMAP_COURSELAB                   = "courseLab";

    public final static String LABEL_LEARNMAP_COURSENUM                   = "courseNum";

    public final static String LABEL_LEARNMAP_ISREQUIREDCOURSR                  = "isRequiredCourse";

    /**
     * The LABLE_ and LABEL_ spellings both hold "boundStatus".
     */
    public final static String LABLE_BOUND_STATUS               = "boundStatus";

    public final static String LABEL_BOUND_STATUS                =  "boundStatus";

    public final static String FAVOURITE_NUM                     =  "boundStatus";

    public final static String LABEL_NICKNAME    = "nickName";

    public final static String LABEL_RETURN_CODE = "returnCode";

    /**
     * LABEL_PRODUCT_PRICE holds the same "price".
     */
    public final static String LABEL_COURSE_PRICE = "price";

    /**
     * 107 is distinct from REQUEST_DIRECTIONAL_EXCHANGE_TYPE (112) and from the 0 to 9 codes.
     */
    public final static int GOOD_GIFT_EXCHANGE_TYPE = 107;

    public final static String GOODS_NUMBER = "number";

    public final static String LABEL_COMPANY_ID        = "companyId";

    public final static String LABEL_NOW_TEMPERATURE                = "nowTemperature";

    /**
     * "canComment" and "canRate" are separate keys.
     */
    public final static String LABEL_CAN_COMMENT = "canComment";

    public final static String LABEL_CAN_RATE = "canRate";

    /**
     * There are three counters: the overall total, the course count and the discussion count.
     */
    public final static String PUBLISH_NUM = "publishNum";

    public final static String PUBLISH_COURSE_NUM = "publishCourseNum";

    public final static String PUBLISH_DISCUSS_NUM = "publishDiscussNum";

}
