/*
 * Holds the parameter names that requests send to the server, plus a few values kept alongside
 * them. Many constants share a string, such as userName, goodsId, channelId, cateId, enterpriseId,
 * likeType, mobilePhone, phoneNum and lv, so either constant yields the same parameter. The public
 * static fields declared without final near the end can be reassigned at runtime, and every reader
 * then sees the new value.
 */
package com.pingan.module.course_detail.other.http;

public class HttpKey {
	
	/**
	 * VER sends ver, while VERSION, VERSIONCODE, CLIENTVERSION and VERSION_SINGLE send strVer,
	 * appVersion, clientVersion and v, so each is a separate parameter.
	 */
	public static final String VER = "ver";//当前版本号
	public static final String OPERATING_SYSTEM = "strOs";
    public static final String GOODSID = "goodsId";
    public static final String USER_NAME = "userName";
    /**
     * USER_NAME and USERNAME hold the same string, so they are interchangeable.
     */
    public static final String USERNAME = "userName";
    public static final String UMID = "umId";
	
	public static final String PASSWORD = "password";
	/**
	 * Differs from PASSWORD only in the capital W, so the two are distinct keys, and choosing one
	 * over the other changes the parameter name sent.
	 */
	public static final String PASSWORD1 = "passWord";
	
    public static final String VERTIFICATION_REQUEST_TYPE = "requestType";
    
    public static final String NEW_PASSWORD = "newPassword";
    
    /**
     * 修改手机号
     */
    public static final String OLD_PASSWORD = "oldPassword";
    public static final String NEW_MOBILE_PHONE = "newMobilePhone";
    public static final String OLD_MOBILE_PHONE = "oldMobilePhone";
    public static final String OTP = "otp";


    public static final String VERSION = "strVer";//当前的版本名

    public static final String  MD5_STRING = "requestId";
    
    public static final String OS = "os";

    public static final String APP_ID = "appId";
    
    /**
     * Ends in a capital ID, while DEVICE_ID further down sends deviceId. The strings are not
     * equal, so the two are not interchangeable.
     */
    public static final String DEVICEID = "deviceID";
    
    public static final String NETENVIRONMENT ="netEnvironment";//网络环境
    
    public static final String ANDROID = "android";
    
    public static final String NO = "no";
    
    public static final String FLAG = "flag";
    public static final String LASTCOMMENT_ID = "lastCommentId"; //上次评论时回传给服务器的 id
    
    public static final String  SUGGEST_MODULE= "suggestModule";//模块名
    
    public static final String TYPE = "type";
    
    public static final String CATEID ="cateId";
    /**
     * 搜索接口参数
     */
    public static final String SEARCH_WORD = "searchWord";
    public static final String SORT_TYPE = "sortType";
    public static final  String COURSE_AREA = "courseArea";
    public static final String IMAGE_SIZE = "imageSize";
    
    public static final String GAME_ID = "gameId";

    public static final String KEY = "key" ;
    public static final String CUR_PAGE = "curPage";
    /**
     * 查询参数
     */
    public static final String HOT_TAG_ID="hotTagId";
    public static final String QUERY_TIME = "queryTime";
    /**
     * LAST_VISIT_TIME, UNSTUDY_COURSE_LV and LV all send lv. The static field named in lower-case
     * lv is a value, not one of these keys.
     */
    public static final String LAST_VISIT_TIME = "lv";
    public static final String UNSTUDY_COURSE_LV = "lv";
    public static final String LAST_MESSAGE_TIME = "messageLv";
    
    public static final String MOBILE_PHONE_BRAND = "mobilePhoneBrand";
    public static final String MOBILE_PHONE_MODEL = "mobilePhoneModel";
    public static final String LOGININFO = "loginInfo";
    public static final String PHONEMODEL = "phoneModel";
    
    /**
     * 发标签参数
     */
    public static final String CHANNERLID= "channelId";
    
    /**
     * Same string as CHANNERLID, so either constant can be used.
     */
    public static final String CHANNEL_ID = "channelId";
    /**
     * 发表评论
     */
    public static final String GOODS_ID = "goodsId";//要提交回复的商品Id
    public static final String GOODS_TYPE = "goodsType";
    public static final String DISCUSS_ID = "discussId";
    public static final String DISCUSS_CONTENT = "discussContent";
    public static final String COMMENT_CONTENT = "commentContent";
    /*************定制课程 TVColumnId**********/
    public static final String TVCOLUMNID = "TVColumnId";
    public static final String COMMENT_Id = "commentId";
    public static final String PARENT_COMMENTID = "parentCommentId";
    public static final String PAGE_ID = "pageId";
    
    public static final String MONTH = "month";
    public static final String YEAR = "year";
    
    public static final String USERSTATUS = "userStatus";
    
    public static final String SID = "sid";
    
    public static final String DISCUSS_TAG = "disscussTags";
    
	public static final String GOLD_NUM = "goldNum";

	public static final String USER_JID = "userJID";
	
	public static final String OS_NUM = "33";
	
	public static final String STATUS = "status";
	
	public static final String VERSIONCODE = "appVersion";

	public static final String CLIENTVERSION = "clientVersion";
	
	public static final String CRITICS_BY = "criticsBy";
	
	public static final String DEFAULTAVATAR = "defaultavatar";
	
	public static final String CRITICS_NAME = "criticsName";
	
	public static final String MINPRICE = "minPrice";
	
	public static final String MAXPRICE = "maxPrice";
	/**
	 *发表评论参数 
	 */
	
	public static final String DISCUSS_NAME = "discussName";
	
	public static final String DISCUSS_IMAGE = "discussImage";
	
	public static final String SUGGESTION = "suggestion";
	
	public static final String ACTIVITY_ID = "activityid";
	
