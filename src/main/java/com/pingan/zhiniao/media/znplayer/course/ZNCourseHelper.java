/*
 * Measures how long the user studies the current course and reports it to the server, keeping
 * records in SharedPreferences until an upload succeeds. Calls are expected in this order: the
 * constructor; setUserInfo, which creates the ZNViewer timing state and opens the file
 * zn_course_learn_<id>; setCourse; startLearn; then repeated addLearnSecond calls and endLearn.
 * Each span is saved under the key courseId_coursewareId_startTime with the value
 * learnTime_start_end, uploaded through ZNNet, and deleted on success. A failed upload gains a
 * fourth try-count field and is sent again only by upAllMissLearn.
 */
package com.pingan.zhiniao.media.znplayer.course;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pingan.zhiniao.media.znplayer.http.TinyHttp;
import com.pingan.zhiniao.media.znplayer.http.ZNNet;
import com.pingan.zhiniao.media.znplayer.listener.OnLearningDurationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnLearningErrorListener;
import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;
import com.pingan.zhiniao.media.znplayer.utils.TimeUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 智鸟课程统计入口类
 */
@SuppressWarnings("unused")
public class ZNCourseHelper {
    /** 持久化文件前缀 */
    private static final String SP_NAME = "zn_course_learn";
    /** 开始学习时上报的学习时长 */
    private static final int START_DURATION = 1000;
    /** 定时器学习时间最小保存间隔 */
    private static final int SAVE_TIME = 5 * 60 * 1000;
    /** 定时器学习时间最小保存有效记录 */
    private static final int SAVE_MIN = 1000;
    /** 定时器学习时间最大重试次数 */
    private static final int MAX_TRY = 5;
    /** 当前学习接口 */
    private ZNViewer mZNViewer;
    /** 持久化学习文件 */
    private SharedPreferences mSPLearn;
    /** 上下文 */
    private Context mContext;
    /** 课时学习时长通知接口 */
    private OnLearningDurationListener mOnLearningDurationListener;
    /** 课时学习错误通知接口 */
    private OnLearningErrorListener mOnLearningErrorListener;

    /**
     * 设置课时学习时长通知
     * @param onLearningDurationListener 监听
     */
    public void setOnLearningDurationListener(OnLearningDurationListener onLearningDurationListener) {
        mOnLearningDurationListener = onLearningDurationListener;
    }

    /**
     * 设置课时学习错误通知
     * @param onLearningErrorListener 学习错误通知
     */
    public void setOnLearningErrorListener(OnLearningErrorListener onLearningErrorListener) {
        mOnLearningErrorListener = onLearningErrorListener;
    }

    /**
     * 构造方法
     * 注意：此类需要在修改UID的时候重新构造
     * @param  context 上下文
     */
    public ZNCourseHelper(Context context){
        // The context is used only by setUserInfo, to open the per-user preference file.
        mContext = context;
    }

    /**
     * 设置用户编号
     * @param id 用户ID
     */
    public void setUserInfo(String id) {
        // An empty or null id leaves both the viewer and the preference file unchanged.
        if (!TextUtils.isEmpty(id)) {
            // Cache
            if (mZNViewer == null) {
                // The viewer is created once; a later id only renames it and keeps the current
                // course and timing, while the preference file switches to the new user's file.
                mZNViewer = new ZNViewer(id);
            }
            // Set id
            mZNViewer.setId(id);
            if (mContext != null) {
                // Without a context, mSPLearn stays null, and then saving, deleting, retry
                // counting and upAllMissLearn all do nothing.
                mSPLearn = mContext.getSharedPreferences(SP_NAME + "_" + id, Context.MODE_PRIVATE);
            }
        }
    }

    /**
     * 记录用户当前进入学习的课程
     * @param course 课程详细
     */
    public void setCourse(ZNCourse course) {
        // Before setUserInfo there is no viewer, so the course is dropped.
        if (mZNViewer != null) {
            mZNViewer.learnCourse(course);
        }
    }

