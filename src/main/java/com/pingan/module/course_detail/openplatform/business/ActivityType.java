/*
 * Integer constants for activity types: codes 1 to 7 name single activities, while DEFAULT_TYPE is
 * 10000, well clear of that range.
 */
package com.pingan.module.course_detail.openplatform.business;

public interface ActivityType {

    int DEFAULT_TYPE = 10000;
    // 开门续命宝箱活动
    int BOX = 1;
    // 导购抽奖转盘活动
    int TURNTABLE = 2;
    // 新年活动分享
    int NEW_YEAR_SHARE = 3;
    // 新年活动
    int NEW_YEAR_ACTIVITY = 4;
    // 口袋测试卡抽奖
    int SCHOOL_LIVE_PET_LOTTERY_CARD = 5;
    // 课堂抽奖
    int SCHOOL_LIVE_PET_LOTTERY = 6;
    // 用户评价
    int USER_APPRAISE = 7;
}
