/*
 * Maps the course-learn listener interface onto the course helper held by the course manager
 * singleton, forwarding each callback to the matching helper method. The helper is looked up on
 * every call, and each forward is skipped when the helper is null. Callbacks that arrive before a
 * helper exists are therefore dropped, including listener registrations, which are not stored for
 * later.
 */
package com.pingan.zhiniao.media.znplayer.listener;

import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;
import com.pingan.zhiniao.media.znplayer.course.ZNCourse;

public class DefalutCourseLearnListener implements OnCourseLearnListener {
    @Override

    public void onSetCourse(ZNCourse zn) {
        if (ZhiNiaoCourseManager.getInsatance().getZNCourseHelper() != null) {
            ZhiNiaoCourseManager.getInsatance().getZNCourseHelper().setCourse(zn);
        }
    }

    @Override
    public void onStart() {
        if (ZhiNiaoCourseManager.getInsatance().getZNCourseHelper() != null) {
            ZhiNiaoCourseManager.getInsatance().getZNCourseHelper().startLearn();
        }
    }

    @Override
    public void onPause() {
        if (ZhiNiaoCourseManager.getInsatance().getZNCourseHelper() != null) {
            // Pause and stop both end the learning segment through endLearn. Resume calls
            // resumeLearn rather than startLearn.
            ZhiNiaoCourseManager.getInsatance().getZNCourseHelper().endLearn();
        }
    }

    @Override
    public void onResume() {
        if (ZhiNiaoCourseManager.getInsatance().getZNCourseHelper() != null) {
            ZhiNiaoCourseManager.getInsatance().getZNCourseHelper().resumeLearn();
        }
    }

    @Override
    public void onStop() {
        if (ZhiNiaoCourseManager.getInsatance().getZNCourseHelper() != null) {
            ZhiNiaoCourseManager.getInsatance().getZNCourseHelper().endLearn();
        }
    }

    @Override
    public void onUpdata(int time) {
        if (ZhiNiaoCourseManager.getInsatance().getZNCourseHelper() != null) {
            // The int is passed unchanged to addLearnSecond.
            ZhiNiaoCourseManager.getInsatance().getZNCourseHelper().addLearnSecond(time);
        }
    }

    @Override
    public void setOnLearningDurationListener(OnLearningDurationListener onLearningDurationListener) {
        if (ZhiNiaoCourseManager.getInsatance().getZNCourseHelper() != null) {
            ZhiNiaoCourseManager.getInsatance().getZNCourseHelper().setOnLearningDurationListener(onLearningDurationListener);
        }

    }

    @Override
    public void setOnLearningErrorListener(OnLearningErrorListener listener) {
        if (ZhiNiaoCourseManager.getInsatance().getZNCourseHelper() != null) {
            ZhiNiaoCourseManager.getInsatance().getZNCourseHelper().setOnLearningErrorListener(listener);
        }
    }
}