    /**
     * 开始某课程的计时
     */
    public void startLearn() {
        if (mZNViewer != null && mZNViewer.getCourse() != null) {
            long startTime = TimeUtils.getInstance().getTime();
            // A failure with code -4 is turned into onLearningError(0); other failures and
            // successes are ignored.
            ZNNet.uploadCourseLearnStatus(mZNViewer.getCourse().getCourseId(), mZNViewer.getCourse().getCoursewareId(), new TinyHttp.CallBack() {
                @Override
                public void success(JSONObject data) {

                }

                @Override
                public void fail(int result, String desc) {
                    if (result == -4) {
                        if (mOnLearningErrorListener != null) {
                            mOnLearningErrorListener.onLearningError(0);
                        }
                    }
                }
            });
            // Reports a fixed START_DURATION of 1000 with start and end both read at this moment
            // and a try count of 0. The record is not written to the file first, but a failed
            // upload stores it through addTryCount.
            upLearn(mZNViewer.getCourse().getCourseId(), mZNViewer.getCourse().getCoursewareId(), START_DURATION, startTime,
                    TimeUtils.getInstance().getTime(), 0);
        }
        // Called outside the guard, but resumeLearn checks the same conditions itself; it sets the
        // start time to now and resets the learned time to 0.
        resumeLearn();
    }

    /**
     * 课程 上课 resume 上课
     */
    public void resumeLearn(){
        if (mZNViewer != null && mZNViewer.getCourse() != null) {
            mZNViewer.startLearn(TimeUtils.getInstance().getTime());
        }
    }

    /**
     * 结束某课程的计时
     */
    public void endLearn() {
        if (mZNViewer != null && mZNViewer.getCourse() != null) {
            // The span is closed and saved, then a new one begins at once, so time after this call
            // is counted in the next span.
            mZNViewer.endLearn(TimeUtils.getInstance().getTime());
            saveLearn();
            mZNViewer.startLearn(TimeUtils.getInstance().getTime());
        }
    }

    /**
     * 增加学习时长
     * @param seconds 增加的秒数
     */
    public void addLearnSecond(final int seconds) {
        if (mZNViewer != null && mZNViewer.getCourse() != null) {
            // The viewer recomputes the learned time as now minus its start time; once that
            // reaches SAVE_TIME (5*60*1000 = 300000), the span is flushed and restarted just as in
            // endLearn.
            mZNViewer.addLearnSecond(seconds);
            if (mZNViewer.getLearnTime() >= SAVE_TIME) {
                mZNViewer.endLearn(TimeUtils.getInstance().getTime());
                saveLearn();
                mZNViewer.startLearn(TimeUtils.getInstance().getTime());
            }
        }
    }

    /**
     * 保存课程学习过程
     */
    private void saveLearn() {
        if (mSPLearn != null) {
            if (mZNViewer != null && mZNViewer.getCourse() != null) {
                // Only spans longer than SAVE_MIN are kept: a learned time of exactly 1000 is
                // dropped, while 1001 is saved.
                if (mZNViewer.getLearnTime() > SAVE_MIN) {
                    final String key = mZNViewer.getCourse().getCourseId() + "_" + mZNViewer.getCourse().getCoursewareId() +
                            "_" + mZNViewer.getStartTime();
                    String value = mZNViewer.getLearnTime() + "_" + mZNViewer.getStartTime() + "_" + mZNViewer.getEndTime();
                    // The record is committed before the upload starts, so it survives if the
                    // upload never answers; the duration listener fires right after the upload is
                    // started, not after it succeeds.
                    mSPLearn.edit().putString(key, value).commit();
                    upLearn(mZNViewer.getCourse().getCourseId(), mZNViewer.getCourse().getCoursewareId(), mZNViewer.getLearnTime(), mZNViewer.getStartTime(),
                            mZNViewer.getEndTime(), 0);
                    if (mOnLearningDurationListener != null) {
                        mOnLearningDurationListener.onLearningDuration(mZNViewer.getLearnTime());
                    }
                }
            }
        }
    }

