package com.pingan.zhiniao.media.znplayer.course;

import com.pingan.zhiniao.media.znplayer.utils.TimeUtils;

/**
 * 注：此类非对外开放！
 * 观察者（学生）
 */
@SuppressWarnings({"unused", "WeakerAccess"})
class ZNViewer {
    /** 用户ID */
    private String mId;
    /** 学习课时 */
    private ZNCourse mZNCourse;
    /** 开始时间 */
    private long mStartTime;
    /** 结束时间 */
    private long mEndTime;
    /** 学习时长 */
    private long mLearnTime;

    /**
     * 构造方法
     * @param id 观察者用户编号
     */
    public ZNViewer(String id){
        mId = id;
    }

    /**
     * 设置观察者ID
     * @param id 观察者用户编号
     */
    public void setId(String id) {
        mId = id;
    }

    /**
     * 获取观察者ID
     * @return  用户编号
     */
    public String getId() {
        return mId;
    }

    /**
     * 获取当前学习课程
     * @return  课程
     */
    public ZNCourse getCourse() {
        return mZNCourse;
    }

    /**
     * 设置当前学习课程
     * @param course 课程
     */
    public void learnCourse(ZNCourse course) {
        mZNCourse = course;
    }

    /**
     * 开始学习，学习时长清零
     * @param startTime 开始学习时间
     */
    public void startLearn(long startTime) {
        // A new span always clears the accumulated time, so it must be read before startLearn is
        // called again.
        mStartTime = startTime;
        mLearnTime = 0;
    }

    /**
     * 结束学习
     * @param endTime 学习结束时间
     */
    public void endLearn(long endTime) {
        // The end is not checked against the start, so it may precede it if calls come out of
        // order.
        mEndTime = endTime;
    }

    /**
     * 按当前时间与开始时间重新计算学习时长（参数未使用）
     * @param seconds 增加的学习时长（秒）
     */
    public void addLearnSecond(int seconds) {
        mLearnTime = TimeUtils.getInstance().getTime() - mStartTime;
    }

    /**
     * 获取学习开始时间
     * @return 开始时间
     */
    public long getStartTime() {
        return mStartTime;
    }

    /**
     * 获取学习结束时间
     * @return 结束时间
     */
    public long getEndTime() {
        return mEndTime;
    }

    /**
     * 获取学习时长
     * @return 学习时长
     */
    public long getLearnTime() {
        return mLearnTime;
    }
}
