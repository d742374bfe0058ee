/*
 * Lists the int ids of the targeted links, and carries one link as a linkId/linkType pair. Values
 * run from 0 to 39 with gaps and are not declared in order; for example, 16 comes before 11. None
 * repeats within the class. These numbers form a separate space from HomeLink's: 27 and 37 name
 * different targets in the two classes.
 */
package com.pingan.component.data.main;

/**
 * 精准对接链接
 * 最近，正在学习
 */
public class SpecificLink {

    /**
     * 商城
     */
    public static final int COURSE = 0;

    /**
     * 商城 - 新闻推荐
     */
    public static final int INFO_LIST = 1;

    /**
     * 商城 - 主题活动
     */
    public static final int TOPIC = 2;

    /**
     * 商城 - 排行榜
     */
    public static final int RANK = 5;


    /*商城-题库*/
    public static final int EXAM = 10;

    /**
     * 商城 - 全部课程
     */
    public static final int COURSE_ALL = 16;

    /**
     * 商城 - 分类
     */
    public static final int CLASSIFY = 11;

    /**
     * 商城 - 福利活动
     */
    public static final int COURSE_FEATURE = 12;

    /**
     * 商城 - 精选
     */
    public static final int HOME = 9;

    /**
     * No other constant in this class uses 13. Because the values are out of order, scan the whole
     * list before choosing a new id.
     */
    public static final int TRAINING_CALENDAR = 13;

    /**
     * 商城 - 必修
     */
    public static final int COURSE_MUST = 14;

    /**
     * 商城 - 选修
     */
    public static final int COURSE_SELECT = 29;

    /**
     * 商城 - 正在学习
     */
    public static final int COURSE_LEARN = 19;

    /**
     * 商城 - 未学习
     */
    public static final int COURSE_UNLEARN = 20;

    /**
     * 商城 - web页面
     */
    public static final int INFO = 21;

    /**
     * 商城 - 专题课（网络直播）
     */
    public static final int TRAINING_CLASS = 22;

    /**
     * 严选专题
     */
    public static final int SPECIAL_SUBJECT = 26;

    /**
     * 精选分类（专题2）
     */
    public static final int SPECIAL_CLASSY1 = 27;

    /**
     * 直播列表
     */
    public static final int LIVE_LIST = 28;

    /**
     * 公开考试
     * */
    public static final int PUBLIC_EXAM = 24;

    /**
     * 商城 - 分类（全部以及其他）
     */
    public static final int COURSE_CLASSIFY = 18;

    /**
     * 一点财经(集团直播平台)
     */
    public static final int GENERAL_BANKING = 39;

    /**
     * 金融交流区
     */
    public static final int PRACTICE_PARTNER = 38;

    /**
     * This 37 is a different target from HomeLink.EXAM_DETAIL, which has the same value.
     */
    public static final int STUDY_MAP = 37;

    /**
     * IM 通讯录
     */
    public static final int IM_ADDRESS_BOOK = 35;

    /**
     * Both fields are plain ints with no range check. The component classes match links through
     * SpecificLinkEvent.isLink, not through these fields.
     */
    private int linkId;
    private int linkType;

    public int getLinkId() {
        return linkId;
    }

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
