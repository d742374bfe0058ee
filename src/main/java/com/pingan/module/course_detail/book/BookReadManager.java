/*
 * Holds the reading reports for book items in one shared instance. It starts, pauses, resumes and
 * ends reading-time statistics in CourseStatisticsUtil, keyed by the courseware id. It also sends
 * analytics events that take the course id and title from PaCourseInfoFragment.courseItem.
 */
package com.pingan.module.course_detail.book;

import android.app.Activity;
import android.content.Context;

import com.pingan.common.core.padata.EventHelp;
import com.pingan.common.core.padata.PAData;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.other.http.HttpUtilHelper;
import com.pingan.module.course_detail.utils.CourseStatisticsUtil;

import java.util.HashMap;
import java.util.Map;

public class BookReadManager {
    private static BookReadManager instance;
    private long time = 0L;

    private BookReadManager() {
    }

    private static String TAG = "BookReadManager";

    /**
     * Double-checked locking: the second null test inside the lock stops two threads from each
     * creating an instance.
     */
    public static BookReadManager getInstance() {
        if (instance == null) {
            synchronized (BookReadManager.class) {
                if (instance == null) {
                    instance = new BookReadManager();
                }
            }
        }
        return instance;
    }

    /**
     * After clear, the next getInstance builds a fresh instance, while callers holding the old one
     * keep using it.
     */
    public static void clear(){
        instance = null;
    }

    public void openBook(String folderPath, Activity activity, ClassItem bookItem, int courseType) {
    }

    private void startReportRead(final ClassItem bookItem, Activity activity) {
        Map<String, String> productLearn = new HashMap<>();
        productLearn.put("courseId", bookItem.getCourseId());
        productLearn.put("coursewareId", bookItem.getCoursewareId());
        // The statistics run is keyed by the courseware id and given 60 * 1000 = 60000 ms; pause,
        // resume and end find it through that same id.
        CourseStatisticsUtil.getInstance().startStatistics(productLearn, activity, 60 * 1000L);
    }

    public void pauseReportRead(ClassItem bookItem) {
        // Pausing and resuming act only on paper books, so other item types keep their statistics
        // state.
        if (bookItem.isPaperBook()) {
            CourseStatisticsUtil.getInstance().pause(bookItem.getCoursewareId());
        }
    }

    public void resumeReportRead(ClassItem bookItem) {
        if (bookItem.isPaperBook()) {
            CourseStatisticsUtil.getInstance().resume(bookItem.getCoursewareId());
        }

    }

    private void endReportRead(final ClassItem bookItem) {//上报阅读时长
        CourseStatisticsUtil.getInstance().endStatistics(bookItem.getCoursewareId());
    }

    private void reportBookFinish(final ClassItem bookBean) {//上报完课
        HttpUtilHelper.reportLearningState(bookBean.getCoursewareId());
    }


    public void reportReadingTime(Context context, ClassItem mBookBean, String totalTime) {
        // Without a current course there is no course id or title to send, so nothing is reported.
        if (PaCourseInfoFragment.courseItem == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(context.getString(R.string.key_ebook_course_id), PaCourseInfoFragment.courseItem.getCourseId());
        map.put(context.getString(R.string.key_ebook_course_title), PaCourseInfoFragment.courseItem.getCourseName());
        map.put(context.getString(R.string.key_ebook_id), mBookBean.getCoursewareId());
        map.put(context.getString(R.string.key_ebook_name), mBookBean.getFileName());
        map.put(context.getString(R.string.key_ebook_reading_time), totalTime);
        String eventId = context.getString(R.string.book_event_id);
        // The same event id is passed both as the event id and as the last argument.
        PAData.onEvent(context, eventId, context.getString(R.string.book_reading_time), map, eventId);
    }

    public void reportCreateStudyNote() {
        // This reads PaCourseInfoFragment.courseItem without the null check used in
        // reportReadingTime, so it requires a current course to be set.
        EventHelp.create(R.string.book_event_id, R.string.book_onclick_study_note)
                .put(R.string.key_ebook_course_id, PaCourseInfoFragment.courseItem.getCourseId())
                .put(R.string.key_ebook_course_title, PaCourseInfoFragment.courseItem.getCourseName())
                .send(R.string.book_event_id);
    }
}
