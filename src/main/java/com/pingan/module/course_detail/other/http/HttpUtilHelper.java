/*
 * Reports that a courseware has been learned and keeps retrying reports that failed. Each report
 * goes through nativeReport, which hands a runnable to HttpRequest.execute. That runnable calls
 * uploadLearnFlag.do, posts a LearnTimeResultEvent, and on success updates the course held by
 * PaCourseInfoFragment. It also keeps a per-user SharedPreferences map from classId to
 * failed-attempt count. checkReportHistory walks that map and replays every entry as a history
 * report, spaced out on the main looper.
 */
package com.pingan.module.course_detail.other.http;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.padata.PAData;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.TimeUtil;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpUtils;
import com.pingan.jar.utils.http.NetworkUtils;
import com.pingan.jar.utils.xml.PAConfig_ZhiNiao;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseCompleteEvent;
import com.pingan.module.course_detail.entity.CourseDao;
import com.pingan.module.course_detail.entity.LearnTimeResultEvent;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.utils.LearnStateHelp;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HttpUtilHelper {
    private static final String TAG = "HttpUtilHelper";

    public static String courseId;
    public static String courseTitle;

    /**
     * True while a history replay is scheduled; it blocks a second checkReportHistory until the
     * last queued runnable clears it.
     */
    private static boolean isUpHistory;

    private static String comeFrom = "";

    public static String getComeFrom() {
        return comeFrom;
    }

    public static void setComeFrom(String from) {
        comeFrom = from;
    }

    private HttpUtilHelper() {

    }

    /**
     * 检查历史学习状态,上报失败的重新上报
     */
    public static void checkReportHistory() {
        // With a replay already running or no network it returns at once, and the stored entries
        // stay for a later call.
        if(isUpHistory || !NetworkUtils.isNetworkConnected()) {
            return ;
        }

        SharedPreferences sharedPreferences = getLearnSharedPreferences();

        Map<String, ?> map = sharedPreferences.getAll();
        if(map == null || map.size() == 0) {
            return ;
        }
        // Set only after the map is known to be non-empty, so an empty store never leaves the flag
        // stuck true.
        isUpHistory = true;
        int i = 0;
        Handler handler = new Handler(Looper.getMainLooper());
        Set<String> keys = map.keySet();
        // Reports are spaced 200 ms apart on the main looper: with three stored ids they start at
        // 0, 200 and 400 ms, and only the third (i = 2 >= 3 - 1) clears isUpHistory, right after
        // its nativeReport call returns.
        for(final String classId:keys) {
            final boolean isEnd = i >= map.size() - 1;
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // History reports pass isHistory true, which skips the dialog id and the
                    // analytics event, and justUp true, so no CourseCompleteEvent is posted.
                    nativeReport(classId, true, true);
                    if(isEnd) {
                        isUpHistory = false;
                    }
                }
            }, i * 200);
            i++;
        }
    }

    /**
     * The one-argument form reports with justUp false, so a successful upload also posts a
     * CourseCompleteEvent for the matching courseware.
     */
    public static void reportLearningState(String classId) {
        reportLearningState(classId, false);
    }

    public static void reportLearningState(String classId, boolean justUp) {
        nativeReport(classId, false, justUp);
    }

    /**
     * 本地上报
     *
     * @param classId
     *         上报的classId
     */
    public static void nativeReport(final String classId, final boolean isHistory, final boolean justUp) {
        ZNLog.i(TAG, "reportLearningState : classId = " + classId + ", justUp:" + justUp);
        if(!isHistory) {
            LearnStateHelp.setDialogClassId(classId);
        }
        HttpRequest httpRequest = new HttpRequest();
        // 上报学习状态
        httpRequest.execute(new Runnable() {

            @Override
            public void run() {

                SharedPreferences mPreferences = getLearnSharedPreferences();

                // The stored value is the number of failed attempts so far for this classId, or 0
                // when it has no entry.
                int retryCount = mPreferences.getInt(classId, 0);
                boolean isSuccess = false;
                try {
                    TimeUtil timeUtil = TimeUtil.getInstance();
                    String timeFormat = "yyyy-MM-dd HH:mm:ss";
                    final String time = timeUtil.getCurrentDate(timeFormat);

                    // The GET list carries the time URL-encoded and the POST list carries it raw;
                    // both lists go to HttpUtils.requestGet.
                    List<BasicNameValuePair> listGet = new ArrayList<BasicNameValuePair>();
                    listGet.add(new BasicNameValuePair("sid", LoginBusiness.getInstance().getSid()));
                    listGet.add(new BasicNameValuePair("umId", LoginBusiness.getInstance().getUmid()));
                    listGet.add(new BasicNameValuePair("courseId", classId));

                    String putTime = URLEncoder.encode(time, "UTF-8");
                    listGet.add(new BasicNameValuePair("time", putTime));

                    List<BasicNameValuePair> listPost = new ArrayList<BasicNameValuePair>();
                    listPost.add(new BasicNameValuePair("sid", LoginBusiness.getInstance().getSid()));
                    listPost.add(new BasicNameValuePair("umId", LoginBusiness.getInstance().getUmid()));
                    listPost.add(new BasicNameValuePair("courseId", classId));
                    listPost.add(new BasicNameValuePair("time", time));

                    ZNLog.i(TAG, "runnable上报：" + LoginBusiness.getInstance().getUmid() + ", classId " + classId + ", justUp:" + justUp);
                    // courseId, courseTitle and comeFrom are read here only, and only for live
                    // reports.
                    if(!isHistory) {
                        Map<String, String> mapPa = new HashMap<String, String>();
                        mapPa.put(ZNApplication.getZNContext().getString(R.string.key_course_id), courseId);
                        mapPa.put(ZNApplication.getZNContext().getString(R.string.key_course_title), courseTitle);
                        mapPa.put(ZNApplication.getZNContext().getResources().getString(R.string.key_complete_time),
                                TimeUtil.getInstance().getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                        PAData.onEvent(ZNApplication.getZNContext(),
                                ZNApplication.getZNContext().getString(R.string.courseDetail_play2),
                                ZNApplication.getZNContext().getString(R.string.courseDetail_report_learn_flag), mapPa,
                                comeFrom);
                    }

                    JSONObject json = HttpUtils.requestGet(
                            PAConfig_ZhiNiao.getConfig("SERVER_HOST") + "/learn/app/clientapi/course/uploadLearnFlag.do", (List) listGet,
                            (List) listPost);

                    ZNLog.i(TAG, "runnable上报结果：" + json.toString() + ", justUp:" + justUp);

                    // optInt yields 0 when code is missing or not numeric, so such replies also
                    // count as success; any exception above is swallowed and leaves isSuccess
                    // false.
                    isSuccess = json != null && json.optInt("code") == 0;
                } catch (Exception e) {

                }
                try {
                    // The result event is posted for failures as well as successes.
                    EventBus.getDefault().post(new LearnTimeResultEvent(classId, isSuccess));

                    if(isSuccess) {
                        saveState(classId);
                        handleDBAfterUpload(classId, justUp);
                    }
                } catch (Exception e) {
                    ZNLog.printStacktrace(e);
                }

                // A failure stores the incremented count while the old count is 10 or less; a
                // success, or a failure with 11 already stored, removes the entry. So a classId is
                // dropped after its twelfth straight failure, and a reported success is never
                // replayed.
                if(retryCount <= 10 && !isSuccess) {// 小于等于10次的都保留重试
                    retryCount++;
                    if(!isSuccess) {
                        getLearnSharedPreferences().edit().putInt(classId, retryCount).commit();
                    }
                } else {
                    getLearnSharedPreferences().edit().remove(classId).commit();
                }
            }
        });
    }

    private static void saveState(String classId) {

    }

    /**
     * The store name is LearningState plus the current umId, so each user keeps separate retry
     * counts.
     */
    private static SharedPreferences getLearnSharedPreferences() {
        String userId = LoginBusiness.getInstance().getUmid();
        return PreferenceUtils.getSharedPreferences("LearningState" + userId);
    }

    /**
     * 上报后处理DB中数据
     *
     * @param classId
     */
    private static void handleDBAfterUpload(String classId, boolean justUp) {
        CourseDao dao = new CourseDao();
        // Works only on the course currently held in PaCourseInfoFragment.courseItem; a classId
        // from another course matches nothing there and posts no event.
        if(PaCourseInfoFragment.courseItem == null || PaCourseInfoFragment.courseItem.getCourseWareList() == null) {
            ZNLog.e(TAG, "update local data failed: courseItem is null!");
            return;
        }

        List<ClassItem> classItems = PaCourseInfoFragment.courseItem.getCourseWareList();
        boolean isAllLearned = true;
        // A matching courseware is marked learned before the learned check, so the one just
        // uploaded counts; justUp suppresses its CourseCompleteEvent.
        for(ClassItem classItem:classItems) {
            if(classItem.getCoursewareId().equals(classId)) {
                classItem.setHasLearned(true);
                if(!justUp) {
                    EventBus.getDefault().post(new CourseCompleteEvent("updatelearnstatus", classId));// 通知更新学习状态
                }
            }
            if(!classItem.hasLearned()) {
                isAllLearned = false;
            }
        }
        // The course is marked completed (1) and written through CourseDao only when every
        // courseware is learned; an empty courseware list also passes this check.
        if(isAllLearned) {
            PaCourseInfoFragment.courseItem.setIsCompleted(1);
            dao.updateCourseItem(PaCourseInfoFragment.courseItem);
        }
    }
}
