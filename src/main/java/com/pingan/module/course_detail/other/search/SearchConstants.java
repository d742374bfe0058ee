/*
 * Holds shared search constants: integer codes for the entrance a search was opened from and for
 * live or small-video search targets, plus the strings used as a search type parameter.
 */
package com.pingan.module.course_detail.other.search;

public class SearchConstants {
    public static final int ENTRANCE_HOME = 1;//首页入口
    public static final int ENTRANCE_LEARN = 2;//学习入口

    public static final int SEARCH_TO_LIVE = 100;//直播搜索入口
    public static final int SEARCH_TO_SMALL_VIDEO = 101;//精品微课搜索

    public static final String TYPE_COMMON = "common";//搜索type参数
    public static final String TYPE_LIVE = "live";//搜索type参数
    public static final String TYPE_ROLL_CALL = "roll_call";//搜索type参数
    public static final String TYPE_PUSH_COURSE = "push_course";//搜索type参数
    public static final String TYPE_PK = "pk";//搜索type参数
    public static final String TYPE_TOPIC = "topic";//话题搜索
}
