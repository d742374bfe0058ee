/*
 * Shared constants: integer codes for entry sources, list modes, phone binding, app styles, course
 * kinds and disk-space states. It also holds string keys for values passed between screens, plus
 * app package names.
 */
package com.pingan.module.course_detail;

/** 一些常量
 */
public class Constant {
	public static final int MY_TEACHER_COURSE = 5 ;
	public static final int INFO_LIST = 0 ;
	public static final int INFO_DETAILS = 1 ;
	/**
	 * The FROM_* codes are 1, 2, 4 and 5, and no constant here uses 3.
	 */
	public static final int FROM_MAIN = 1 ;// 首页
	public static final int FROM_DISCOVERY = 2 ;// 资讯
	public static final int FROM_MINE = 4 ;// 我的
	public static final int FROM_SHARE = 5 ;// 分享
	public static final String ISCOURSE ="isCourse";//是不是课程
	public static final String CATEGORYID ="CATEGORYID";//是分类的时候需要得出id
	public static final String LABELID ="LABELID";//是标签
	public static final String EVENTID ="EVENTID";//是活动
	public static final String DICUSSID ="dicussId";//讨论区
	public static final String TYPE = "type";//判断跳转类型
	public static final String TITLE = "title";
	public static final String USER_TYPE = "userType";
	public static final String USER_JID = "userJid";
	public static final String ISBANNERCOME = "isBannerCome";//banner进入时的判断是
	/**
	 * The CMTOPIC values do not follow their name suffixes (2 is 10, 4 is 11, 3 is 12), so compare
	 * the constants rather than the suffixes.
	 */
	public static final int CMTOPIC_2 = 10;
	public static final int CMTOPIC_4 = 11;
	public static final int CMTOPIC_3 = 12;
	public static final String FROM = "FROM";
	public static final String DISCUSS_TYPE = "DISCUSS_TYPE";
	public static final String ENTRANCE ="ENTRANCE";	//开课申请的来源
	public static final String PF_KEY_APP_UPDATE = "AppUpdate";
	/**注册*/
	public static final int BINID_PHONE_NUM = 1;//手机号
	public static final int CHANGE_PHONE_NUM = 2;//更换手机号
	public static final int BINID_PHONE_WX = 3;//微信绑定
	/**集团Id*/
	public static final String KEY_LOGIN_COMPANY_ID= "groupId";
	public static final String KEY_ADD_IDENTITY= "identityId";
	public static final String PF_NEW_MESSAGE = "newMessage";
	/**
	 * These codes run 0 to 4 with one jump to 20. NEW_INSTANCFOR_LABELLIST is 3 and
	 * NEW_INSTANCFOR_LABELLIST_4 is 4.
	 */
	public static final int NEW_INSTANCEFOR_INDEX = 0; 
	public static final int NEW_INSTANCEFOR_LIST = 1;
	public static final int NEW_INSTANCEFOR_CATEGORY = 2; 
	public static final int NEW_INSTANCFOR_NEWTOPIC  =20 ;//创建新主题
	public static final int NEW_INSTANCFOR_LABELLIST_4 = 4;
	public static final int NEW_INSTANCFOR_LABELLIST = 3; 

	public static final int APP_STYLE_ID_DEFAULT = 0;
	public static final int APP_STYLE_ID_BULE = 1;
	public static final int APP_STYLE_ID_GREEN = 2;
	public static final int APP_STYLE_ID_YESSLOW = 3;
	//app的包名
	public static final String QIANJINYUAN_APP = "com.zhiniao.qianjinyuan";
	public static final String ZN_APP = "com.pingan.zhiniao";
    public static final String SWITCH_INFO = "SWITCH_INFO";
    /**
     * 从课程跳转点击资料跳转的课程，传递和挥着拦截直播课程跳转参数
     */
    public static final String INTERCEPT_LIVE_PART_PAUSE="intercept_live_part_pause";
    /**磁盘空间大于十的*/
    public static final int ENOUGHSPACE = 3;
    /**课程类型*/
    public static final int required = 1;
    public static final int unlearn = 0;
    /**磁盘空间小于十的*/
    public static final int SPACELT10M = 2;
    /**磁盘空间不足*/
    public static final int NOSPACE = 1;

}
