/*
 * Sends the app's HTTP requests to its learning server, each one chosen by an int request type,
 * and returns every answer as a BaseReceivePacket to all registered listeners. The ten-argument
 * HttpRequest is the hub: the shorter overloads and HttpRequestForH5 funnel into it. It adds the
 * shared sid, umId and ver query pairs, picks the URL and extra pairs for the type, and then runs
 * an httpRequestAsyncTask on a five-thread pool. The task does a GET in the background and turns
 * the server code, or any failure, into a packet through getErrorCodePacket and
 * getExceptionBasePacket; on the main thread it toasts known error codes and calls every
 * HttpListener. Hosts come from config when an instance is built, and requestTaskMap keys tasks by
 * the MD5 of the URL, so a repeat request cancels the earlier one, while
 * HttpRequestforSubmitDiscuss is a separate blocking POST.
 */
package com.pingan.module.course_detail.other.http;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pingan.base.ZNApplication;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.jar.utils.StrUtils;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.encrypt.MD5;
import com.pingan.jar.utils.http.HttpUtils;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;
import com.pingan.module.course_detail.JsonAnalyze;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.AddDiscussReceivePacket;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器交互
 *
 */
public class HttpController {
    protected static final String TAG = HttpController.class.getSimpleName();
    /**
     * Error codes travel as strings in BaseReceivePacket.getCode, and onPostExecute parses them
     * back with Integer.valueOf. handleErrorMessage shows a toast for -1, -101, -102 and this
     * -100, which uses the server's own message. It only logs for -4 and ignores every other
     * non-zero code. A successful response carries code "0".
     */
    public static final int CODE_ARES_ERROR = -100;
    /**
     * Used for every transport failure: no network, socket and connect timeouts, and any other
     * IOException. All of them show the same no-network toast.
     */
    public static final int CODE_ERR_NO_NETWORK = -101;
    private static final int CODE_OK = 0;
    /**
     * Declared alongside the other codes, but handleErrorMessage has no branch for -2, so a packet
     * with this code raises no toast.
     */
    private static final int CODE_ERR_EMPTY = -2;                            // empty error
    /**
     * When the server's code field reads -1, the user sees the network_sever string resource.
     */
    private static final int CODE_ERR_SERVER = -1;                        // server error
    /**
     * Default page size sent as numPerPage by most paged types. Some types send their own size
     * instead: 5 for the discuss first list, 10 for more sub-comments, or a string from the
     * caller.
     */
    public static final int NUMER_PER_PAGE = 15;                        // default request number each
    /**
     * For -4, handleErrorMessage only writes a log line and shows no toast; listeners still
     * receive the packet.
     */
    private static final int CODE_ERR_KICKED = -4;                        // user has been kicked
    /**
     * Reported when a JSONException escapes the background request; getErrorCodePacket swaps in a
     * fixed parse-error message for it.
     */
    private static final int CODE_ERR_JSON = -102;
    private static final int CODE_ERR_USERNAMEPWD = -10;


    private static final String REQUIRED_COURSE_UTL = "/learn/app/clientapi/course/queryCourseReqList.do";
    /**
     * Shared instance created lazily by getInstance. The constructor is public, and building
     * another instance reloads the static host fields used by every instance.
     */
    public static HttpController controller;
    /**
     * Pool used by executeOnExecutor. It is only created on API 11 and up; older devices run tasks
     * with AsyncTask.execute instead, so it stays null there.
     */
    private static Executor executor;
    public static final String WINNING_URL = "/learn/app/winningInfo.do?sid=";//中奖信息详情
    private static final String REQUIRED_COURSE_UTL1 = "/learn/app/clientapi/course/queryCourseReqList.do?sid=000000000000000000000&umId=DEMOUSER02&curPage=1&numPerPage=15";

    /**
     * Last-visit marker sent as the lv pair by banner, classic-spec and course-info requests. It
     * is public, static and mutable, so the value sent is whatever was last assigned, starting at
     * "0".
     */
    public static String lv = "0";
    public static final String SORT_TYPE = "sortType";
    public static final String UMID = "umId";
    public static final String SID = "sid";
    /**
     * Query parameter names. They are instance fields, not static, so they are read through an
     * instance. Several names repeat under different constants (phoneNum, deviceId, goodsId,
     * likeType, channelId, lv), so changing one constant leaves the others sending the old name.
     */
    public final String CUR_PAGE = "curPage";
    public final String NUM_PER_PAGE = "numPerPage";
    public final String IS_LATEST_VERSION = "is_latest_version";
    public final String MINPRICE = "minPrice";
    public final String MAXPRICE = "maxPrice";
    public final String ISMALL = "isMall";


    /**
     * 保存搜索的id
     */
    public static String SEARCHED_UMID = "searchedUserId";
    public final String COURSE_ID = "courseId";
    public final String CLASS_ID = "courseWareId";
    public final String CATEID = "cateId";
    public final String LV = "lv";
    public final String ID = "id";
    public final String LOVE_TYPE = "likeType";
    public final String IS_FAV = "isFav";
    public final String LAST_VISIT_TIME = "lv";
    public final String LAST_MESSAGE_TIME = "messageLv";

    public final String OS = "os";
    public final String TYPE = "type";
    public final String IMAGE_SIZE = "imageSize";
    public final String SEARCH_WORD = "searchWord";
    public final String SUGGESTION = "suggestion";
    public final String PHONENUMB = "phoneNum";
    public final String CLIENTVERSION = "clientVersion";
    public final String SYSTEM = "system";
    public final String NETENVIRONMENT = "netEnvironment";
    public final String PHONEMODEL = "phoneModel";

    public final String FLAG = "flag";
    public final String COURSEWAREID_ARR = "coursewareIdArr";
    public final String COURSEID_ARR = "courseIdArr";
    public final String COURSE_TYPE = "courseType";
    public final String IS_COMPLETED = "isCompleted";
    public final String MESSAGEID = "messageId";

    public final String DEVICEID = "deviceId";

    public final String COMPANYID = "companyId";
    /**
     * Fixed value sent as os with discuss comments; SIDISEFFECTIVE_TYPE sends the same literal as
     * strOs on its own.
     */
    public final String OS_NUM = "33";
    /**
     * Name of the pair that the case-center list sets to "special" when it reuses the classic-spec
     * endpoint.
     */
    public final String IS_CASE = "cwProp";

    public final String DISCUSS_ID = "discussId";
    public final String GOODS_ID = "goodsId";
    public final String LASTCOMMENT_ID = "lastCommentId";
    public final String LIKE_TYPE = "likeType";
    public final String COMMENT_CONTENT = "commentContent";

    public final String MESSAGE_TYPE = "messageType";
    public final String KEY = "key";
    public final String GOLD_NUM = "goldNum";
    /**
     * The SHAKE_TYPE request sends its computed MD5 digest under this name.
     */
    public final String MD5_STRING = "requestId";
    public final String PHOME_NUMBER = "mobilePhone";
    public final String VERTIFICATION_REQUEST_TYPE = "requestType";
    public final String QUERY_TIME = "queryTime";
    public final String PHONE_NUMBER = "phoneNum";
    public final String PASSWORD = "password";
    public final String DEVICE_ID = "deviceId";
    public final String OTP = "otp";
    public final String VERSION = "strVer";
    public final String OPERATING_SYSTEM = "strOs";
    public final String OLD_MOBILE_PHONE = "oldMobilePhone";
    public final String OLD_PASSWORD = "oldPassword";
    public final String NEW_PASSWORD = "newPassword";
    public final String NEW_MOBILE_PHONE = "newMobilePhone";
    public final String USER_NAME = "userName";
    public final String PASSWORD1 = "passWord";
    public final String PHONE_NUMBER_SHORT = "phoneNum";
    public final String MOBILEPHONE = "mobilePhone";
    public final String DEFAULTAVATAR = "defaultavatar";

    private final String CHANNEL_ID = "channelId";
    public final String DISCUSS_NAME = "discussName";
    public final String DISCUSS_CLASSIFYID = "classifyId";
    public final String DISCUSS_CONTENT = "discussContent";
    public final String DISCUSS_IMAGE = "discussImage";
    public final String SPID = "spId";
    public final String TVCOLUMNID = "TVColumnId";
    public final String CHANNERLID = "channelId";

    public final String YEAR = "year";
    public final String MONTH = "month";

    public final String FIRST_TYPE_ID = "firstTypeId";
    public final String SECOND_TYPE_ID = "secondTypeId";
    public final String THREE_TYPE_ID = "threeTypeId";
    public final String FOUR_TYPE_ID = "fourTypeId";

    public final String FIRST_ARRAY_TYPE_ID = "ArrTypeId1";
    public final String SECOND_ARRAY_TYPE_ID = "ArrTypeId2";
    public final String THREE_ARRAY_TYPE_ID = "ArrTypeId3";
    public final String FOUR_ARRAY_TYPE_ID = "ArrTypeId4";


    public final String DISCUSS_TAG = "disscussTags";
    public final String STATUS = "status";
    public final String USER_JID = "userJID";
    public final String TAG_ID = "tagId";
    public final String HOT_TAG_ID = "hotTagId";

    public final String ORD_TYPE = "ordType";

    public final String GOODSID = "goodsId";
    public final String GOODS_TYPE = "goodsType";

    public final String LABEL_PROVINCE_NAME = "provinceName";
    public final String ABEL_CITY_NAME = "cityName";


    /**
     * Profile field names for MODIFY_PERSONAL_INFORMATION_TYPE. Like SEARCHED_UMID they are static
     * but not final, so any code can change the parameter name that gets sent.
     */
    public static String NEW_SEX = "newSex";  //性别
    public static String NEW_SIGNA_TURE = "newSignature";
    public static String NEW_NICK_NAME = "newNickName";

    /**
     * Hold the URL-encoded sid and umId from the most recent HttpRequest call, and getSid and
     * getUmid return them. They keep these initial values until the first call.
     */
    private String sid = "000000000000000000000";
    private String umid = "DEMOUSER01";
    /**
     * System version code as a string. It is refreshed at the start of each HttpRequest and reused
     * by cases that rebuild the pair list after clearing it.
     */
    private String ver = "";

    /**
     * Sent as type by COURSE_FILTER_LIST_TYPE. Nothing in this class reassigns it, so that request
     * always sends type=1.
     */
    private String course_type = "1";

    public static final String INFO_URL = "/learn/app/clientapi/home/info/detail.do?id=";
    public static final String INFORM_URL = "/learn/app/clientapi/message/getInformDetail.do";
    public static final String QUSNAIR_URL = "/learn/app/clientapi/message/getIntgUrl.do";

