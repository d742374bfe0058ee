/*
 * Sends analytics events for actions on the course detail player. Each public method builds an
 * event through create and adds its own fields, such as screen status, speed or drag direction,
 * then sends it tagged with mFrom. create takes the course id and title from the static
 * PaCourseInfoFragment.courseItem. It takes the courseware from mCourseItem at its current
 * position, so the two may describe different objects.
 */
package com.pingan.module.course_detail.support;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.padata.EventHelp;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;

public class CourseEventHelper {
    /**
     * 初始页面来源
     */
    private String mFrom;
    /**
     * First id given to EventHelp.create, paired with each action's own event id.
     */
    private int mResEventId;
    /**
     * Taken from ZNApplication.getAppInstance() at construction; used only to resolve string
     * resources for keys and values.
     */
    private final Context mContext;

    private CourseItem mCourseItem;


    public CourseEventHelper(int resEventId,String from,CourseItem courseItem) {
        mResEventId  = resEventId;
        mFrom = from;
        mCourseItem = courseItem;
        this.mContext = ZNApplication.getAppInstance();
    }

    /**
     * 创建带有课程、课件及页面来源信息的埋点事件
     */
    private EventHelp create(int detailEventId,ClassItem classItem){
        EventHelp firstEventHelp = EventHelp.create(mResEventId,detailEventId);
        // Course id and title are left out when the fragment's static course is null.
        if (PaCourseInfoFragment.courseItem != null) {
            firstEventHelp.put(mContext.getString(R.string.key_course_id), PaCourseInfoFragment.courseItem.getCourseId())
                    .put(mContext.getString(R.string.key_course_title), PaCourseInfoFragment.courseItem.getCourseName());
        }
        // Courseware fields are left out when there is no current item; the id goes through
        // String.valueOf.
        if (classItem != null){
            firstEventHelp.put(mContext.getString(R.string.key_course_ware_id), String.valueOf(classItem.getCoursewareId())).put(mContext.getString(R.string.key_course_ware_title), classItem.getFileName());
        }
        // The page source is added to every event.
        return firstEventHelp.put(mContext.getString(R.string.key_page_from),mFrom);
    }

    public void clickPlay(boolean isSmallScreen){
        EventHelp eventHelp = create(R.string.courseDetail_click_play,getCurClassItem());
        // Subject id and name are passed with a flag that is true only when they are non-empty.
        eventHelp.put(mContext.getString(R.string.key_screen_status),isSmallScreen?mContext.getString(R.string.value_small_screen):mContext.getString(R.string.value_full_screen))
                 .put(mContext.getString(R.string.key_subject_id),PaCourseInfoFragment.getSubject_id(),!TextUtils.isEmpty(PaCourseInfoFragment.getSubject_id()))
                 .put(mContext.getString(R.string.key_subject_name), PaCourseInfoFragment.getSubject_name(),!TextUtils.isEmpty(PaCourseInfoFragment.getSubject_name()));
        eventHelp.send(mFrom);
    }

    public void clickPause(boolean isSmallScreen){
        EventHelp eventHelp = create(R.string.courseDetail_pause_play,getCurClassItem());
        eventHelp.put(mContext.getString(R.string.key_screen_status),isSmallScreen?mContext.getString(R.string.value_small_screen):mContext.getString(R.string.value_full_screen));
        eventHelp.send(mFrom);
    }

    public void swichScreen(boolean isFullScreen){
        EventHelp eventHelp = create(R.string.courseDetail_swich_screen,getCurClassItem());
        // Takes isFullScreen, so the ternary is reversed compared with the isSmallScreen methods;
        // the same two values result.
        eventHelp.put(mContext.getString(R.string.key_screen_status),isFullScreen?mContext.getString(R.string.value_full_screen): mContext.getString(R.string.value_small_screen));
        eventHelp.send(mFrom);
    }

    public void dragSeekBar(boolean isSmallScreen,boolean isMoveLeft){
        EventHelp eventHelp = create(R.string.courseDetail_drag_progress,getCurClassItem());
        eventHelp.put(mContext.getString(R.string.key_screen_status),isSmallScreen?mContext.getString(R.string.value_small_screen):mContext.getString(R.string.value_full_screen));
        // Drag direction goes under the shared type key as left or right.
        eventHelp.put(mContext.getString(R.string.key_type),isMoveLeft?mContext.getString(R.string.value_move_left):mContext.getString(R.string.value_move_right));
        eventHelp.send(mFrom);
    }

    public void clickSpeed(boolean isSmallScreen){
        EventHelp eventHelp = create(R.string.courseDetail_click_speed,getCurClassItem());
        eventHelp.put(mContext.getString(R.string.key_screen_status),isSmallScreen?mContext.getString(R.string.value_small_screen):mContext.getString(R.string.value_full_screen));
        eventHelp.send(mFrom);
    }

    public void swichSpeed(boolean isFullScreen,String speed){
        EventHelp eventHelp = create(R.string.courseDetail_swich_speed,getCurClassItem());
        // Like swichScreen, the flag means full screen; the speed string is recorded as given.
        eventHelp.put(mContext.getString(R.string.key_screen_status),isFullScreen?mContext.getString(R.string.value_full_screen):mContext.getString(R.string.value_small_screen));
        eventHelp.put(mContext.getString(R.string.key_play_speed),speed);
        eventHelp.send(mFrom);
    }

    public void bgAudioPlay() {
        EventHelp eventHelp = create(R.string.courseDetail_audio_bg_play, getCurClassItem());
        eventHelp.send(mFrom);
    }

    public void bgAudioPause() {
        EventHelp eventHelp = create(R.string.courseDetail_audio_bg_pause, getCurClassItem());
        eventHelp.send(mFrom);
    }

    public void bgAudioSwitch(boolean enlarge) {
        EventHelp eventHelp = create(R.string.courseDetail_audio_bg_switch, getCurClassItem());
        // Enlarge or shrink goes under the shared type key.
        eventHelp.put(mContext.getString(R.string.key_type),enlarge ? mContext.getString(R.string.value_enlarge): mContext.getString(R.string.value_shrink));
        eventHelp.send(mFrom);
    }

    public void bgAudioEnterDetail() {
        EventHelp eventHelp = create(R.string.courseDetail_audio_bg_enter_detail, getCurClassItem());
        eventHelp.send(mFrom);
    }

    public void bgAudioClose() {
        EventHelp eventHelp = create(R.string.courseDetail_audio_bg_close, getCurClassItem());
        eventHelp.send(mFrom);
    }

    /**
     * Returns null when there is no course or the current position is past the list. With 3 items,
     * position 3 gives null and position 1 gives the second item. It expects a non-null list and a
     * non-negative position.
     */
    private ClassItem getCurClassItem(){
        if (mCourseItem == null){
            return null;
        }
        ClassItem classItem = null;
        if (mCourseItem.getCourseWareList().size()>mCourseItem.getCurClassPos()){
            classItem = mCourseItem.getCourseWareList().get(mCourseItem.getCurClassPos());
        }
        return classItem;
    }
}