    /**
     * 存在失败情况，重试到满 MAX_TRY 次时删除
     * @param courseId 课程编号
     * @param coursePackId 课时编号
     * @param learnTime 学习时长
     *@param start @param end 开始结束时间
     * @param tryCount 尝试次数
     */
    private void upLearn(final String courseId, final String coursePackId, final long learnTime, final long start, final long end,
                         final int tryCount) {
        // The key is built the same way as in saveLearn, so success or failure updates the same
        // stored record.
        final String key = courseId + "_" + coursePackId + "_" + start;
        ZNNet.courseLearnTime(courseId, coursePackId, learnTime + "", start + "", end + "", new TinyHttp.CallBack() {
            @Override
            public void success(JSONObject data) {
                // 删除学习记录
                deleteLearn(key);
            }

            // With MAX_TRY at 5, a record stored with try count 5 is deleted on its next failure.
            // Below that, the count is raised by one and written back, and no new upload is
            // started here.
            @Override
            public void fail(int result, String desc) {
                // 尝试次数达到MAX_TRY次
                if (tryCount >= MAX_TRY) {
                    // 删除学习记录
                    deleteLearn(key);
                } else {
                    // 增加学习尝试次数
                    addTryCount(key, learnTime, start, end, tryCount);
                }
            }
        });
    }

    /**
     * 删除学习记录
     * @param key course+pack+time
     */
    private void deleteLearn(String key){
        if (mSPLearn != null) {
            ZNMediaLog.d("deleteLearn:" + key);
            mSPLearn.edit().remove(key).commit();
        }
    }

    /**
     * 增加学习尝试次数
     * @param key course_pack_time
     * @param learnTime 学习时长
     * @param start @param end 开始结束时间
     * @param tryCount 尝试次数
     */
    private void addTryCount(String key, long learnTime, long start, long end, int tryCount) {
        if (mSPLearn != null) {
            // Trace: a first failure with tryCount 0 writes the value "learnTime_start_end_1".
            ++ tryCount;
            ZNMediaLog.d("addTryCount:" + key + "_" + tryCount);
            String value = learnTime + "_" + start + "_" + end + "_" + tryCount;
            mSPLearn.edit().putString(key, value).commit();
        }
    }

    /**
     * 上报以前未进行的上报
     */
    @SuppressWarnings("unchecked")
    public void upAllMissLearn() {
        // Any parse or cast exception ends the loop for all remaining entries and is swallowed by
        // the catch.
        try {
            if (mSPLearn != null) {
                Map<String, String> map = (Map<String, String>) mSPLearn.getAll();
                ZNMediaLog.d(map.toString());
                for (String key : map.keySet()) {
                    String[] keys = key.split("_");
                    // Keys that do not split into exactly three parts on "_" are skipped, so
                    // records whose ids contain an underscore are never sent again. Values must
                    // have three or four parts, the fourth being the try count.
                    if (keys.length != 3) {
                        continue;
                    }
                    String valueJson = mSPLearn.getString(key, "");
                    String[] values = valueJson.split("_");
                    if (values.length != 3 && values.length != 4) {
                        continue;
                    }
                    // Example: the key "c1_p2_5000" with the value "300000_5000_305000_2" uploads
                    // a learn time of 300000 from 5000 to 305000 with try count 2. The start
                    // stored in the value is not used; the key's start is.
                    String course = keys[0];
                    String pack = keys[1];
                    long start = Long.parseLong(keys[2]);
                    long time = Long.parseLong(values[0]);
                    long end = Long.parseLong(values[2]);
                    int tryCount = 0;
                    if (values.length == 4) {
                        tryCount = Integer.parseInt(values[3]);
                    }
                    upLearn(course, pack, time, start, end, tryCount);
                }
            }
        } catch (Exception e) {
        }
    }
}