    /**
     * Request type ids pick a branch in the switch of HttpRequest and are stamped on the returned
     * packet through setReceivePacketType, which is how listeners tell answers apart. Case labels
     * must stay distinct or the switch will not compile. The values are not contiguous, and the
     * public ones are meant to be passed in by outside callers.
     */
    private final static int REQUEST_TYPE_FAV_LIST = 0;                  // favorite course list
    public final static int REQUEST_TYPE_LATEST_LIST = 1;                   // latest course list
    private final static int REQUEST_TYPE_NEWS_LIST = 2;                     // news list
    private final static int REQUEST_TYPE_BANNER = 3;                        // banner list
    private final static int REQUEST_TYPE_CLASSIC = 4;                       // classic list
    private final static int REQUEST_TYPE_CLASSIC_SPEC = 5;                  // classic course list
    private final static int REQUEST_TYPE_COURSE_INFO = 6;                // course info
    private final static int REQUEST_TYPE_COMMENTS = 7;                      // course comment
    private final static int REQUEST_TYPE_PERSONAL_INFO = 8;                 // personal info
    private final static int REQUEST_TYPE_LOVE = 9;                          // course love
    private final static int REQUEST_TYPE_FAV = 10;                          // course favorite,e.g. collection
    private final static int REQUEST_TYPE_SEARCH_HOT_WORD = 11;
    private final static int REQUEST_TYPE_COMMENTS_TOP = 12;
    private final static int REQUEST_TYPE_LAUNCH_HEAD = 13;
    private final static int REQUEST_TYPE_SEARCH = 14;
    private static final int REQUEST_TYPE_NEW_CONTENT = 15;
    private static final int REQUEST_TYPE_FAIL_FEEDBACK = 17;
    private static final int REQUIRED_COURSE_TYPE_LIST = 22;
    private static final int REQUEST_TYPE_COMPANY_LIST = 19;
    private static final int REQUEST_TYPE_HOT_LIST = 18;
    private static final int REQUEST_TYPE_LEARNT = 21;
    private static final int REQUEST_TYPE_QUERYCOURSES_LIST = 20;
    private final static int REQUEST_TYPE_LEARNMAP = 23;
    public static final int REQUEST_TYPE_H5_COMMON = 102;
    private final static int SHORTCUTS_FLAG = 24;    //快捷工作台
    private static final int MESSAGES_TYPE_LIST = 25;    // type value ,which status bar
    /**
     * Errors for this type are never toasted, because onPostExecute compares the packet type
     * against the literal 27 before calling handleErrorMessage. If this constant were renumbered,
     * that check would no longer match it.
     */
    private static final int REQUEST_TYPE_PULLMESSAGE = 27;    // type value ,pull message flag
    private static final int CASE_CENTER_TYPE_LIST = 29;    // case center flag
    /**
     * Category sent with the case-center list so that the shared classic-spec endpoint returns
     * just that category.
     */
    private static final String CASE_CENTER_CATE_ID = "18";    // case center cateId
    public static final int REQUEST_TYPE_H5_DISCUSS_CATEGORY = 83;
    public static final int REQUEST_TYPE_H5_HOT_TAG = 85;
    public static final int REQUEST_TYPE_H5_DISCUSS_FIRST_LIST = 86;
    public static final int REQUEST_TYPE_H5_DISCUSS_TOP = 88;
    public static final int REQUEST_TYPE_H5_DISCUSS_TAG_LIST = 89;
    private static final int MODIFY_PASSWORD_TYPE = 57;
    private static final int RESET_PASSWORD_TYPE = 56;
    private static final int VERTIFICATION_TYPE = 53;
    private static final int REGISTER_TYPE = 54;
    private static final int SHAKE_TYPE = 52;
    private static final int TOPIC_FAVOURITE_TYPE = 50;
    private static final int PRIVATE_IM_TYPE = 105;    // 私信

    private static final int SIDISEFFECTIVE_TYPE = 952;
    private static final int CHANGE_MOBILE_PHONE_TYPE = 58;
    private static final int CORPORATION_BIND_TYPE = 59;
    private static final int REQUEST_DISSCUSS_MESSAGELIST = 45;    // 专区讨论列表
    private static final int CHECK_VERIFY_TYPE = 62;
    private static final String CHECK_VERIFY_URL = "/learn-login/checkOpt.do";
    private static final int CHECK_OLDPHONENUM_PASSWORD_TYPE = 63;
    private static final int MODIFY_PERSON_INFORMATION_DETAILED_TYPE = 61;
    private static final String PERSON_INFORMATION_DETAIL_URL = "/learn/app/personDetail.do";
    private static final int UPDATE_DEFAULT_HEADIMG_TYPE = 64;
    private static final int MODIFY_PERSONAL_INFORMATION_TYPE = 60;
    private static final int NEW_LOGIN_TYPE = 55;
    private static final int COMMNET_LIKE_TYPE = 37;
    private static final int CANCEL_TOPIC_FAVOURITE_TYPE = 51;
    private final static int MY_PUBLISH_COURSE_TYPE = 103;
    //微讨论
    private final static int MY_PUBLISH_TOPIC_TYPE = 104;
    private final static int CHARTS_TYPE = 91;
    private final static int EXCHANGE_RECORD_TYPE = 109;    //积分兑换记录

    private static final int COURSE_FILTER_LIST_TYPE = 115;    //课程分类列表
    private static final int REQUEST_PUBLIC_COURSE_FILTER_LIST_TYPE = 116;    //公有课程分类列表及筛选
    private static final String PUBLIC_COURSE_FILTER_URL = "/learn/app/clientapi/course/openCourseList.do";

    private final static int REQUEST_TODAY_RECEIVE_COINS_TYPE = 205;
    private final static int REQUEST_GOLD_FOR_NATIVE_TYPE = 206;
    private final static int REQUEST_QUERY_WEATHER_REPORT_TYPE = 207;
    // 商品内页
    private static final int GOODS_DATEIL_TYPE = 331;
    private static final String GOODS_DATEIL_URL = "/learn/app/detailGoods.do";
    private static final int SEARCH_COURSE_IN_MALL_BY_KEYWORD_TYPE = 329;
    private static final int SEARCH_GOODS_IN_MALL_BY_KEYWORD_TYPE = 330;
    private static final String HIDE_RANK_URL = "/learn/app/updateRank.do";
    private static final int HIDE_RANK_TYPE = 93;
    private final static int MORE_SUBCOMMENT = 1124;    // 更多回复
    public static final String MORE_SUBCOMMENT_URL = "/learn/app/clientapi/discuss/getMoreSubComment.do";

    private final static int REQUEST_TYPE_H5_GOLD = 71;
    private final static int REQUEST_TYPE_H5_HOME_COLUMNS = 72;
    private final static int REQUEST_TYPE_H5_DISCUSS_INDEX = 67;
    private final static int REQUEST_TYPE_H5_DISCUSS_LIST = 68;
    private final static int REQUEST_TYPE_H5_BANNER = 69;
    private final static int REQUEST_TYPE_H5_WEATHER = 70;
    private final static int REQUEST_TYPE_H5_ACTIVE = 73;
    private final static int REQUEST_TYPE_H5_DISCUSS = 74;
    private static final int REQUEST_BIRD_NEST_TYPE = 75;
    private static final int SEARCH_DISCUSS_BY_KEYWORD_TYPE = 100;
    private static final int SEARCH_COURSE_BY_KEYWORD_TYPE = 101;
    private static final String SEARCH_COURSE_BY_KEYWORD_URL = "/learn/app/clientapi/course/queryCourseForSearch.do";
    private static final int DELETE_TPOIC_TYPE = 42;
    private static final int DISCUSS_CLASSIFY_FLAG = 41;
    private static final int REQUEST_TYPE_LOGINOUT = 40;
    private static final int DISCURR_FAV_TYPE = 32;
    private static final int DISCURR_LIKE_TYPE = 33;
    private static final int DISCUSS_COMMENT_TYPE = 34;
    private static final int CANCEL_DISCUSS_TYPE = 35;
    private static final int DISCUSS_COMMNETLIST_TYPE = 36;
    private static final int DISCUSS_DATEIL_TYPE = 31;
    private static final int DISCUSS_IMAGE_TYPE = 43;
    private static final int DISCUSS_ADD_TYPE = 44;
    private static final String SEARCH_DISCUSS_BY_KEYWORD_URL = "/learn/app/clientapi/discuss/searchDiscuss.do";
    private static final String DISCUSS_CATEGORY_URL = "/learn/app/clientapi/discuss/discussClassify.do";
    private static final String DISCUSS_COMMNETLIST_URL = "/learn/app/clientapi/discuss/discussCommentList.do";
    private static final String GET_COLUMN_URL = "/learn/app/client/home/getHomeColumns.do";

    private static final String CANCEL_DISCUSS_URL = "/learn/app/clientapi/discuss/cancelFavoriteDiscuss.do";
    private static final String DISCUSS_LIKE_URL = "/learn/app/clientapi/discuss/likeDiscuss.do";
    private static final String DISCUSS_CLASSIFY_URL = "/learn/app/clientapi/discuss/discussClassify.do";
    private static final String DELETE_TOPIC_URL = "/learn/app/clientapi/discuss/deleteDiscuss.do";
    private static final String TOPIC_FAVOURITE_URL = "/learn/app/clientapi/discuss/favoriteDiscussList.do";
    private static final String DISCUSS_COMMENT_URL = "/learn/app/clientapi/discuss/discussComment.do";
    private static final String DISCUSS_FAV_URL = "/learn/app/clientapi/discuss/favoriteDiscuss.do";
    private static final String DISCUSS_DATEIL_URL = "/learn/app/clientapi/discuss/detailDiscussMessage.do";
    private static final String DISSCUSS_MESSAGELIST_URL = "/learn/app/clientapi/discuss/queryDiscussMessageList.do";
    private static final String SHAKE_URL = "/learn/app/addGold.do";                // 摇一摇
    private static final String VERFICATION_URL = "/learn-login/getOpt.do";    // 验证码
    private static final String REGISTER_URL = "/learn-login/accountRegistration.do";    // 注册
    private static final String RESET_PASSWORD_URL = "/learn-login/passwordReset.do";    // 重置密码
    private static final String MODIFY_PASSWORD_URL = "/learn-login/updatePassword.do";    // 修改密码
    private static final String CHANGE_MOBILE_PHONENUM_URL = "/learn-login/mobilePhoneUpdate.do";
    private static final String CORPORATION_BIND_URL = "/learn-login/companyBound.do";
    private static final String DISCUSSGROU_LIST_URL = "/learn/app/clientapi/discuss/discussList.do";

