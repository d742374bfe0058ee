/*
 * Saves and reads back a playback position per course and courseware in the CourseHtmlRecordItem
 * table. Each record is keyed by the string courseId + "_" + coursewareId. setPlayPos writes that
 * key, getClassPos reads it back with "0" as the fallback, and getPlayClassIndex scans a course's
 * courseware list for the first key that has a record.
 */
package com.pingan.module.course_detail.entity;

import android.text.TextUtils;

import com.pingan.base.ZNApplication;
import com.pingan.module.course_detail.support.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class CourseHtmlRecord {

    /**
     * The helper is taken from the DatabaseHelper singleton when the object is constructed, and
     * every method reuses it.
     */
    protected DatabaseHelper mHelper =DatabaseHelper.getInstance(ZNApplication.getZNContext());

    /**
     * The key is built from both ids; for example, courseId "12" with classId "3" gives "12_3".
     * createOrUpdate replaces any earlier position stored under the same key.
     */
    public void setPlayPos(String courseId, String classId, String pos){
        CourseHtmlRecordItem item = new CourseHtmlRecordItem();
        item.setId(courseId +"_"+ classId);
        item.setCoursewareId(classId);
        item.setPos(pos);
        item.setCourseId(courseId);

        try {
            mHelper.getDao(CourseHtmlRecordItem.class).createOrUpdate(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void delete(ClassItem classItem){
        try {
            List<CourseHtmlRecordItem> records = mHelper.getDao(CourseHtmlRecordItem.class).queryForEq("recordId", classItem.getCourseId());
            if(records != null)
                mHelper.getDao(CourseHtmlRecordItem.class).delete(records);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回当前播放的课件
     * @param courseItem
     * @return
     */
    public int getPlayClassIndex(CourseItem courseItem){
        // A null courseware list yields -1. The result is the first courseware in list order that
        // has any stored record, not necessarily the most recently played one.
        if(courseItem.getCourseWareList() == null)
            return -1;
        try {
            // Looks up the composed "courseId_coursewareId" key of each courseware; when nothing matches, -1 is returned.
            for(int i = 0; i < courseItem.getCourseWareList().size(); i++){
                List<CourseHtmlRecordItem> records = mHelper.getDao(CourseHtmlRecordItem.class).queryForEq("recordId", courseItem.getCourseId() +"_"+ courseItem.getCourseWareList().get(i).getCoursewareId());
                if(records != null && records.size() > 0){
                    return i;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 查询pos
     * @param courseId
     * @return
     */
    public String getClassPos(String courseId , String coursewareId){
        // Missing ids skip the query and return the default position "0".
        if(TextUtils.isEmpty(courseId)||TextUtils.isEmpty(coursewareId)){
            return "0";
        }
        try {
            List<CourseHtmlRecordItem> records = mHelper.getDao(CourseHtmlRecordItem.class).queryForEq("recordId", courseId +"_"+ coursewareId);
            if(records == null || records.size() < 1)
                return "0";
            // Returns the stored position string as saved; only the first record is read, since
            // recordId is the primary key.
            return records.get(0).getPos();
        }catch(Exception e){
            e.printStackTrace();
        }

        return "0";
    }

}
