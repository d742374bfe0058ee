/*
 * Stores and reads per-courseware playback records (position, last play time, float state) as
 * CourseRecordItem rows, through an ORMLite DAO obtained from the DatabaseHelper singleton. Every
 * write builds a fresh record keyed by courseId + coursewareId and calls createOrUpdate, so
 * writing again replaces the earlier row for that pair. getClassPos returns a stored position,
 * getPlayClassIndex maps the most recent record of a course to an index in its courseware list,
 * and the audio methods act on the newest audio record. SQL errors are printed and swallowed;
 * reads then return -1 or null.
 */
package com.pingan.module.course_detail.entity;

import com.j256.ormlite.dao.Dao;
import com.pingan.base.ZNApplication;
import com.pingan.module.course_detail.support.CourseDetailHelper;
import com.pingan.module.course_detail.support.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class CourseRecord {
    /**
     * Taken once in the constructor; every DAO lookup below goes through it.
     */
    protected DatabaseHelper mHelper;

    public CourseRecord() {
        mHelper = DatabaseHelper.getInstance(ZNApplication.getZNContext());
    }

    /**
     * Re-saves the existing position, which refreshes lastPlayTime and resets the float state to
     * show; when getClassPos finds nothing it returns -1, and any negative stored position is also
     * written as -1.
     */
    public void trySetPlayPos(ClassItem item, boolean isStoreCourse) {
        if(item == null) {
            return;
        }

        long pos = getClassPos(item.getCourseId(), item.getCoursewareId());

        setPlayPos(item, isStoreCourse, pos < 0 ? -1l : pos);
    }

    public void setPlayPos(ClassItem item, boolean isStoreCourse, long pos) {
        if (item == null) {
            return;
        }

        CourseRecordItem record = new CourseRecordItem();
        // The key is a plain concatenation with no separator, so course "1" with courseware "23"
        // and course "12" with courseware "3" both give "123"; getClassPos checks coursewareId to
        // tell such rows apart.
        record.setKeyId(item.getCourseId() + item.getCoursewareId());
        record.setCoursewareId(item.getCoursewareId());
        record.setCoursewaretype(item.getType());
        record.setPos(pos);
        record.setStoreCourse(isStoreCourse);
        record.setCourseId(item.getCourseId());
        // Each save shows the float again, even if hideFirstAudioRecord had hidden this record
        // before.
        record.setFloatState(CourseRecordItem.FLOAT_SHOW);
        record.setLastPlayTime(System.currentTimeMillis());

        try {
            // createOrUpdate inserts when no row has this keyId and overwrites every column of the
            // existing row otherwise.
            mHelper.getDao(CourseRecordItem.class).createOrUpdate(record);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Same write as the ClassItem overload, but with the ids and type passed in and no null check
     * on them.
     */
    public void setPlayPos(String pCourseId, String pCoursewareId, String pClassType, boolean isStoreCourse, long pos) {
        CourseRecordItem record = new CourseRecordItem();
        record.setKeyId(pCourseId + pCoursewareId);
        record.setCoursewareId(pCoursewareId);
        record.setCoursewaretype(pClassType);
        record.setPos(pos);
        record.setStoreCourse(isStoreCourse);
        record.setCourseId(pCourseId);
        record.setFloatState(CourseRecordItem.FLOAT_SHOW);
        record.setLastPlayTime(System.currentTimeMillis());

        try {
            mHelper.getDao(CourseRecordItem.class).createOrUpdate(record);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    private void delete(ClassItem item) {
        if(item == null)
            return;

        try{
            List<CourseRecordItem> list = mHelper.getDao(CourseRecordItem.class).queryForEq("courseId", item.getCourseId());
            if(list != null) {
                for(CourseRecordItem record : list) {
                    if (record.getCoursewareId().equals(item.getCoursewareId())) {
                        mHelper.getDao(CourseRecordItem.class).delete(record);
                    }
                }
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    // -1：无播放记录或最近播放的课件不在课程中
    public int getPlayClassIndex(CourseItem course) {
        if(course != null && course.getCourseWareList() != null){
            try {
                List<CourseRecordItem> list = mHelper.getDao(CourseRecordItem.class).queryForEq("courseId", course.getCourseId());
                if (list != null && list.size() > 0) {
                    String mostRecentPlayClassId = "";
                    // Starting at 0 means records whose lastPlayTime is 0 or less are never
                    // chosen, and on equal times the first record in the query result wins.
                    long maxPlayTime = 0;

                    for (CourseRecordItem record : list) {
                        // Example: records A at 100 and B at 250 make B's coursewareId the one
                        // looked up below.
                        if (record.getLastPlayTime() > maxPlayTime) {
                            mostRecentPlayClassId = record.getCoursewareId();
                            maxPlayTime = record.getLastPlayTime();
                        }
                    }

                    // Returns the first position whose coursewareId matches, e.g. 1 for a list [x,
                    // B, y]; no match falls through to -1.
                    for (int i = 0; i < course.getCourseWareList().size(); i++) {
                        if (course.getCourseWareList().get(i).getCoursewareId().equals(mostRecentPlayClassId)) {
                            return i;
                        }
                    }
                }
            }catch (SQLException e) {
                e.printStackTrace();
            }

        }

        return -1;
    }

    public long getClassPos(String pCourseId, String pCoursewareId) {
        if(pCourseId == null || pCoursewareId == null)
            return -1l;

        try{
            // keyId is the primary key, so at most one row is expected; the coursewareId
            // comparison rejects a row that only shares the concatenated key.
            List<CourseRecordItem> list = mHelper.getDao(CourseRecordItem.class).queryForEq("keyId", pCourseId + pCoursewareId);
            if(list != null && list.size() >= 1 && list.get(0).getCoursewareId().equals(pCoursewareId)) {
                return list.get(0).getPos();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return -1l;
    }

    public CourseRecordItem getFirstAudioRecord() {
        try{
            Dao<CourseRecordItem, String> pCourseRecord = mHelper.getDao(CourseRecordItem.class);

            // orderBy with false sorts by lastPlayTime descending, so the newest records come
            // first.
            List<CourseRecordItem> results = pCourseRecord.queryBuilder().orderBy("lastPlayTime", false).query();

            if(results != null) {
                for(CourseRecordItem record : results) {
                    // Only the newest audio record counts: if it is hidden the method returns
                    // null, even when an older audio record is still shown.
                    if(CourseDetailHelper.isAudioCourse(record.getCoursewaretype())) {
                        return CourseRecordItem.FLOAT_SHOW.equals(record.getFloatState()) ? record : null;
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only the float state changes and lastPlayTime stays the same, so this record remains the
     * newest audio one and getFirstAudioRecord keeps returning null until a later save shows it
     * again.
     */
    public void hideFirstAudioRecord() {
        CourseRecordItem record = getFirstAudioRecord();
        if(record != null) {
            record.setFloatState(CourseRecordItem.FLOAT_HIDE);
            try {
                mHelper.getDao(CourseRecordItem.class).createOrUpdate(record);
            }catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