    private static final String NEW_LONIN_URL = "/learn-login/loginZhiNiao.do";

    private static final String MODIFY_PERSONAL_INFORMATION_URL = "/learn-login/modifyPersonalInformation.do";

    private static final String CHECK_OLDPHONENUM_PASSWORD = "/learn-login/validateMobileAndPassword.do";
    private static final String UPDATE_HEADIMG_URL = "/learn/app/personalPhotoUpload.do";
    private static final String ACTIVE_URL = "/learn/app/clientapi/home/todayActive.do";

    private static final String COMPANY_URL = "/learn/app/companyList.do";
    private final static String TV_COLUMN_URL = "/learn/app/getTVColumn";
    private static final String TV_COLUMN_LIST_URL = "/learn/app/getTVColumnDetailsList.do";
    private static final int REQUESR_TV_COLUMN_TYPE = 82;
    private static final String TV_BANNER_URL = "/learn/app/TVBannerList.do";
    private final static int REQUEST_TYPE_H5_TVBANNER = 80;
    private final static int REQUEST_TYPE_H5_TVCOLUMNS = 81;
    public final static int REQUEST_TYPE_H5_DISCUSS_CATEGORY_LIST = 87;
    private final static String DISCUSS_TAGS_URL = "/learn/app/clientapi/discuss/getTagsForClient.do";
    private static final int DISSCUSS_TAG_TYPE = 92;
    private final static String HOT_URL = "/learn/app/clientapi/course/hotCourseList.do";
    private final static String FAV_URL = "/learn/app/clientapi/course/favoritecourse.do";
    private final static String FAV_LIST_URL = "/learn/app/clientapi/course/favoritelist.do";
    private final static String LATEST_LIST_URL = "/learn/app/clientapi/course/courselist.do";
    private final static int SECONDARY_TYPE = 90;
    private final static String SECONDARY_URL = "/learn/app/clientapi/home/secondPage.do";
    private static final String PULLMESSAGE_URL = "/learn/app/message/pullMessage.do";
    private static final String DIRECTIONAL_EXCHANGE_URL = "/learn/app/directGoodsList.do";
    private static final String DIRECTIONAL_SECOND_SURFACE_URL = "/learn/app/directGoodsSecond.do";
    private static final int REQUEST_COURSE_LEARN_STATUS_UPLOAD_TYPE = 96;
    private final static int REQUEST_TYPE_DISCUSS = 931;
    private final static int REQUEST_TYPE_DISCUSS_LIST = 932;
    private final static int REQUEST_TYPE_DELETE_MASSAGE = 933;
    private static final String DELETE_MESSAGE_URL = "/learn/app/clientapi/message/deleteMessage.do";
    private static final int DISCUSS_TAG_LIST_TYPE = 200;
    private final static String DISCUSS_TAG_LIST_URL = "/learn/app/clientapi/discuss/discussListForTag.do";
    private static final int GUESS_LIKE_DISCUSS_TAG_LIST_TYPE = 201;
    private final static String GUESS_LIKE_DISCUSS_TAG_LIST_URL = "/learn/app/discussListForHotTag.do";
    private static final int MALL_MAIN_LIST_TYPE = 202;
    private final static String MALL_MAIN_LIST_URL = "/learn/app/getMallColumns.do";
    private static final int MALL_MAIN_BANNER_TYPE = 203;
    private final static String MALL_MAIN_BANNER_URL = "/learn/app/mallbannerlist.do";
    private static final String BANNER_URL = "/learn/app/clientapi/course/bannerlist.do";
    private static final String CLASSIC_URL = "/learn/app/clientapi/course/queryDimension.do";
    private static final String CLASSIC_SPEC_URL = "/learn/app/clientapi/course/queryCourses.do";
    private static final String COURSE_SEARCH_URL = "/learn/app/clientapi/course/queryCourseForSearch.do";
    private static final String SEARCH_HOT_URL = "/learn/app/hotwordslist.do";
    private static final String UPLOAD_DISCUSS_IMAGE = "/learn/app/clientapi/discuss/uploadDiscussImage.do";
    private static final String CHARTS_URL = "/learn/app/rank.do";    //排行
    private static final String LOGINOUT_URL = "/learn/app/loginOut.do";

    private static final String MESSAGES_URL = "/learn/app/messageList.do";    //系统信息管理
    private static final String SIDISEFFECTIVE_URL = "/learn-login/sidIsEffective.do";    //判断sid是否可用

    private static final String MY_PUBLISH_COURSE_URL = "/learn/app/publishCourseList.do";
    private static final String PRIVATE_IM_URL = "/learn/app/addOrUpdateImStatus.do";
    //微讨论
    private static final String MY_PUBLISH_TOPIC_URL = "/learn/app/clientapi/discuss/publishDiscussList.do";
    private static final String EXCHANGE_RECORD_URL = "/learn/app/exchangeInfoList.do";    //积分兑换记录
    private static final String GAME_LIST_URL = "/learn/app/gameList.do";    //游戏（专区专供）列表
    private final static int GAME_LIST_TYPE = 106;
    private static final int GOOD_GIFT_EXCHANGE_TYPE = 107;
    private static final String GOOD_GIFT_EXCHANGE_URL = "/learn/app/refineGoodsList.do";
    private static final String NO = "no";
    //精品课程/礼包
    private static final int REQUEST_COURSE_ESSENCE_TYPE = 111;
    private static final String COURSE_ESSENCE_URL = "/learn/app/refineCourseList.do";
    //积分充值
    private static final int REQUEST_GOLD_CHANGEUP_TYPE = 113;

    private static final String GOLD_CHARGEUP_URL = "/learn/app/chargeUp.do";
    private static final int REQUEST_DIRECTIONAL_EXCHANGE_TYPE = 112;
    private static final int REQUEST_DIRECTIONAL_SECOND_SURFACE_TYPE = 114;
    //tab课程筛选 插件接口相关
    private static final int REQUEST_COURSE_ATTRIBUTE_TYPE = 94;
    private static final int REQUEST_COURSE_FILTER_TYPE = 95;
    private final static int GAME_URL_TYPE = 1505;
    private static final String GAME_URL_URL = "/learn/app/playWltGame.do";
    private static final String COURSE_ATTRIBUTE_URL = "/learn/app/clientapi/course/courseAttributeList.do";
    private static final String COURSE_FILTER_URL = "/learn/app/clientapi/course/courseFilterList.do";
    private static final String COURSE_LEARN_STATUS_UPLOAD = "/learn/app/clientapi/course/uploadCourseLearnStatus.do";
    private final static String LEARNMAP_URL = "/learn/app/clientapi/course/queryCourseMapList.do";
    private static final String COURSE_FILTER_LIST_URL = "/learn/app/attributeArrayList.do";    //请求课程一级二级分类

    public static final String COURSE_INFO_URL = "/learn/app/clientapi/course/queryCourseDetail.do";
    public static final String COURSE_INFO_URL_STORE = "/learn/app/clientapi/course/queryStoreCourseDetail.do";
    private static final String ISLEANRNT_URL = "/learn/app/clientapi/course/isLearntArr.do";

    private static final String QUERYCOURSES_URL = "/learn/app/dimension/queryCoursesTagIds.do";
    private static final String NEST_UCG_URL = "/learn/app/clientapi/course/ugclist.do";
    /**
     * Category the bird-nest request sends to the classic-spec endpoint, the same way
     * CASE_CENTER_CATE_ID does for the case center.
     */
    private static final String UGC_LIST_CATE_ID = "22";
    private static final String NEW_BANNER_LIST_URL = "/learn/app/clientapi/home/newbannerlist.do";
    private static final String LAUNCH_HEADER_URL = "/learn/app/tobLaunchHeaderList.do";
    private static final String ERRORFEEDBACK_URL = "/learn/app/errorFeedBack.do";
    private static final String COMMENTS_TOP_URL = "/learn/app/clientapi/course/commenthead.do";
    private static final String DISCUSSGROUP_URL = "/learn/app/discussFirstList.do";

    private static final String DISCUSS_EDIT = "/learn/app/clientapi/discuss/updateDiscuss.do";
    private static final String DISCUSS_ADD = "/learn/app/clientapi/discuss/addDiscuss.do";


    private static final String SHORTCUTS_URL = "/learn/app/shortcuts.do";
    private static final String SEARCH_GOODS_IN_MALL_BY_KEYWORD_URL = "/learn/app/mall/searchProduct.do";
    private static final String LOVE_URL = "/learn/app/clientapi/course/commentLike.do";
    private static final String COMMENTS_URL = "/learn/app/clientapi/course/comment.do";
    //消息 中心
    private static final String NEW_CONTENT_URL = "/learn/app/clientapi/message/hasNewContent.do";
    private static final String GET_GOLD_URL = "/learn/app/clientapi/home/getTodayGold.do";
    private static final String LOCAL_WEATHER_URL = "/learn/app/localWeather.do";
    private static final String GO_TO_SPECTIFICPAGE = "/learn/app/gotoSpecificPage.do";
    private static final int GO_TO_SPECTIFICPAGE_TYPE = 76;

    //热门讨论标签

    private static final String DISCUSS_FAV_LABEL_URL = "/learn/app/clientapi/discuss/hotTagList.do";

    public static String class_spec_lv = "0";
    /**
     * Static hosts read from config in the constructor. login_server_host prefixes the login and
     * account endpoints; server_host prefixes all others except pull messages, which use
     * MESSAGE_HOST. Both stay empty until an instance exists, so a URL built before then would be
     * a bare path.
     */
    private static String login_server_host = "";
    public final int LAUNCH_HEAD_TIME_OUT = 5000;
    private final static String ACTION_NEW_URL = "/learn/app/clientapi/home/active.do";
    private final static int ACTION_NEW_TYPE = 65;
    private static final String ACTION_NEW_COIN_URL = "/learn/app/clientapi/home/getGold.do";
    private final static int ACTION_NEW_COIN_TYPE = 66;
    public static final String VERSION_SINGLE = "v";

    private static String server_host = "";

    /**
     * Registered listeners are stored as keys; the Boolean value is always true and only
     * membership matters. The map holds strong references, so a listener stays reachable and keeps
     * getting callbacks until removeHttpListener is called.
     */
    public ConcurrentHashMap<HttpListener, Boolean> HttpListenerMaps = new ConcurrentHashMap<HttpListener, Boolean>();
    /**
     * Tasks keyed by the MD5 digest of the request URL without its query pairs. HttpRequest uses
     * this map to cancel an earlier task for the same URL before starting a new one.
     */
    public ConcurrentHashMap<String, httpRequestAsyncTask> requestTaskMap = new ConcurrentHashMap<String, HttpController.httpRequestAsyncTask>();
    /**
     * Live key view of HttpListenerMaps, so later loops see additions and removals.
     * ConcurrentHashMap views are weakly consistent, so a listener that removes itself inside
     * onHttpFinish does not cause a ConcurrentModificationException.
     */
    Set<HttpListener> listenerSet = HttpListenerMaps.keySet();

