/*
 * Holds per-feature switches returned by the server as raw ints, plus a list of granted operations
 * that isAuthOpen checks by code. Callers read the flags through the getters and decide what each
 * int value means. Only some flags have setters.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.base.util.CollectionUtil;
import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.List;

public class AuthBean extends BaseReceivePacket {

    private int real_name_verify_function;
    private int tob_payment_function;
    private int leader_push_course;
    private int studymap_function;
    private int im_function;
    private int face_function;
    private int itrain_function;
    private int study_panorama_function;
    private int short_video_function;

    private int study_assistant_function;
    private int study_sign_function;
    private int course_supervise_function;

    /**
     * Granted operation codes consulted by isAuthOpen; isAuthOpen never reads the int flags above.
     */
    private List<Opertation> opertationList;

    public int getRealNameVerifyFunction() {
        return real_name_verify_function;
    }

    public int getStudySignFunction() {
        return study_sign_function;
    }

    public int getCourseSuperviseFunction() {
        return course_supervise_function;
    }

    public int getLeaderPushCourse() {
        return leader_push_course;
    }

    public void setLeaderPushCourse(int leader_push_course) {
        this.leader_push_course = leader_push_course;
    }

    /**
     * Grants an AuthCode when any listed operation's operationCode equals the enum constant's name
     * exactly, including case. For example, OP_SMART_SEARCH matches only the string
     * OP_SMART_SEARCH. No match, or an empty list, gives false.
     */
    public boolean isAuthOpen(AuthCode authCode) {
        if (CollectionUtil.isEmpty(opertationList)) {
            return false;
        }
        for (Opertation op : opertationList) {
            if (authCode.name().equals(op.operationCode)) {
                return true;
            }
        }
        return false;
    }

    public int getTob_payment_function() {
        return tob_payment_function;
    }

    public void setTob_payment_function(int tob_payment_function) {
        this.tob_payment_function = tob_payment_function;
    }

    /**
     * 是否开放IM功能
     */
    public int getHasImAuth() {
        return im_function;
    }

    /**
     * 是否开放学习图谱功能
     */
    public int getHasStdMapAuth() {
        return studymap_function;
    }

    /**
     * 是否开放人脸识别功能
     */
    public int getFaceFunction() {
        return face_function;
    }

    /**
     * 是否开放智学功能
     */
    public int getHasItrainAuth() {
        return itrain_function;
    }

    /**
     * 是否开放学习全景图功能
     */
    public int getHasStudyPanoramaAuth() {
        return study_panorama_function;
    }

    /**
     * 是否开放短视频功能
     */
    public int getShortVideoFunction() {
        return short_video_function;
    }

    public void setShort_video_function(int short_video_function) {
        this.short_video_function = short_video_function;
    }

    public int getStudy_assistant_function() {
        return study_assistant_function;
    }

    public void setStudy_assistant_function(int study_assistant_function) {
        this.study_assistant_function = study_assistant_function;
    }

    @Override
    public String toString() {
        // Lists every int flag but leaves out opertationList.
        return "AuthBean{" +
                "im_function=" + im_function +
                ", studymap_function=" + studymap_function +
                ", face_function=" + face_function +
                ", itrain_function=" + itrain_function +
                ", tob_payment_function=" + tob_payment_function +
                ", study_panorama_function=" + study_panorama_function +
                ", short_video_function=" + short_video_function +
                ", study_assistant_function=" + study_assistant_function +
                ", real_name_verify_function=" + real_name_verify_function +
                ", study_sign_function=" + study_sign_function +
                ", course_supervise_function=" + course_supervise_function +
                ", leader_push_course=" + leader_push_course +
                '}';
    }

    /**
     * One granted operation; isAuthOpen reads only operationCode, and name is carried but not used
     * here.
     */
    public static class Opertation {
        public String name;
        public String operationCode;
    }
}
