/*
 * Tracks how long the user studies one courseware and reports that time to the server. Starting
 * playback sends a fixed one-second record at once. After that, time elapsed since mlBeginTime is
 * saved by saveStatistics or pause into a local table: rows are keyed by course, courseware and
 * start time, split into pieces of at most 310 s, and tagged with the user's umid.
 * uploadStatistics sends every stored row for the current user; a row the server accepts with code
 * "0" is deleted locally and its duration is added to the matching ClassItem, while failed rows
 * wait for the next pass. mlBeginTime is the session clock: zero means no session, and pause,
 * resume, endStatistics and uploadMissTime then return early.
 */
package com.pingan.module.course_detail.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.base.StatisticsBase;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.BaseJson;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.http.Response;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.ClassItemDao;
import com.pingan.module.course_detail.entity.CourseStatisticsItem;
import com.pingan.module.course_detail.support.DatabaseHelper;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNMediaPlayer;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class CourseStatisticsUtil extends StatisticsBase {

    private static final String TAG = "CourseStatisticsUtil";
    /**
     * Base interval in milliseconds; the save/upload threshold (250000 ms) and the maximum length
     * of one stored row (310000 ms) are both derived from it.
     */
    public static int PERIORD = 60000; // 统计间隔时间
    private static CourseStatisticsUtil instance;
    private static ClassItemDao classItemDao = new ClassItemDao();
    /**
     * Milliseconds credited by the record sent when playback starts.
     */
    private final int START_DURATION = 1000;

    private CourseStatisticsUtil() {

    }

    /**
     * Created lazily on first call; endStatistics sets instance back to null, so the next call
     * after a matched end builds a fresh object with a zeroed clock.
     */
    public static CourseStatisticsUtil getInstance() {
        if (instance == null) {
            instance = new CourseStatisticsUtil();
        }
        return instance;
    }

    /**
     * Sends one record and, on code "0", credits its duration to the courseware and removes the
     * row from the local table; on a non-zero code or an HTTP error the row stays stored and is
     * sent again by a later uploadStatistics.
     */
    private void requestUploadStatistics(final CourseStatisticsItem item) {
        // Records missing either id are dropped without a request and without being removed from
        // the database.
        if (TextUtils.isEmpty(item.getCourseId()) || TextUtils.isEmpty(item.getCoursewareId())) {
            return;
        }

        ZNLog.i(TAG, "上传到服务器 requestUploadStatistics courseId:" + item.getCourseId() + " coursewareId:" + item
                .getCoursewareId() + " duration:" + item
                .getTotalTime() + " startTime:" + item.getStartTime() + " endTime" + item.getEndTime());

        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.setUrl(getServerHost() + "/learn/app/clientapi/course/bigdata/courseLearnTime.do");
        httpRequestParam.addBodyParameter("courseId", item.getCourseId());
        httpRequestParam.addBodyParameter("duration", item.getTotalTime() + "");
        httpRequestParam.addURLEncoderBodyParameter("startTime", item.getStartTime());
        httpRequestParam.addURLEncoderBodyParameter("endTime", item.getEndTime());
        httpRequestParam.addBodyParameter("coursewareId", item.getCoursewareId());
        httpRequestParam.setMethod(0);

        HttpRequest httpRequest = new HttpRequest(new BaseHttpController.HttpListener() {
            @Override
            public void onHttpFinish(BaseReceivePacket result) {
                // Only the string code "0" counts as success; any other code is just logged.
                if ("0".equals(result.getCode())) {
                    addLearnTimeSuccess(item.getCoursewareId(), item.getTotalTime());
                    try {
                        ZNLog.e(TAG, "上传统计数据成功,code:" + result.getCode() + ",message:" + result.getMessage());
                        DatabaseHelper
                                .getInstance(ZNApplication.getZNContext())
                                .getDao(CourseStatisticsItem.class).delete(item);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    ZNLog.e(TAG, "上传统计数据失败,code:" + result.getCode() + ",message:" + result.getMessage());
                }
            }

            @Override
            public void onHttpError(int errorType, Response errorMessage) {
                ZNLog.e(TAG, "上传统计数据失败,exceptionType:" + errorType + ",response:" + errorMessage);
            }
        }, httpRequestParam, new BaseJson());

        httpRequest.run();
    }

    /**
     * 统计发送  根据本地总时长修改服务器
     */
    @Override
    public void uploadStatistics() {
        try {
            // Reads every stored row for the logged-in umid, not only the current courseware, so
            // rows left by earlier sessions are retried here.
            List<CourseStatisticsItem> items = DatabaseHelper
                    .getInstance(ZNApplication.getZNContext()).getDao(CourseStatisticsItem.class)
                    .queryForEq("umid", LoginBusiness.getInstance().getUmid());
            for (int i = 0; i < items.size(); i++) {
                requestUploadStatistics(items.get(i));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始播放时
     */
    private void notifyStart() {
        // Built in memory and sent directly, never written to the local table, so a failed start
        // record is not retried.
        CourseStatisticsItem item = new CourseStatisticsItem();
        item.setTotalTime(START_DURATION);
        item.setCourseId(mapInfo.get("courseId"));
        item.setCoursewareId(mapInfo.get("coursewareId"));
        // Same id scheme as save2Db: courseId + coursewareId + start time.
        item.setId(item.getCourseId() + item.getCoursewareId() + mlBeginTime);
        item.setStartTime(mlBeginTime);
        item.setEndTime(getCurrentTime());

        requestUploadStatistics(item);
    }

    @Override
    protected void start(Map<String, String> info, ZNMediaPlayer znMediaPlayer, long mlBeginTime) {
        super.start(info, znMediaPlayer, mlBeginTime);
        notifyStart();
    }

    @Override
    public void start(Map<String, String> info, Activity activity, long mlBeginTime) {
        super.start(info, activity, mlBeginTime);
        notifyStart();
    }

    public void pause(String coursewareId) {
        // Acts only when a session is running (nonzero clock, both ids present) for the same
        // courseware the caller names; calls for any other courseware are ignored.
        if (mlBeginTime == 0 || mapInfo.size() == 0 || !mapInfo.containsKey("coursewareId") || !mapInfo.containsKey
                ("courseId") || !mapInfo.get("coursewareId").equals(coursewareId)) {
            return;
        }

        // A second pause without a resume in between stores nothing, so paused time is never
        // counted.
        if (!isPause) {
            isPause = true;
            synchronized (this) {
                saveStatistics();
                // Moving the clock to now before uploading stops the span just saved from being
                // stored again by the next save.
                mlBeginTime = getCurrentTime();
                uploadStatistics();
            }
        }
    }

    public void resume(String coursewareId) {
        if (mlBeginTime == 0 || mapInfo.size() == 0 || !mapInfo.containsKey("coursewareId") || !mapInfo.containsKey
                ("courseId") || !mapInfo.get("coursewareId").equals(coursewareId)) {
            return;
        }

        // Restarting the clock at resume leaves the paused interval out of the next saved span.
        mlBeginTime = getCurrentTime();
        isPause = false;
    }

    /**
     * 添加本地总时长
     *
     * @param addTime
     */
    protected void addLearnTimeSuccess(long addTime) {
        // Credits the courseware currently in mapInfo.
        addLearnTimeSuccess(mapInfo.get("coursewareId"), addTime);
    }

    private void addLearnTimeSuccess(String coursewareId, long addTime) {
        // The confirmed time is credited to the given courseware.
        ClassItem classItem = classItemDao.getClassItemFromDBbyclassId(coursewareId);
        if (classItem == null) {
            ZNLog.e(TAG, String.format("save classItem learnedDuration failed:cannot find coursewareId=%s in DB",
                    coursewareId));
            return;
        }

        // The learned duration is kept as a string; an empty value counts as 0, e.g. "120000" plus
        // 60000 is stored as "180000".
        long learnedDuration = (TextUtils.isEmpty(classItem.getLearnedDuration()) ? 0 : Long.valueOf(classItem
                .getLearnedDuration())) + addTime;
        classItem.setLearnedDuration(String.valueOf(learnedDuration));
        classItemDao.updateClassItem(classItem);
    }


    // 存本地数据库
    protected void save2Db(long beginTime, long endTime) {
        ZNLog.d(TAG, "保存数据 saveStatistics: lTotalTime = ");

        try {
            // A zero beginTime means no running session, so nothing is stored.
            if (TextUtils.isEmpty(mapInfo.get("courseId")) || TextUtils.isEmpty(mapInfo.get("coursewareId"))
                    || beginTime == 0) {
                return;
            }

            // 60000 * 5 + 10000 = 310000 ms.
            long period = PERIORD * 5 + 10000; // 单条记录的最大时长，超出部分拆成多条
            long totalTime = endTime - beginTime;
            if (totalTime > period) {
                beginTime = endTime - totalTime;
            }

            // Splits the span into rows of at most 310000 ms: begin 1000000, end 1700000 gives
            // rows of 310000, 310000 and 80000 ms, then totalTime reaches -230000 and the loop
            // stops. An end at or before the begin writes nothing.
            while (true) {
                if (totalTime <= 0) {
                    break;
                }

                long splitTime = totalTime > period ? period : totalTime;
                long newBeginTime = beginTime + splitTime;

                CourseStatisticsItem item = new CourseStatisticsItem();
                item.setTotalTime(splitTime);
                item.setCourseId(mapInfo.get("courseId"));
                item.setCoursewareId(mapInfo.get("coursewareId"));
                // Because the id depends on the start time, saving again from the same unchanged
                // mlBeginTime overwrites the earlier row with the longer span instead of adding a
                // duplicate.
                item.setId(item.getCourseId() + item.getCoursewareId() + beginTime);
                item.setStartTime(beginTime);
                item.setEndTime(newBeginTime);
                // The umid tag is what uploadStatistics and uploadMissTime filter on.
                item.setUmid(LoginBusiness.getInstance().getUmid());

                DatabaseHelper.getInstance(ZNApplication.getZNContext())
                        .getDao(CourseStatisticsItem.class)
                        .createOrUpdate(item);

                totalTime -= period;
                beginTime += period;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //添加总时长
    @Override
    protected void saveStatistics() {
        // Stores the span from mlBeginTime to now without moving the clock, unless the threshold
        // below is passed.
        long currenTime = getCurrentTime();
        save2Db(mlBeginTime, currenTime);

        // Past 250000 ms (60000 * 4 + 10000) the clock is moved to now and stored rows are
        // uploaded, so a running session is sent in pieces rather than only at pause or end.
        if (currenTime - mlBeginTime > PERIORD * 4 + 10000) {
            mlBeginTime = currenTime;
            uploadStatistics();
        }
    }

    public void endStatistics(String coursewareId) {
        synchronized (this) {
            // When no session matches this courseware, the timer and session data are reset but
            // the singleton is kept.
            if (mlBeginTime == 0 || mapInfo.size() == 0 || !mapInfo.containsKey("coursewareId") || !mapInfo
                    .containsKey("courseId") || !mapInfo.get("coursewareId").equals(coursewareId)) {
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mlBeginTime = 0;
                mTimer = null;
                if (mapInfo != null) {
                    mapInfo.clear();
                }
                return;
            }

            // On a match the base end() does the closing work, and the singleton is then dropped.
            end();
        }

        instance = null;
    }

    public void startStatistics(Map<String, String> info, ZNMediaPlayer znMediaPlayer, long mlBeginTime) {
        // Info lacking either id is ignored silently and no session starts.
        if (checkMapInfo(info)) {
            start(info, znMediaPlayer, mlBeginTime);
        }
    }

    public void startStatistics(Map<String, String> info, Activity activity, long mlBeginTime) {
        if (checkMapInfo(info)) {
            start(info, activity, mlBeginTime);
        }
    }

    private boolean checkMapInfo(Map<String, String> info) {
        return info != null && !TextUtils.isEmpty(info.get("coursewareId")) && !TextUtils.isEmpty(info
                .get("courseId"));
    }


    /**
     * 检查统计时间 进行统计补发
     *
     * @param courseware
     * @param mlClassDuration
     */
    public void uploadMissTime(String courseware, long mlClassDuration) {
        // Same session guard as pause and resume, plus an empty courseware name.
        if (mlBeginTime == 0 || TextUtils.isEmpty(courseware) || mapInfo.size() == 0 ||
                !mapInfo.containsKey("coursewareId") || !mapInfo.containsKey("courseId") || !mapInfo.get
                ("coursewareId").equals(courseware)) {
            return;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }

        try {
            // Without a ClassItem or a positive class duration, the remaining time cannot be
            // computed, so only the real elapsed span is saved and uploaded, and the session stays
            // open.
            ClassItem classItem = classItemDao.getClassItemFromDBbyclassId(mapInfo.get("coursewareId"));
            if (classItem == null || mlClassDuration <= 0) {
                long now = getCurrentTime();
                save2Db(mlBeginTime, now);
                mlBeginTime = now;
                uploadStatistics();
                return;
            }
            // Remaining time = class duration - time since mlBeginTime - already learned duration
            // - stored rows not yet uploaded; e.g. 600000 - 100000 - 300000 - 50000 = 150000 ms.
            long duration = mlClassDuration - (getCurrentTime() - mlBeginTime)
                    - (TextUtils.isEmpty(classItem.getLearnedDuration()) ? 0 : Long.valueOf(classItem
                    .getLearnedDuration()));
            // 扣除本地尚未上传的该课件时长

            try {
                // Subtracting pending rows keeps time that is stored but not yet confirmed from
                // being credited twice.
                List<CourseStatisticsItem> items = DatabaseHelper
                        .getInstance(ZNApplication.getZNContext())
                        .getDao(CourseStatisticsItem.class)
                        .queryForEq("umid", LoginBusiness.getInstance().getUmid());

                if (items != null && items.size() > 0) {
                    for (CourseStatisticsItem courseStatisticsItem : items) {
                        if (courseware.equals(courseStatisticsItem.getCoursewareId())) {
                            duration -= courseStatisticsItem.getTotalTime();
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            ZNLog.d(TAG, "uploadMissTime:  getCurrentTime() = " + getCurrentTime() + " leftTime = " + duration);

            // Negative remaining time becomes 0, so only the real elapsed span is saved.
            duration = duration <= 0 ? 0 : duration;
            // The saved span runs from mlBeginTime to now plus the remaining time, so with the
            // example numbers the rows total 100000 + 150000 = 250000 ms.
            long endTime = getCurrentTime() + duration;
            save2Db(mlBeginTime, endTime);
            uploadStatistics();
            // Clearing mapInfo and zeroing the clock ends the session, so later pause, resume and
            // this method return at their guards.
            mapInfo.clear();
            mlBeginTime = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
