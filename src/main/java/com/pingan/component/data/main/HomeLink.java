/*
 * Lists the int ids of the home-screen link targets, and carries one link as a linkId/linkType
 * pair with plain accessors. The ids are not contiguous (0 to 9, then 12, 23, 27, 28, 31, 33, 34,
 * 37, 39, 40 and 101 to 112), and they are not declared in value order, since 103 follows 104. No
 * value repeats within this class. Some numbers also appear in SpecificLink with a different
 * meaning, such as 27 and 37, so ids from the two classes cannot be compared with each other.
 */
package com.pingan.component.data.main;

/**
 * 首页（课程模块）链接
 */
public class HomeLink {

    /**
     * 商城
     */
    public static final int COURSE = 0;

    /**
     * 商城 - 新闻推荐
     */
    public static final int NEWS = 1;

    /**
     * 商城 - 主题活动
     */
    public static final int TOPIC = 2;

    /**
     * 商城 - 风采录
     */
    public static final int SECOND = 3;

    /**
     * 商城 - 专题
     */
    public static final int SPECIAL = 4;

    /**
     * 商城 - 排行榜
     */
    public static final int RANK = 5;

    /**
     * 商城 - 微课TV
     */
    public static final int TV = 6;

    /**
     * 商城 - 模拟游戏
     */
    public static final int GAME = 7;

    /**
     * 商城 - 有品
     */
    public static final int GOODS = 8;

    /**
     * 学苑
     */
    public static final int CLASSY = 9;

    /**
     * 福利活动
     */
    public static final int COURSE_FEATURE_LIST = 12;

    /**
     * 精选好课
     */
    public static final int COURSE_MALL = 40;


    /**
     * 学苑 - 公开课
     */
    public static final int COURSE_CLASSY = 27;

    /**
     * web页面
     */
    public static final int H5_PAGE = 23;

    /**
     *查看岗位直播间列表
     */
    public static final int LIVE_LIST = 28;

    /**
     * 岗位直播间
     */
    public static final int LIVE_ROOM = 31;

    /**
     * 银行回流
     */
    public static final int BACK_ROOM = 33;

    /**
     * 开放平台
     */
    public static final int OPEN_PLATFORM = 34;

    /**
     * 练习题详情
     */
    public static final int EXAM_DETAIL = 37;

    /**
     * 直播财经
     */
    public static final int LIFE_LIVE_FINANCIAL = 39;

    /**
     * 二级练习首页
     */
    public static final int LIFE_LINK_SECOND_PAGE = 101;

    /**
     * 每日练习
     */
    public static final int LIFE_LINK_1st_COMMON_LIST = 102;

    /**
     * 个人知识点专项
     */
    public static final int LIFE_LINK_2nd_COMMON_LIST = 104;

    /**
     * 知识点练习pk赛
     */
    public static final int LIFE_LINK_PK = 103;

    /**
     * 金牌精英班
     */
    public static final int LIFE_LINK_ELITE = 105;


    /**
     * 知识排行
     */
    public static final int LIFE_LINK_RANKING = 106;


    /**
     * 荟萃研究中心
     */
    public static final int LIFE_LINK_CENTER = 107;

    /**
     * 业务中心
     */
    public static final int LIFE_LINK_BUSINESS_GROUP = 108;

    /**
     * 本地部队
     */
    public static final int LIFE_LINK_LOCAL_PART = 109;

    /**
     * 进入网络大学（具体机构）
     */
    public static final int LIFE_LINK_ORG = 110;

    /**
     * 销售英雄榜
     */
    public static final int LIFE_LINK_SALING = 111;

    /**
     * 学习路径页面
     */
    public static final int LIFE_LINK_PATH_PAGE = 112;
    /**
     * This class never checks linkId or linkType against the constants above; callers decide which
     * field holds one of them.
     */
    private int linkId;
    private int linkType;

    public int getLinkId() {
        return linkId;
    }

    /**
     * Any int is accepted, including values that have no constant, such as 10 or 100.
     */
    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }
}
