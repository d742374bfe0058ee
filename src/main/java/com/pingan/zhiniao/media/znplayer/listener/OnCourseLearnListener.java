/*
 * Callbacks that DefalutCourseLearnListener forwards to the course helper: course setup, lifecycle
 * changes, periodic updates, and registration of duration and error listeners.
 */
package com.pingan.zhiniao.media.znplayer.listener;

import com.pingan.zhiniao.media.znplayer.course.ZNCourse;

/**
 * 收集课程学习信息监听器
 */
public interface OnCourseLearnListener {
    void onSetCourse(ZNCourse znCourse);

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onUpdata(int progress);

    void setOnLearningDurationListener(OnLearningDurationListener onLearningDurationListener);

    void setOnLearningErrorListener(OnLearningErrorListener errorListener);
}
