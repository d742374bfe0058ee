/*
 * Maps numeric resource-type codes, which arrive as strings, to enum constants that each carry a
 * LocalEnum counterpart. getTypeEnum parses the string and scans every constant for an equal code,
 * falling back to NULL when the string is empty, not a number or an unknown code. isTypeOk only
 * checks whether that fallback was hit. All codes in the list are distinct, so at most one
 * constant can match a given number.
 */
package com.pingan.module.course_detail.other.web;

import android.text.TextUtils;

public enum ResourceType {

    /**
     * Fallback constant: its code is the starting value in getTypeEnum, so any input that cannot
     * be parsed ends up matching NULL in the scan.
     */
    NULL(-1000000001, LocalEnum.updateToast),
    //下拉加载
    TEAM_LEARN_PROGRESS(-3, LocalEnum.TEAM_LEARN_PROGRESS),
    //消息推送专用
    TEAM_LEARN_PUSH(-2, LocalEnum.TEAM_LEARN_PUSH),
    //团队学习数据
    TEAM_LEARN_DATA(-1, LocalEnum.TEAM_LEARN_DATA),
    //课程详情
    COURSE(0, LocalEnum.COURSE),
    //新闻详情
    NEWS(1, LocalEnum.NEWS),
    //讨论详情
    DISCUSSION_DETAIL(2, LocalEnum.DISCUSSION_DETAIL),
    //旧类型，首页中二级页面跳转
    OLD_HOME_SECOND(3, LocalEnum.OLD_HOME_SECOND),
    //旧类型，频道专栏跳转
    OLD_HOME_SPECIAL(4,LocalEnum.OLD_HOME_SPECIAL),
    //军衔排名功能
    RANK(5, LocalEnum.RANK),
    //频道
    TV(6, LocalEnum.TV),
    //通用游戏
    GAME(7, LocalEnum.GAME),
    //内部商品
    GOODS(8, LocalEnum.GOODS),
    //在线课堂 以前的格式 二级页面的 资源格式 直播 课程 等
    CLASSY(9, LocalEnum.CLASSY),
    COURSE_SUBJECT(12,LocalEnum.COURSE_SUBJECT),
    //跳转至积分页面
    INTG_INFO(22, LocalEnum.INTG_INFO),
    //跳入h5页面
    H5(23, LocalEnum.H5),
    //课堂二级分类页
    COURSE_CLASSY(27, LocalEnum.COURSE_CLASSY),
    LIVE_LIST_TYPE(28, LocalEnum.LIVE_LIST_TYPE),
    //考试详情
    EXAM_DETAIL_NEW(30, LocalEnum.EXAM_DETAIL_NEW),
    //直播间
    LIVE_ROOM(31, LocalEnum.LIVE_ROOM),
    BACK_ROOM(33, LocalEnum.BACK_ROOM),
    //智能开放平台
    ZN_OPEN_PLATFORM(34, LocalEnum.ZN_OPEN_PLATFORM),
    //考试详情
    EXAM_DETAIL(37, LocalEnum.EXAM_DETAIL),
    //金融直播间
    LIFE_LIVE_FINANCIAL(39, LocalEnum.LIFE_LIVE_FINANCIAL),
    //商楼
    STORE(40, LocalEnum.STORE),
    //总经理考试
    BOSS_EXAM(42, LocalEnum.BOSS_EXAM),
    RESOURCE_SELECTOR(45, LocalEnum.RESOURCE_SELECTOR),
    STUDY_PANORAMA(46, LocalEnum.STUDY_PANORAMA),
    EBOOK_CLASSIFY_LAB(47, LocalEnum.EBOOK_CLASSIFY_LAB),
    TRAIN_SIGN_UP(48, LocalEnum.TRAIN_SIGN_UP),
    TRAIN_HOT_RECOMMEND(49, LocalEnum.TRAIN_HOT_RECOMMEND),
    TRAIN_COURSE_INTRODUCE(50, LocalEnum.TRAIN_COURSE_INTRODUCE),
    TRAIN_COURSE_DETAIL(51, LocalEnum.TRAIN_COURSE_DETAIL),
    TRAIN_COURSE_CONTRIBUTION(52, LocalEnum.TRAIN_COURSE_CONTRIBUTION),
    COURSE_TOPIC_NEW(53, LocalEnum.COURSE_TOPIC_NEW),
    //课程分类列表
    COURSE_CLASSIFY_ITEM(55,LocalEnum.COURSE_CLASSIFY_ITEM),
    //学习地图
    STUDY_MAP(56, LocalEnum.STUDY_MAP),
    
    //问答墙新类型
    NEW_QUESTION_DETAIL(57,LocalEnum.NEW_QUESTION_DETAIL),
    //返回课程详情
    TRAIN_BACK(58,LocalEnum.TRAIN_BACK),
    //跳转到频道列表页面
    CHANNEL_PAGE(60,LocalEnum.CHANNEL_PAGE),
    //跳转到案例分类
    CASE_CLASSIFY(61,LocalEnum.CASE_CLASSIFY),

    ;

    /**
     * Numeric code compared against the parsed input string; the constructor sets it and nothing
     * changes it later.
     */
    private int resourceType;
    private LocalEnum localEnum;

    ResourceType(int resourceType, LocalEnum localEnum) {
        this.resourceType = resourceType;
        this.localEnum = localEnum;
    }

    public int getType() {
        return resourceType;
    }

    public LocalEnum getLocalEnum() {
        return localEnum;
    }

    /**
     * True only when the string resolves to a constant other than NULL, e.g. "5" gives true and
     * "abc" or "99" gives false; the NULL code's own text also gives false.
     */
    public static boolean isTypeOk(String type) {
        return getTypeEnum(type) != NULL;
    }

    /**
     * Trace: "5" parses to 5 and matches RANK. "abc" throws, the exception is printed and t keeps
     * NULL's code, so the loop returns NULL. "99" parses but matches nothing, so NULL comes from
     * the final return. Null or empty input skips parsing.
     */
    public static ResourceType getTypeEnum(String type) {
        int t = NULL.getType();
        if (!TextUtils.isEmpty(type)) {
            try {
                // Integer.valueOf accepts an optional sign but no spaces or decimals, so " 5" and
                // "5.0" both fail and fall back to NULL.
                t = Integer.valueOf(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Linear scan over values(); because codes are unique, the first match is the only one.
        for (ResourceType temp : ResourceType.values()) {
            if (temp.getType() == t) {
                return temp;
            }
        }
        return NULL;
    }
}
