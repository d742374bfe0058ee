/*
 * Launches course screens from web requests on behalf of one Activity. gotoCourseDetail opens a
 * course through ZNCourseManager and can finish the host afterwards. playFirstVideo resolves video
 * parameters for a course ID through CourseVideoHelper and starts playback in VideoActivity when
 * the result allows it.
 */
package com.pingan.module.course_detail.openplatform.iweb.apdater;

import android.app.Activity;
import android.content.Intent;

import com.pingan.module.course_detail.CourseVideoHelper;
import com.pingan.module.course_detail.VideoParam;
import com.pingan.module.course_detail.ZNCourseManager;
import com.pingan.module.course_detail.activity.VideoActivity;
import com.pingan.module.course_detail.openplatform.iweb.listener.IWebAdapter;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

/**
 * 课程相关接口iveb层落地类
 */
public class SDKCourseAdapter implements IWebAdapter {

    private Activity         mActivity;
    private IZNWebView mWebView;

    public SDKCourseAdapter(Activity activity, IZNWebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    /**
     * 点击课程跳转到课程详情的界面
     *
     * @param courseId   课程ID
     * @param hasExam    是否有试卷
     * @param isOffShelf 是否已下架
     */
    public void gotoCourseDetail(String courseId, boolean hasExam, boolean isOffShelf) {

        // Without an activity nothing can be launched, so the request is dropped silently and no
        // course is opened.
        if (mActivity == null) {
            return;
        }

        //打开课程详情页面
        ZNCourseManager.getInstance().startZNCourse(mActivity,courseId, "", hasExam);
        // For an off-shelf course, the host activity is finished right after the course is opened.
        if (isOffShelf) {
            mActivity.finish();
        }
    }

    /**
     * 播放第一个可以播放的课程视频
     *
     * @param courseId 课程ID
     */
    public void playFirstVideo(String courseId, boolean isOnline) {
        CourseVideoHelper.getVideoParamFromCourseId(courseId, isOnline, new CourseVideoHelper.OnPlayParam() {

            @Override
            public void onVideoParam(int resultFlag, VideoParam videoParam) {
                // Only result flag 2 starts playback; any other flag ends the request with nothing
                // shown. mActivity is read when this callback runs, not when the request was made.
                if (resultFlag == 2) {
                    VideoActivity.playView(mActivity, videoParam);
                }
            }
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void resume() {

    }
}