	public static final String DELETE_OPTION ="deleteOption";
	
	public static final String LIKE_TYPE = "likeType";//1 喜欢，2 不喜欢
	/**
	 * Same key as LIKE_TYPE, so the values 1 and 2 described there apply here too.
	 */
	public static final String LOVE_TYPE = "likeType";//1 喜欢，2 不喜欢
	/**
	 * 收货人信息
	 */
	public static final String MOBILEPHONE = "mobilePhone";

	public static final String EMAIL = "email";
	
	/**
	 * LABLE_ENTERPRISEID below holds the same string, so both send enterpriseId.
	 */
	public static final String ENTERPRISEID = "enterpriseId";

	/**
	 * 意见反馈参数
	 */
	public static final String SYSTEM = "system";// 版本类型 1.安卓 2.IOS
	/**
	 * 筛选课程
	 */
	public static final String FIRST_ARRAY_TYPE_ID = "ArrTypeId1";// 第一位数组TypeID
	public static final String SECOND_ARRAY_TYPE_ID = "ArrTypeId2";// 第二位数组TypeID
	public static final String THREE_ARRAY_TYPE_ID = "ArrTypeId3";// 第三位数组TypeID
	public static final String FOUR_ARRAY_TYPE_ID = "ArrTypeId4";// 第四位数组TypeID

	public static final String FIRST_TYPE_ID = "firstTypeId";// 一级分类id
	public static final String SECOND_TYPE_ID = "secondTypeId";// 二级分类id
	public static final String THREE_TYPE_ID = "threeTypeId";// 三级分类id
	public static final String FOUR_TYPE_ID = "fourTypeId";// 四级分类id

	public static final String IMAGEIDS = "imageIds";//  评论多个图片参数
	
	/*******别名配置********/
	public static String NEW_NICK_NAME = "nickName";

	public static String NEW_SEX = "newSex";

	public static String NEW_SIGNA_TURE = "newSignature";

	//搜索的用户id
	public static String SEARCHED_UMID = "searchedUserId";

	/****非交互，直接用于展示的****/
	public static String lv = "0";
	public static String class_spec_lv = "0";

	/****交互参数***/
	//是否判断收藏
	public static final String IS_FAV = "isFav";

	//模块参数
	public static final String LABEL_MODULEID = "moduleId";

	//模块用户相关别名
	public static final String LABEL_EMPLID = "empId";

	//市公司code
	public static final String LABEL_COMPANYCODE = "companyCode";

	//是否为合作校企过来的用户
	public static final String LABEL_ISPUBLIC = "isPublic";

	//企业代码
	public static final String LABLE_ENTERPRISEID = "enterpriseId";

	//省分
	public static final String LABEL_PROVINCE_NAME = "provinceName";
	
	//城市
	public static final String ABEL_CITY_NAME = "cityName";

	//是否订单已完成
	public static final String IS_COMPLETED = "isCompleted";

	//备品直接购买课程所用参数
	public static final String IS_BATCH = "isBatch";

	public static final String COURSE_ID = "courseId";

	public static final String COURSE_SOURCE = "courseSource";
	public static final String COURSE_TYPE = "courseType";
	public static final String COURSEID_ARR = "courseIdArr";
	public static final String NETWORK_ENVIRONMENT = "networkEnvironment";//网络环境
	public static final String COURSEWAREID_ARR = "coursewareIdArr";

	public static final String ID = "id";
	public static final String ISMALL = "isMall";

	/**
	 * Same string as CATEID, so both send cateId.
	 */
	public static final String CATE_ID = "cateId";

	public final static String ORD_TYPE = "ordType";

	public static final String IS_CASE = "cwProp";
	//是否是复合章节
	public static final String IS_COMPOSIT = "isComposit";

	public static final String CLASS_ID = "courseWareId";

	// 数字员工
	public static final String TAG_ID = "tagId";

	/**
	 * 互动问答别名
	 * **/
	//问答分类id
	public static final String DISCUSS_CLASSIFYID = "classifyId";

	//问题类型
	public static final String MESSAGE_TYPE = "messageType";

	public static final String MESSAGEID = "messageId";

	//升级标识
	public static final String IS_LATEST_VERSION = "is_latest_version";
	//备品升级标识
	public static final String SPID = "spId";

	public static final String USER_Id = "user_id";

	//升级支持版本号
	public static final String VERSION_SINGLE = "v";

	//==================== pagination parameter ======================
	/**
	 * 标准分页 Values
	 */
	public static final String PAGE_SIZE = "pagesize";
    /**
     * The lower-case pagesize and pageno form one pagination style. NUM_PER_PAGE is a separate key
     * for the other style, not an alias of PAGE_SIZE.
     */
    public static final String PAGE_NO = "pageno";
	
	/**
	 * 新版分页Values
	 */
	public static final String NUM_PER_PAGE = "numPerPage";

	/**
	 * PHONE_NUMBER, PHONENUMB and PHONE_NUMBER_SHORT all send phoneNum.
	 */
	public static final String PHONE_NUMBER = "phoneNum";

	public static final String PHONENUMB = "phoneNum";
	
	/**
	 * Despite its phone-number name, this sends mobilePhone, the same string as MOBILEPHONE, not
	 * phoneNum.
	 */
	public static final String PHOME_NUMBER = "mobilePhone";

	public static final String LV = "lv";

	/**
	 * Differs from DEVICEID only in the case of the final letter, which makes it a separate
	 * parameter.
	 */
	public static final String DEVICE_ID = "deviceId";

	public static final String IMAGE = "image";

	/**
	 * Third alias of phoneNum, equal to PHONE_NUMBER and PHONENUMB.
	 */
	public static final String PHONE_NUMBER_SHORT = "phoneNum";

}