    /**
     * Creates the shared controller and, on API 11 and up, a fixed pool of five threads named
     * HttpController-1, HttpController-2 and so on. Only the first call builds anything; later
     * calls return the same object.
     */
    public static HttpController getInstance() {
        if (controller == null) {
            ThreadFactory factory = new ThreadFactory() {
                // Counter for thread names. It starts at 1 and grows by one for each thread the
                // pool creates, so a replacement thread for one that died gets the next number.
                private final AtomicInteger mCount = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "HttpController-" + mCount.getAndIncrement());
                }
            };
            controller = new HttpController();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Five threads cap how many requests run at once; further tasks wait in the pool's
                // queue.
                executor = Executors.newFixedThreadPool(5, factory);
            }
        }
        return controller;
    }

    /**
     * Reads both hosts from config into the static fields, so every instance shares them. The log
     * line prints the parameter-name constants SID and UMID, not session values.
     */
    public HttpController() {
        ZNLog.d(TAG, "sid:" + SID + " UMID:" + UMID);
        server_host = PAConfig_ZhiNiao.getConfig("SERVER_HOST");
        login_server_host = PAConfig_ZhiNiao.getConfig("SERVER_HOST_LOGIN");
    }

    /**
     * Registers a listener, matched by identity. A listener that is already present is removed and
     * put back, which leaves one entry, so adding it twice does not double its callbacks. A null
     * listener makes ConcurrentHashMap.put throw NullPointerException.
     */
    public void addHttpListener(HttpListener listener) {
        for (HttpListener l : listenerSet) {
            if (listener == l) {
                ZNLog.d(TAG, "已经存在此listener");
                HttpListenerMaps.remove(l);
                HttpListenerMaps.put(listener, true);
                return;
            }
        }
        ZNLog.d(TAG, "第一次添加此listenser" + listener);
        HttpListenerMaps.put(listener, true);
    }

    /**
     * Removes a listener matched by identity. A null listener is logged and ignored, and an
     * unknown listener is a no-op. Call this when the listener's owner goes away, since otherwise
     * the map keeps the listener.
     */
    public void removeHttpListener(HttpListener listener) {
        if (listener == null) {
            ZNLog.d(TAG, "remove listener failed,for listener is null");
            return;
        }
        for (HttpListener l : listenerSet) {
            if (listener == l) {
                ZNLog.d(TAG, "成功删除listener" + listener);
                HttpListenerMaps.remove(l);
                break;
            }
        }
    }

    /**
     * Returns the URL-encoded sid captured by the last HttpRequest call, not a fresh value from
     * LoginBusiness.
     */
    public String getSid() {
        return sid;
    }

    /**
     * Returns the umId captured by the last HttpRequest call. This may be the encoded uStr
     * fallback when the login umId was empty.
     */
    public String getUmid() {
        return umid;
    }

    /**
     * Callback for finished requests. onHttpFinish runs on the main thread from onPostExecute,
     * once per listener for each completed task, for successes and errors alike. Every listener
     * gets every type, so a listener must check getReceivePacketType.
     */
    public interface HttpListener {
        public void onHttpFinish(BaseReceivePacket base);
    }

    /**
     * Shortcut for types that need no arguments: page 1, no id and no extra string.
     */
    public void HttpRequest(int type) {
        HttpRequest(type, 1, 0, null);
    }

    /**
     * A course_id of 0 means no id, so uStr and imageSize are both null. Otherwise the id is sent
     * as uStr and course_spec_id as imageSize. Example: HttpRequest(6, 1, 42, "7") reaches
     * REQUEST_TYPE_COURSE_INFO with courseId=42 and courseWareId=7.
     */
    public void HttpRequest(int type, int cur_page, int course_id, String course_spec_id) {
        if (course_id == 0)
            HttpRequest(type, cur_page, null, null, null, null, null, null, null, null);
        else
            HttpRequest(type, cur_page, String.valueOf(course_id), course_spec_id, null, null, null, null, null, null);
    }

    /*search params */
    public void HttpRequest(int type, String search_word, String cur_page, String suggestion, String phone_num, String client_version, String system, String net_environment) {
        // Arguments are passed by position, not by their names: search_word becomes uStr, cur_page
        // imageSize, suggestion callback, phone_num courseType, client_version isCompleted, system
        // messageId and net_environment companyId. The int page is always 0. With a null cur_page,
        // only search_word and net_environment are passed and the rest become null.
        if (cur_page == null) {
            HttpRequest(type, 0, search_word, null, null, null, null, null, net_environment, null);
        } else {
            HttpRequest(type, 0, search_word, cur_page, suggestion, phone_num, client_version, system, net_environment, null);
        }
    }

    /**
     * Posts a new discussion and returns the packet parsed by JsonAnalyze.parseAddDiscuss,
     * blocking the calling thread until the server answers. It bypasses the task map and the
     * listeners. umId and sid are sent as LoginBusiness returns them, without the URL encoding
     * HttpRequest applies, and ver is fixed at 230.
     */
    public AddDiscussReceivePacket HttpRequestforSubmitDiscuss(String classifyId, String discussName, String discussContent, String discussImage, String discussTags) {
        List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair(UMID, LoginBusiness.getInstance().getUmid()));
        requestParams.add(new BasicNameValuePair(SID, LoginBusiness.getInstance().getSid()));
        requestParams.add(new BasicNameValuePair("ver", String.valueOf("230")));
        requestParams.add(new BasicNameValuePair("classifyId", classifyId));
        requestParams.add(new BasicNameValuePair("discussName", discussName));
        requestParams.add(new BasicNameValuePair("discussContent", discussContent));
        requestParams.add(new BasicNameValuePair("discussImage", discussImage));
        requestParams.add(new BasicNameValuePair("disscussTags", discussTags));
        AddDiscussReceivePacket packet = null;
        try {
            JSONObject json = HttpUtils.requestPost(server_host + DISCUSS_ADD, requestParams);
            // A null body, a parse failure and any caught network error all end in a null return,
            // so callers must treat null as a failure that comes with no reason.
            if (null == json) {
                ZNLog.e(TAG, "HttpRequestforSubmitDiscuss null ");
                return packet;
            }
            try {
                return JsonAnalyze.parseAddDiscuss(json);
            } catch (JSONException e) {
                ZNLog.printStacktrace(e);
                return packet;
            }
        } catch (HttpUtils.NoNetworkException e) {
            ZNLog.printStacktrace(e);
            Log.e(TAG, "NoNetworkException.");
        } catch (ClientProtocolException e) {
            ZNLog.printStacktrace(e);
            Log.e(TAG, "ClientProtocolException.");
        } catch (JSONException e) {
            ZNLog.printStacktrace(e);
            Log.e(TAG, "JSONException.");
        } catch (IOException e) {
            ZNLog.printStacktrace(e);
            Log.e(TAG, "IOException.");
        }
        return packet;
    }

    /**
     * Entry point for web-page driven requests. t1 becomes uStr, which for the H5 types is a path
     * appended to server_host, and t2 becomes imageSize. The callback is echoed back on the packet
     * only for the types getExceptionBasePacket allows.
     */
    public void HttpRequestForH5(int type, String t1, String t2, String callback) {
        HttpRequest(type, 0, t1, t2, callback, null, null, null, null, null);
    }

    /*request by cur_page : startpos  */
    public void HttpRequest(int type, int cur_page, String uStr, String imageSize, String callback, String courseType, String isCompleted, String messageId, String companyId, String goldStr) {
        // Builds one request and starts it in the background; the result arrives only through
        // HttpListener.onHttpFinish. The eight string arguments mean different things for each
        // type, so read the matching case before passing values. Several cases pass their strings
        // to URLEncoder.encode, which throws NullPointerException on null, so those arguments must
        // be non-null.
        ZNLog.d(TAG, "Http request type:" + type);

        httpRequestParam params = new httpRequestParam();
        List<NameValuePair> value = new ArrayList<NameValuePair>();
        String md5MessageDigest;
        httpRequestAsyncTask requestTask;
        try {
            // The common pairs go in first. sid and umId are URL-encoded here and stored in the
            // fields, so the cases that clear the list and the SHAKE digest later use the encoded
            // values.
            sid = URLEncoder.encode(LoginBusiness.getInstance().getSid(), "UTF-8");
            umid = URLEncoder.encode(LoginBusiness.getInstance().getUmid(), "UTF-8");
            ver = String.valueOf(CommonUtil.getSystemVersionCode());
            //公共参数
            value.clear();
            value.add(new BasicNameValuePair(SID, sid));
            value.add(new BasicNameValuePair(UMID, umid));
            value.add(new BasicNameValuePair("ver", ver));
            // When the login umId is empty, a non-empty uStr stands in for it. The common umId
            // pair has already been added by now, so this changes only getUmid, the SHAKE digest
            // and the cases that clear the list and add UMID again.
            if (StringUtils.isEmpty(umid) && !TextUtils.isEmpty(uStr)) {
                umid = URLEncoder.encode(uStr, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            ZNLog.printStacktrace(e);
            Log.e(TAG, e.getMessage());
        }

        // Each case sets params.request to a host plus a path and appends its own pairs after the
        // common ones, unless it clears them first.
        switch (type) {
            // course
            case REQUEST_TYPE_FAV_LIST:
                params.request = server_host + FAV_LIST_URL;
                // curPage is the caller's page number as given (1 from the short overload), and
                // numPerPage is the default 15.
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                break;
            case REQUEST_TYPE_LATEST_LIST:
                params.request = server_host + LATEST_LIST_URL;
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                break;
            case REQUEST_TYPE_BANNER:
                params.request = server_host + BANNER_URL;
                // Banner, classic-spec and course-info requests all send the shared static lv
                // value.
                value.add(new BasicNameValuePair(LV, lv));
                break;
            case REQUEST_TYPE_CLASSIC_SPEC:
                params.request = server_host + CLASSIC_SPEC_URL;
                value.add(new BasicNameValuePair(CATEID, uStr));
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                value.add(new BasicNameValuePair(LV, lv));
                break;
            case REQUEST_TYPE_COURSE_INFO:
                params.request = server_host + COURSE_INFO_URL;
                value.add(new BasicNameValuePair(COURSE_ID, uStr));
                value.add(new BasicNameValuePair(CLASS_ID, imageSize));
                value.add(new BasicNameValuePair(LV, lv));
                break;
            case REQUEST_TYPE_LOVE://课程点赞
                params.request = server_host + LOVE_URL;
                // cur_page doubles as the like type here. Later cases likewise reuse it as isFav,
                // the comment-head type, goldNum and the profile-field selector.
                value.add(new BasicNameValuePair(ID, uStr));
                value.add(new BasicNameValuePair(LOVE_TYPE, String.valueOf(cur_page)));
                break;
            case REQUEST_TYPE_FAV:
                params.request = server_host + FAV_URL;
                value.add(new BasicNameValuePair(IS_FAV, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(COURSE_ID, uStr));
                break;
            case REQUEST_TYPE_SEARCH_HOT_WORD:
                params.request = server_host + SEARCH_HOT_URL;
                break;
            case REQUEST_TYPE_COMMENTS_TOP:
                params.request = server_host + COMMENTS_TOP_URL;
                value.add(new BasicNameValuePair(COURSE_ID, uStr));
                value.add(new BasicNameValuePair(TYPE, String.valueOf(cur_page)));
                break;
            case REQUEST_TYPE_LAUNCH_HEAD:
                params.request = server_host + LAUNCH_HEADER_URL;
                // Launch headers drop the common pairs, so no sid or umId is sent. companyId falls
                // back to an empty string when imageSize is null.
                value.clear();
                value.add(new BasicNameValuePair("ver", ver));
                value.add(new BasicNameValuePair(IMAGE_SIZE, uStr));
                value.add(new BasicNameValuePair(COMPANYID, imageSize == null ? "" : imageSize));
                break;
            case REQUEST_TYPE_SEARCH:
                try {
                    params.request = server_host + COURSE_SEARCH_URL;
                    // The search word is URL-encoded before it goes into the pair, so uStr must be
                    // non-null.
                    value.add(new BasicNameValuePair(SEARCH_WORD, URLEncoder.encode(uStr, "UTF-8")));
                    value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                    value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                    ZNLog.printStacktrace(e);
                }
                break;
            case REQUEST_TYPE_FAIL_FEEDBACK:
                params.request = server_host + ERRORFEEDBACK_URL;
                try {
                    // Only the suggestion and the phone model are URL-encoded, and both must be
                    // non-null. The other feedback fields are sent as passed, null included.
                    value.add(new BasicNameValuePair(SUGGESTION, URLEncoder.encode(uStr, "UTF-8")));
                    value.add(new BasicNameValuePair(PHONENUMB, imageSize));
                    value.add(new BasicNameValuePair(CLIENTVERSION, callback));
                    value.add(new BasicNameValuePair(SYSTEM, courseType));
                    value.add(new BasicNameValuePair(NETENVIRONMENT, isCompleted));
                    value.add(new BasicNameValuePair(PHONEMODEL, URLEncoder.encode(messageId, "UTF-8")));
                    value.add(new BasicNameValuePair("suggestModule", companyId));
                } catch (UnsupportedEncodingException e) {
                    ZNLog.printStacktrace(e);
                }
                break;
            case REQUEST_TYPE_HOT_LIST:
                params.request = server_host + HOT_URL;
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                break;
            case REQUEST_TYPE_COMPANY_LIST:
                params.request = server_host + COMPANY_URL;
                break;
            case REQUEST_TYPE_QUERYCOURSES_LIST:
                params.request = server_host + QUERYCOURSES_URL;
                value.add(new BasicNameValuePair("cateId", uStr));
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                break;
            case REQUEST_TYPE_LEARNT:
                params.request = server_host + ISLEANRNT_URL;
                value.add(new BasicNameValuePair(COURSEWAREID_ARR, uStr));
                // String.valueOf on a null String yields the text "null", so a missing id list or
                // missing value is sent as that literal word rather than left out.
                value.add(new BasicNameValuePair(COURSEID_ARR, String.valueOf(imageSize)));
                value.add(new BasicNameValuePair(NO, String.valueOf(callback)));
                break;
            case REQUIRED_COURSE_TYPE_LIST://专供课程列表
                params.request = server_host + REQUIRED_COURSE_UTL;
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                value.add(new BasicNameValuePair(COURSE_TYPE, imageSize));
                value.add(new BasicNameValuePair(IS_COMPLETED, String.valueOf(callback)));
                // messageId is sent only when courseType is non-empty; an empty or null courseType
                // sends no messageId pair.
                if (null != courseType && !courseType.equalsIgnoreCase("")) {
                    value.add(new BasicNameValuePair(MESSAGEID, courseType));
                }
                break;
            case REQUEST_TYPE_LEARNMAP://课程地图列表
                params.request = server_host + LEARNMAP_URL;
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                // Unlike most paged lists, this one takes its page size from the caller through
                // uStr.
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(uStr)));
                value.add(new BasicNameValuePair(COURSE_TYPE, imageSize));
                value.add(new BasicNameValuePair(IS_COMPLETED, String.valueOf(callback)));
                if (null != courseType && !courseType.equalsIgnoreCase("")) value.add(new BasicNameValuePair(MESSAGEID, courseType));
                break;
            case SHORTCUTS_FLAG:
                params.request = server_host + SHORTCUTS_URL;
                break;
            case MESSAGES_TYPE_LIST:    //系统消息管理
                params.request = server_host + MESSAGES_URL;
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                value.add(new BasicNameValuePair(SYSTEM, "Android"));
                break;
            case REQUEST_TYPE_PULLMESSAGE:    //pull message
                // Pull messages go to their own MESSAGE_HOST, read from config on every call
                // rather than from the cached server_host. Errors for this type are not toasted.
                params.request = PAConfig_ZhiNiao.getConfig("MESSAGE_HOST") + PULLMESSAGE_URL;
                value.add(new BasicNameValuePair(DEVICEID, imageSize));
                break;
            case CASE_CENTER_TYPE_LIST:    // case center list
                // Shares the classic-spec URL with REQUEST_TYPE_CLASSIC_SPEC and
                // REQUEST_BIRD_NEST_TYPE. Because tasks are keyed by URL alone, starting any one
                // of these cancels a still-running request of the other two.
                params.request = server_host + CLASSIC_SPEC_URL;
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                value.add(new BasicNameValuePair(IS_CASE, "special"));
                value.add(new BasicNameValuePair(CATEID, CASE_CENTER_CATE_ID));
                break;
            case DISCUSS_DATEIL_TYPE:
                params.request = server_host + DISCUSS_DATEIL_URL;
                value.add(new BasicNameValuePair(DISCUSS_ID, uStr));
                break;
            case DISCURR_FAV_TYPE:
                params.request = server_host + DISCUSS_FAV_URL;
                value.add(new BasicNameValuePair(DISCUSS_ID, uStr));
                break;
            case DISCURR_LIKE_TYPE:
                params.request = server_host + DISCUSS_LIKE_URL;
                value.add(new BasicNameValuePair(ID, uStr));
                value.add(new BasicNameValuePair(LIKE_TYPE, imageSize));
                break;
            case DISCUSS_COMMENT_TYPE:
                params.request = server_host + DISCUSS_COMMENT_URL;
                // Comments send the fixed os number. The content, criticsBy and criticsName are
                // URL-encoded and must be non-null, while parentCommentId is sent raw.
                value.add(new BasicNameValuePair(OS, OS_NUM));
                value.add(new BasicNameValuePair(DISCUSS_ID, uStr));
                try {
                    value.add(new BasicNameValuePair(COMMENT_CONTENT, URLEncoder.encode(imageSize, "UTF-8")));
                    value.add(new BasicNameValuePair("parentCommentId", callback));
                    value.add(new BasicNameValuePair("criticsBy", URLEncoder.encode(courseType, "UTF-8")));
                    value.add(new BasicNameValuePair("criticsName", URLEncoder.encode(isCompleted, "UTF-8")));
                    value.add(new BasicNameValuePair(IS_LATEST_VERSION, "Y"));
                } catch (UnsupportedEncodingException e) {
                    ZNLog.printStacktrace(e);
                }
                break;
            case CANCEL_DISCUSS_TYPE:
                params.request = server_host + CANCEL_DISCUSS_URL;
                value.add(new BasicNameValuePair(DISCUSS_ID, uStr));
                break;
            case DISCUSS_COMMNETLIST_TYPE:
                params.request = server_host + DISCUSS_COMMNETLIST_URL;
                value.add(new BasicNameValuePair(DISCUSS_ID, uStr));        // 评论的讨论id
                value.add(new BasicNameValuePair(LASTCOMMENT_ID, imageSize));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                break;
            case COMMNET_LIKE_TYPE:
                // Comment likes reuse the discuss-like URL, so they share a task-map key with
                // DISCURR_LIKE_TYPE. A new request of either type cancels a still-running one of
                // the other.
                params.request = server_host + DISCUSS_LIKE_URL;
                value.add(new BasicNameValuePair(ID, uStr));
                value.add(new BasicNameValuePair(LIKE_TYPE, imageSize));
                break;
            case REQUEST_TYPE_LOGINOUT:
                params.request = server_host + LOGINOUT_URL;
                break;
            case DISCUSS_CLASSIFY_FLAG:
                params.request = server_host + DISCUSS_CLASSIFY_URL;
                break;
            case DELETE_TPOIC_TYPE:
                params.request = server_host + DELETE_TOPIC_URL;
                value.add(new BasicNameValuePair(DISCUSS_ID, uStr));
                break;
            case DISCUSS_ADD_TYPE: {
                params.request = server_host + DISCUSS_ADD;
                // The defaults keep the raw values for when encoding is skipped. The classify id,
                // name and content are always encoded and must be non-null; the image and tags are
                // encoded only when non-empty and otherwise passed as they are.
                String classifyId = uStr;
                String discussName = imageSize;
                String discussContent = callback;
                String discussImage = courseType;
                String discussTags = isCompleted;
                try {
                    classifyId = URLEncoder.encode(uStr, "UTF-8");
                    discussName = URLEncoder.encode(imageSize, "UTF-8");
                    discussContent = URLEncoder.encode(callback, "UTF-8");
                    if (courseType != null && !"".equals(courseType)) {
                        discussImage = URLEncoder.encode(courseType, "UTF-8");
                    }
                    if (!TextUtils.isEmpty(isCompleted)) {
                        discussTags = URLEncoder.encode(isCompleted, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                    ZNLog.printStacktrace(e);
                }
                value.add(new BasicNameValuePair(DISCUSS_CLASSIFYID, classifyId));
                value.add(new BasicNameValuePair(DISCUSS_NAME, discussName));
                value.add(new BasicNameValuePair(DISCUSS_CONTENT, discussContent));
                value.add(new BasicNameValuePair(DISCUSS_IMAGE, discussImage));
                value.add(new BasicNameValuePair(DISCUSS_TAG, discussTags));
                // Appended after the common ver pair, so the request carries both values: the
                // system version code first and 230 second.
                value.add(new BasicNameValuePair("ver", "230"));
                break;
            }
            case REQUEST_DISSCUSS_MESSAGELIST:
                params.request = server_host + DISSCUSS_MESSAGELIST_URL;
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                break;
            case TOPIC_FAVOURITE_TYPE:
                params.request = server_host + TOPIC_FAVOURITE_URL;
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                // The page size comes from uStr, as it does in MY_PUBLISH_TOPIC_TYPE and
                // GAME_LIST_TYPE.
                value.add(new BasicNameValuePair(NUM_PER_PAGE, uStr));
                break;
            case SHAKE_TYPE:
                params.request = server_host + SHAKE_URL;
                value.add(new BasicNameValuePair(KEY, uStr));
                value.add(new BasicNameValuePair(TYPE, imageSize));
                value.add(new BasicNameValuePair(GOLD_NUM, String.valueOf(cur_page)));

                // The digest input is the request URL, the literal :80?umId=, then the encoded
                // umId and sid, key, type and goldNum in that order, then a fixed literal and the
                // key again. Example: key k, type 2 and goldNum 5 give ...&key=k&type=2&goldNum=5,
                // followed by the literal and k. Changing the order or the encoding changes the
                // digest sent as requestId.
                String nullStr = params.request + ":80?umId="
                        + umid + "&sid=" + sid + "&key=" + uStr + "&type=" + imageSize + "&goldNum=" + cur_page + "&zhiniao" + uStr;
                value.add(new BasicNameValuePair(MD5_STRING, MD5.getMD5MessageDigest(nullStr)));
                break;
            case VERTIFICATION_TYPE:
                // Account requests go to login_server_host. companyId is sent only when
                // isCompleted is non-null.
                params.request = login_server_host + VERFICATION_URL;
                value.add(new BasicNameValuePair(PHOME_NUMBER, uStr));
                value.add(new BasicNameValuePair(VERTIFICATION_REQUEST_TYPE, imageSize));
                value.add(new BasicNameValuePair(QUERY_TIME, callback));
                value.add(new BasicNameValuePair(DEVICE_ID, courseType));
                if (isCompleted != null)
                    value.add(new BasicNameValuePair(COMPANYID, isCompleted));
                break;
            case MODIFY_PERSONAL_INFORMATION_TYPE:
                params.request = login_server_host + MODIFY_PERSONAL_INFORMATION_URL;
                try {
                    // cur_page picks one field: 0 sends the signature from imageSize, 1 the sex
                    // from uStr and 2 the nickname from callback, each URL-encoded. Any other
                    // value sends only type.
                    if (cur_page == 0) {
                        value.add(new BasicNameValuePair(NEW_SIGNA_TURE, URLEncoder.encode(imageSize, "UTF-8")));
                    } else if (cur_page == 1)
                        value.add(new BasicNameValuePair(NEW_SEX, URLEncoder.encode(uStr, "UTF-8")));
                    else if (cur_page == 2) {
                        value.add(new BasicNameValuePair(NEW_NICK_NAME, URLEncoder.encode(callback, "UTF-8")));
                    }
                } catch (UnsupportedEncodingException e) {
                    ZNLog.printStacktrace(e);
                }
                // type is sent for every selector value and is taken from courseType.
                value.add(new BasicNameValuePair(TYPE, courseType));
                break;
            case MODIFY_PERSON_INFORMATION_DETAILED_TYPE:
                params.request = server_host + PERSON_INFORMATION_DETAIL_URL;
                try {
                    // SEARCHED_UMID is static and mutable, so the parameter name is whatever it
                    // holds at call time. uStr must be non-null for the encoding.
                    value.add(new BasicNameValuePair(SEARCHED_UMID, URLEncoder.encode(uStr, "UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    ZNLog.d(TAG, "encode failed,searched umid:" + uStr);
                    e.printStackTrace();
                }
                break;
            case CHECK_VERIFY_TYPE:
                params.request = login_server_host + CHECK_VERIFY_URL;
                value.add(new BasicNameValuePair(DEVICE_ID, uStr));
                value.add(new BasicNameValuePair(MOBILEPHONE, imageSize));
                value.add(new BasicNameValuePair(OTP, callback));
                break;
            //上传头像
            case UPDATE_DEFAULT_HEADIMG_TYPE:
                params.request = server_host + UPDATE_HEADIMG_URL;
                // imgFile is sent empty; only defaultavatar, taken from imageSize, selects the
                // picture.
                value.add(new BasicNameValuePair("imgFile", ""));
                value.add(new BasicNameValuePair(DEFAULTAVATAR, imageSize));
                break;
            case ACTION_NEW_TYPE:
                params.request = server_host + ACTION_NEW_URL;
                // This endpoint uses its own names, pageno and pagesize, and pagesize comes from
                // uStr.
                value.add(new BasicNameValuePair("pageno", String.valueOf(cur_page)));
                value.add(new BasicNameValuePair("pagesize", uStr));
                break;
            case ACTION_NEW_COIN_TYPE:
                params.request = server_host + ACTION_NEW_COIN_URL;
                value.add(new BasicNameValuePair("activityid", uStr));
                break;
            case REQUEST_TYPE_H5_DISCUSS_INDEX:
            case REQUEST_TYPE_H5_DISCUSS_LIST:
            case REQUEST_TYPE_H5_BANNER:
            case REQUEST_TYPE_H5_WEATHER:
            case REQUEST_TYPE_H5_GOLD:
            case REQUEST_TYPE_H5_HOME_COLUMNS:
            case REQUEST_TYPE_H5_ACTIVE:
            case REQUEST_TYPE_H5_TVBANNER:
            case REQUEST_TYPE_H5_TVCOLUMNS:
            case REQUEST_TYPE_H5_DISCUSS_CATEGORY:
            case REQUEST_TYPE_H5_HOT_TAG:
            case REQUEST_TYPE_H5_DISCUSS_FIRST_LIST:
            case REQUEST_TYPE_H5_DISCUSS_CATEGORY_LIST:
            case REQUEST_TYPE_H5_DISCUSS_TOP:
            case REQUEST_TYPE_H5_DISCUSS_TAG_LIST:
            case REQUEST_TYPE_H5_COMMON:
                // With a null uStr, eight of these types map to a fixed endpoint and no callback
                // is kept. With a non-null uStr, the caller's path, which may carry its own query
                // string, is appended unchanged to server_host, and the callback is stored so it
                // can be echoed back.
                if (uStr == null) {
                    switch (type) {
                        case REQUEST_TYPE_H5_BANNER:
                            params.request = server_host + NEW_BANNER_LIST_URL;
                            break;
                        case REQUEST_TYPE_H5_TVBANNER:
                            params.request = server_host + TV_BANNER_URL;
                            break;
                        case REQUEST_TYPE_H5_ACTIVE:
                            params.request = server_host + ACTIVE_URL;
                            break;
                        case REQUEST_TYPE_H5_TVCOLUMNS:
                            params.request = server_host + TV_COLUMN_URL;
                            break;
                        case REQUEST_TYPE_H5_DISCUSS_CATEGORY:
                            params.request = server_host + DISCUSS_CLASSIFY_URL;
                            break;
                        case REQUEST_TYPE_H5_WEATHER:
                            params.request = server_host + LOCAL_WEATHER_URL;
                            break;
                        case REQUEST_TYPE_H5_GOLD:
                            params.request = server_host + GET_GOLD_URL;
                            break;
                        case REQUEST_TYPE_H5_HOME_COLUMNS:
                            params.request = server_host + GET_COLUMN_URL;
                            break;
                        default:
                            break;
                    }
                } else {
                    params.request = server_host + uStr;
                    params.callback = callback;
                }
                break;
            case REQUEST_BIRD_NEST_TYPE://鸟巢请求
                params.request = server_host + CLASSIC_SPEC_URL;
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                // Same URL as the case-center list but with category 22; see CASE_CENTER_TYPE_LIST
                // for how the shared URL leads to cancellation.
                value.add(new BasicNameValuePair(CATEID, UGC_LIST_CATE_ID));
                break;
            case GO_TO_SPECTIFICPAGE_TYPE:
                params.request = server_host + GO_TO_SPECTIFICPAGE;
                value.add(new BasicNameValuePair("pageId", uStr));
                // Here cur_page is carried as the callback string rather than sent as a pair.
                params.callback = String.valueOf(cur_page);
                break;
            case REQUESR_TV_COLUMN_TYPE:
                params.request = server_host + TV_COLUMN_LIST_URL;
                // Page and page size arrive as strings, not from cur_page and NUMER_PER_PAGE.
                value.add(new BasicNameValuePair(CUR_PAGE, uStr));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, imageSize));
                value.add(new BasicNameValuePair(TVCOLUMNID, callback));
                value.add(new BasicNameValuePair(CHANNERLID, courseType));
                value.add(new BasicNameValuePair(YEAR, isCompleted));
                value.add(new BasicNameValuePair(MONTH, messageId));
                break;
            case SECONDARY_TYPE:
                params.request = server_host + SECONDARY_URL;
                value.add(new BasicNameValuePair(SPID, uStr));
                break;
            case CHARTS_TYPE:    //排行榜
                params.request = server_host + CHARTS_URL;
                value.add(new BasicNameValuePair(TYPE, uStr));
                break;
            case DISSCUSS_TAG_TYPE:
                params.request = server_host + DISCUSS_TAGS_URL;
                break;
            //排行榜隐身
            case HIDE_RANK_TYPE:
                params.request = server_host + HIDE_RANK_URL;
                value.add(new BasicNameValuePair("hideRank", uStr));
                break;
            case REQUEST_COURSE_ATTRIBUTE_TYPE:
                params.request = server_host + COURSE_ATTRIBUTE_URL;
                // These cases clear the common pairs and add back only umId and sid, so no ver is
                // sent. umId is the value set above, including the uStr fallback.
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                break;
            case REQUEST_COURSE_FILTER_TYPE:
                params.request = server_host + COURSE_FILTER_URL;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                value.add(new BasicNameValuePair(FIRST_TYPE_ID, uStr));
                value.add(new BasicNameValuePair(SECOND_TYPE_ID, imageSize));
                value.add(new BasicNameValuePair(THREE_TYPE_ID, callback));
                value.add(new BasicNameValuePair(FOUR_TYPE_ID, courseType));
                break;
            case REQUEST_COURSE_LEARN_STATUS_UPLOAD_TYPE:
                params.request = server_host + COURSE_LEARN_STATUS_UPLOAD;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                value.add(new BasicNameValuePair(COURSE_ID, uStr));
                break;
            case SEARCH_DISCUSS_BY_KEYWORD_TYPE:
                try {
                    params.request = server_host + SEARCH_DISCUSS_BY_KEYWORD_URL;
                    value.add(new BasicNameValuePair(SEARCH_WORD, URLEncoder.encode(uStr, "UTF-8")));
                    value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                    value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                    ZNLog.printStacktrace(e);
                }
                break;
            case SEARCH_COURSE_BY_KEYWORD_TYPE:
                try {
                    params.request = server_host + SEARCH_COURSE_BY_KEYWORD_URL;
                    value.add(new BasicNameValuePair(SEARCH_WORD, URLEncoder.encode(uStr, "UTF-8")));

                    // Only the exact string "true" in imageSize limits the search with courseArea.
                    // Anything else, null included, sends courseSource from callback instead.
                    if ("true".equals(imageSize)) {
                        value.add(new BasicNameValuePair("courseArea", "ALZX"));
                    } else {
                        value.add(new BasicNameValuePair("courseSource", callback));
                    }
                    value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                    value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                    value.add(new BasicNameValuePair(IS_LATEST_VERSION, "Y"));
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                    ZNLog.printStacktrace(e);
                }
                break;
            case MY_PUBLISH_COURSE_TYPE://我的发布-题库课程
                params.request = server_host + MY_PUBLISH_COURSE_URL;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                // searchedUserId is added only when imageSize is non-null; otherwise just umId and
                // sid are sent.
                if (null != imageSize) {
                    value.add(new BasicNameValuePair(SEARCHED_UMID, imageSize));
                }
                break;
            case MY_PUBLISH_TOPIC_TYPE:
                params.request = server_host + MY_PUBLISH_TOPIC_URL;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, uStr));
                break;
            case PRIVATE_IM_TYPE:
                params.request = server_host + PRIVATE_IM_URL;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                value.add(new BasicNameValuePair(STATUS, uStr));
                value.add(new BasicNameValuePair(USER_JID, imageSize));
                break;
            case GAME_LIST_TYPE:
                params.request = server_host + GAME_LIST_URL;
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, uStr));
                break;
            case GOOD_GIFT_EXCHANGE_TYPE:
                params.request = server_host + GOOD_GIFT_EXCHANGE_URL;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                break;
            case EXCHANGE_RECORD_TYPE:
                params.request = server_host + EXCHANGE_RECORD_URL;
                value.add(new BasicNameValuePair(CUR_PAGE, "" + cur_page));
                break;
            case REQUEST_COURSE_ESSENCE_TYPE:
                params.request = server_host + COURSE_ESSENCE_URL;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(ORD_TYPE, uStr));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                break;
            case REQUEST_DIRECTIONAL_EXCHANGE_TYPE:
                params.request = server_host + DIRECTIONAL_EXCHANGE_URL;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                break;
            //积分充值
            case REQUEST_GOLD_CHANGEUP_TYPE:
                params.request = server_host + GOLD_CHARGEUP_URL;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                value.add(new BasicNameValuePair(GOODSID, uStr));
                value.add(new BasicNameValuePair(GOODS_TYPE, imageSize));
                break;
            case REQUEST_DIRECTIONAL_SECOND_SURFACE_TYPE:
                params.request = server_host + DIRECTIONAL_SECOND_SURFACE_URL;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(SPID, uStr));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                break;
            case COURSE_FILTER_LIST_TYPE:
                params.request = server_host + COURSE_FILTER_LIST_URL;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                // Sends the course_type field, which is "1" here.
                value.add(new BasicNameValuePair(TYPE, course_type));
                break;
            case REQUEST_PUBLIC_COURSE_FILTER_LIST_TYPE:
                params.request = server_host + PUBLIC_COURSE_FILTER_URL;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                value.add(new BasicNameValuePair(SORT_TYPE, isCompleted));
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                // Each of the four category levels is sent only when non-empty, so a caller can
                // filter on any subset of them.
                if (!TextUtils.isEmpty(uStr)) {
                    value.add(new BasicNameValuePair(FIRST_ARRAY_TYPE_ID, uStr));
                }
                if (!TextUtils.isEmpty(imageSize)) {
                    value.add(new BasicNameValuePair(SECOND_ARRAY_TYPE_ID, imageSize));
                }
                if (!TextUtils.isEmpty(callback)) {
                    value.add(new BasicNameValuePair(THREE_ARRAY_TYPE_ID, callback));
                }
                if (!TextUtils.isEmpty(courseType)) {
                    value.add(new BasicNameValuePair(FOUR_ARRAY_TYPE_ID, courseType));
                }
                break;
            case DISCUSS_TAG_LIST_TYPE:
                try {
                    params.request = server_host + DISCUSS_TAG_LIST_URL;
                    value.add(new BasicNameValuePair(UMID, umid));
                    value.add(new BasicNameValuePair(SID, sid));
                    value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                    value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                    // The tag id is URL-encoded before sending, so uStr must be non-null.
                    value.add(new BasicNameValuePair(TAG_ID, URLEncoder.encode(uStr, "UTF-8")));
                    value.add(new BasicNameValuePair("ver", ver));
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                    ZNLog.printStacktrace(e);
                }
                break;
            case GUESS_LIKE_DISCUSS_TAG_LIST_TYPE:
                try {
                    params.request = server_host + GUESS_LIKE_DISCUSS_TAG_LIST_URL;
                    value.add(new BasicNameValuePair(UMID, umid));
                    value.add(new BasicNameValuePair(SID, sid));
                    value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                    value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                    value.add(new BasicNameValuePair(HOT_TAG_ID, URLEncoder.encode(uStr, "UTF-8")));
                    value.add(new BasicNameValuePair("ver", ver));
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                    ZNLog.printStacktrace(e);
                }
                break;
            case MALL_MAIN_LIST_TYPE:
                params.request = server_host + MALL_MAIN_LIST_URL;
                break;
            case MALL_MAIN_BANNER_TYPE:
                params.request = server_host + MALL_MAIN_BANNER_URL;
                break;
            case REQUEST_TODAY_RECEIVE_COINS_TYPE:
                params.request = server_host + GET_GOLD_URL;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                break;
            case REQUEST_GOLD_FOR_NATIVE_TYPE:
                params.request = server_host + ACTIVE_URL;
                value.clear();
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                break;
            case REQUEST_QUERY_WEATHER_REPORT_TYPE: {
                params.request = server_host + LOCAL_WEATHER_URL;

                value.clear();
                // Province and city are encoded only when non-empty; empty or null values are
                // passed through unchanged.
                String provinceName = uStr;
                String cityName = imageSize;
                if (!TextUtils.isEmpty(uStr)) {
                    try {
                        provinceName = URLEncoder.encode(uStr, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        ZNLog.printStacktrace(e);
                    }
                }
                if (!TextUtils.isEmpty(imageSize)) {
                    try {
                        cityName = URLEncoder.encode(imageSize, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        ZNLog.printStacktrace(e);
                    }
                }
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(SID, sid));
                value.add(new BasicNameValuePair(LABEL_PROVINCE_NAME, provinceName));
                value.add(new BasicNameValuePair(ABEL_CITY_NAME, cityName));
                break;
            }
            case SEARCH_COURSE_IN_MALL_BY_KEYWORD_TYPE:
                try {
                    params.request = server_host + COURSE_SEARCH_URL;
                    value.add(new BasicNameValuePair(SEARCH_WORD, URLEncoder.encode(uStr, "UTF-8")));
                    value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                    value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                    value.add(new BasicNameValuePair(IS_LATEST_VERSION, "Y"));
                    value.add(new BasicNameValuePair(MINPRICE, imageSize));
                    value.add(new BasicNameValuePair(MAXPRICE, callback));
                    value.add(new BasicNameValuePair(ISMALL, courseType));
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                    ZNLog.printStacktrace(e);
                }
                break;
            case SEARCH_GOODS_IN_MALL_BY_KEYWORD_TYPE:
                try {
                    params.request = server_host + SEARCH_GOODS_IN_MALL_BY_KEYWORD_URL;
                    value.add(new BasicNameValuePair(KEY, URLEncoder.encode(uStr, "UTF-8")));
                    value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                    value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                    value.add(new BasicNameValuePair(IS_LATEST_VERSION, "Y"));
                    value.add(new BasicNameValuePair(MINPRICE, imageSize));
                    value.add(new BasicNameValuePair(MAXPRICE, callback));
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                    ZNLog.printStacktrace(e);
                }
                break;
            case GOODS_DATEIL_TYPE:
                params.request = server_host + GOODS_DATEIL_URL;
                value.add(new BasicNameValuePair(GOODSID, uStr));
                break;
            case REQUEST_TYPE_DISCUSS:
                params.request = server_host + DISCUSSGROUP_URL;
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(5)));
                break;
            case REQUEST_TYPE_DISCUSS_LIST:
                params.request = server_host + DISCUSSGROU_LIST_URL;
                value.add(new BasicNameValuePair(CUR_PAGE, String.valueOf(cur_page)));
                value.add(new BasicNameValuePair(DISCUSS_CLASSIFYID, String.valueOf(uStr)));
                value.add(new BasicNameValuePair(NUM_PER_PAGE, String.valueOf(NUMER_PER_PAGE)));
                break;
            case REQUEST_TYPE_DELETE_MASSAGE:
                params.request = server_host + DELETE_MESSAGE_URL;
                // Message type, message id and delete option are optional and left out when null.
                // isBatch is always added, even when its value is null.
                if (null != uStr) {
                    value.add(new BasicNameValuePair(MESSAGE_TYPE, uStr));
                }
                if (null != imageSize) {
                    value.add(new BasicNameValuePair(MESSAGEID, imageSize));
                }
                if (null != callback) {
                    value.add(new BasicNameValuePair("deleteOption", callback));
                }
                value.add(new BasicNameValuePair("isBatch", courseType));// 批量删除消息标记
                break;
            case SIDISEFFECTIVE_TYPE:
                params.request = login_server_host + SIDISEFFECTIVE_URL;
                value.clear();
                try {
                    // Checks the login session on the login host. umId comes from imageSize, or
                    // from LoginBusiness's login umId when imageSize is empty, and is URL-encoded.
                    // sid is the login sid sent raw, unlike the encoded common sid.
                    value.add(new BasicNameValuePair(UMID, URLEncoder.encode(TextUtils.isEmpty(imageSize) ? LoginBusiness.getInstance().getLoginUmid() : imageSize, "UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    ZNLog.printStacktrace(e);
                }
                value.add(new BasicNameValuePair(SID, LoginBusiness.getInstance().getLoginSid()));
                value.add(new BasicNameValuePair("ver", ver));
                value.add(new BasicNameValuePair(VERSION, CommonUtil.getVersion(ZNApplication.getZNContext())));
                value.add(new BasicNameValuePair(OPERATING_SYSTEM, "33"));
                // A password pair is added only when uStr is non-empty, after
                // StrUtils.encryptBASE64 has transformed it.
                if (!TextUtils.isEmpty(uStr)) {
                    String password = StrUtils.encryptBASE64(uStr);
                    value.add(new BasicNameValuePair(PASSWORD, password));
                }
                break;
            case MORE_SUBCOMMENT:
                params.request = server_host + MORE_SUBCOMMENT_URL;
                value.clear();
                value.add(new BasicNameValuePair(SID, sid));
                value.add(new BasicNameValuePair(UMID, umid));
                value.add(new BasicNameValuePair(CUR_PAGE, "" + cur_page));
                // Sub-comments come ten at a time instead of the default fifteen.
                value.add(new BasicNameValuePair(NUM_PER_PAGE, "" + 10));
                value.add(new BasicNameValuePair("commentId", uStr));
                break;
            case GAME_URL_TYPE:
                params.request = server_host + GAME_URL_URL;
                value.add(new BasicNameValuePair("gameId", uStr));
                value.add(new BasicNameValuePair("isComposit", imageSize));
                break;
            default:
                break;
        }

        // The task-map key is the MD5 of params.request alone, so two calls to the same URL with
        // different pairs share a key. Example: asking for hot-list page 1 and then page 2 before
        // page 1 returns cancels page 1's task.
        params.type = type;
        params.valuePairList = value;
        md5MessageDigest = MD5.getMD5MessageDigest(params.request);
        requestTask = new httpRequestAsyncTask();

        // A task already mapped to this URL is cancelled with interruption allowed and replaced by
        // the new one. A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the
        // cancelled request reaches no listener.
        if (requestTaskMap.get(md5MessageDigest) != null) {
            ZNLog.e(TAG, "取消任务：" + md5MessageDigest + " 新建新任务");
            requestTaskMap.get(md5MessageDigest).cancel(true);
            requestTaskMap.remove(md5MessageDigest);
            requestTaskMap.put(md5MessageDigest, requestTask);
            // executeOnExecutor spreads tasks over the five-thread pool; plain execute is the path
            // on devices below API 11.
            if (requestTask.getStatus() == AsyncTask.Status.PENDING) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    requestTask.executeOnExecutor(executor, params);
                } else {
                    requestTask.execute(params);
                }
            } else {
                ZNLog.d(TAG, "此task已被执行");
            }
        } else {
            ZNLog.e(TAG, "LIP增加新任务:" + type);
            if (requestTask.getStatus() == AsyncTask.Status.PENDING) {
                requestTaskMap.put(md5MessageDigest, requestTask);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    requestTask.executeOnExecutor(executor, params);
                } else {
                    requestTask.execute(params);
                }
            } else {
                ZNLog.d(TAG, "此task已被执行");
            }
        }
    }

    /**
     * Carries one request from HttpRequest to the background task. request is the full URL without
     * a query, valuePairList holds the query pairs, type is stamped on the result, and callback is
     * an optional string echoed back.
     */
    public class httpRequestParam {
        public String request;
        public List<NameValuePair> valuePairList;
        public int type;
        public String callback;

    }

    /**
     * Runs one GET off the main thread and delivers the resulting packet on the main thread.
     */
    private class httpRequestAsyncTask extends AsyncTask<httpRequestParam, Void, BaseReceivePacket> {

        @Override
        protected BaseReceivePacket doInBackground(httpRequestParam... params) {
            System.out.println("params--->" + params[0].request + "params.value size" + params[0].valuePairList.size());

            int errcode = 0;
            String errmsg = "";
            BaseReceivePacket packet = null;
            try {
                JSONObject json = HttpUtils.requestGet(params[0].request, params[0].valuePairList);
                ZNLog.e("object", json.toString());
                // A missing or JSON-null code counts as success (0); otherwise the code string is
                // parsed as an int. message becomes an empty string when absent.
                errcode = json.isNull("code") ? 0 : Integer.valueOf(json.getString("code"));
                errmsg = json.optString("message");
                // The packet is built from the code first. A non-zero code returns it at once,
                // carrying type, message and code but no result body.
                packet = getErrorCodePacket(params[0], errmsg, errcode);
                if (!(packet.getCode().equals("0"))) {
                    return packet;
                }
                if (null != packet) {
                    // On success the raw JSON text is stored as the result for listeners to parse,
                    // and the type is set again.
                    packet.setReceivePacketType(params[0].type);
                    packet.setResult(json.toString());
                }
            } catch (HttpUtils.NoNetworkException e) {
                ZNLog.printStacktrace(e);
                // A missing network is reported as -101 with the type set, so listeners still get
                // a packet.
                packet = getErrorCodePacket(params[0], "", CODE_ERR_NO_NETWORK);
                packet.setReceivePacketType(params[0].type);
                return packet;
            } catch (JSONException e) {
                ZNLog.printStacktrace(e);
                return getErrorCodePacket(params[0], "", CODE_ERR_JSON);
            } catch (ClientProtocolException e) {
                ZNLog.printStacktrace(e);
            } catch (SocketTimeoutException e) {
                ZNLog.printStacktrace(e);
                packet = getErrorCodePacket(params[0], "", CODE_ERR_NO_NETWORK);
            } catch (ConnectTimeoutException ce) {
                ZNLog.printStacktrace(ce);
                packet = getErrorCodePacket(params[0], "", CODE_ERR_NO_NETWORK);
            } catch (IOException e) {
                ZNLog.printStacktrace(e);
                packet = getErrorCodePacket(params[0], "", CODE_ERR_NO_NETWORK);
                ZNLog.d(TAG, "请求到了IOExxeption");
            }

            return packet;
        }

        @Override
        protected void onPostExecute(BaseReceivePacket result) {
            // A non-zero code first raises a toast through handleErrorMessage, except for type 27,
            // and then every listener gets the packet, success or not. The code string was made by
            // String.valueOf on an int, so Integer.valueOf can read it back.
            if (null != result) {
                if (!result.getCode().equals("0")) {
                    if (27 != result.getReceivePacketType()) {
                        handleErrorMessage(Integer.valueOf(result.getCode()), TextUtils.isEmpty(result.getMessage()) ? "" : result.getMessage());
                    }
                }
                // Listeners are called in the map's iteration order, which is unspecified.
                for (HttpListener l : listenerSet) {
                    l.onHttpFinish(result);
                }
                if (requestTaskMap.get(Integer.valueOf(result.getReceivePacketType())) != null) {
                    ZNLog.d(TAG, "任务完成 type：" + result.getReceivePacketType());
                    requestTaskMap.remove(Integer.valueOf(result.getReceivePacketType()));
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Builds the packet handed to listeners. For -102 and -101 the server message is replaced by
     * fixed text. The returned packet comes from getExceptionBasePacket, so its callback follows
     * that method's rule. The success path also uses this method, with errcode 0 and the server's
     * message.
     */
    public BaseReceivePacket getErrorCodePacket(httpRequestParam params, String errmsg, int errcode) {
        BaseReceivePacket packet = new BaseReceivePacket();
        if (errcode == CODE_ERR_JSON) {
            errmsg = "JSON解析错误";
        } else if (errcode == CODE_ERR_NO_NETWORK) {
            errmsg = "无网络连接";
        }
        packet.setCallback(params.callback);
        ZNLog.e(TAG, errmsg);

        return getExceptionBasePacket(params, errmsg, String.valueOf(errcode));
    }


    /**
     * Shows the user-facing message for an error code by posting to the main looper, so it can be
     * called from any thread. -1, -101 and -102 show fixed resource strings, -100 shows the
     * message the server sent, -4 only logs, and any other code shows nothing.
     */
    public void handleErrorMessage(final int errcode, final String errmsg) {
        Handler mHandler = new Handler(ZNApplication.getZNContext().getMainLooper());
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                switch (errcode) {
                    case HttpController.CODE_ERR_SERVER: // server error
                        ToastN.show(ZNApplication.getZNContext(), ZNApplication.getZNContext().getResources().getString(R.string.network_sever), Toast.LENGTH_SHORT);
                        break;
                    case HttpController.CODE_ERR_NO_NETWORK: // no request data
                        ToastN.show(ZNApplication.getZNContext(), ZNApplication.getZNContext().getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                        break;
                    case HttpController.CODE_ERR_JSON: /*json parse error*/
                        ToastN.show(ZNApplication.getZNContext(), ZNApplication.getZNContext().getResources().getString(R.string.network_json), Toast.LENGTH_SHORT);
                        break;
                    case HttpController.CODE_ERR_KICKED: // kicked-off error
                        ZNLog.d(TAG, "LIPHTTP请求正在退出！！！！！");
                        break;
                    case CODE_ARES_ERROR:
                        // This toast uses CommonUtil.getContext, while the other branches use the
                        // application context.
                        ToastN.show(CommonUtil.getContext(), errmsg, Toast.LENGTH_SHORT);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Creates a packet with message, type and code. The callback is copied only for seven H5
     * types: active, banner, discuss index, discuss list, gold, home columns and weather. Every
     * other type, including the TV and discuss-category H5 types, comes back with no callback even
     * when one was set.
     */
    public BaseReceivePacket getExceptionBasePacket(httpRequestParam params, String msg, String code) {
        BaseReceivePacket packet = new BaseReceivePacket();
        packet.setMessage(msg);
        packet.setReceivePacketType(params.type);
        packet.setCode(code);
        if (params.type == REQUEST_TYPE_H5_ACTIVE || params.type == REQUEST_TYPE_H5_BANNER || params.type == REQUEST_TYPE_H5_DISCUSS_INDEX || params.type == REQUEST_TYPE_H5_DISCUSS_LIST || params.type == REQUEST_TYPE_H5_GOLD || params.type == REQUEST_TYPE_H5_HOME_COLUMNS || params.type == REQUEST_TYPE_H5_WEATHER) {
            packet.setCallback(params.callback);
        }
        return packet;

    }

    /**
     * Exposes the live task map, keyed by URL digest, so outside code sees the same tasks that
     * HttpRequest registers.
     */
    public ConcurrentHashMap<String, httpRequestAsyncTask> getRequestTaskMap() {
        return requestTaskMap;
    }
}
