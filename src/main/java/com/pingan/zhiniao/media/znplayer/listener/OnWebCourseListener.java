package com.pingan.zhiniao.media.znplayer.listener;

import com.pingan.zhiniao.media.znplayer.course.ZNWebCourseLearnInfo;

/**
 * web格式课程的view的一些回调
 */
public interface OnWebCourseListener {

    /**
     * 跳页
     */
    void onPage(boolean next, int durationS);

    /**
     * 百题
     */
    void questionData(String state);

    /**
     * 退出
     */
    void quit(int learnProgress, ZNWebCourseLearnInfo course);

    /**
     * 主动学完课程
     */
    void finishCourse();
}
