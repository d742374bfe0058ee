/*
 * Static entry points that forward a video playback request to VideoBiliActivity.playView; the
 * activity adds nothing of its own. Both overloads log the call and return without action when
 * videoParam is null.
 */
package com.pingan.module.course_detail.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.VideoParam;

/**
 * @Description 视频播放跳转入口
 */
public class VideoActivity extends BaseActivity {

    private static final String TAG = VideoActivity.class.getSimpleName();


    /**
     * 播放视频
     *
     * @param fragment
     * @param videoParam
     */
    public static void playView(Fragment fragment, VideoParam videoParam) {
        ZNLog.d(TAG, "playView() called : fragment = [" + fragment.getClass().getSimpleName() + "], videoParam = [" + videoParam + "]");

        if (videoParam == null) {
            return;
        }
        // The fragment's host activity becomes the Context for the second overload, which logs the
        // call a second time.
        playView(fragment.getActivity(), videoParam);
    }

    public static void playView(Context context, VideoParam videoParam) {
        ZNLog.d(TAG, "playView() called : context = [" + context.getClass().getSimpleName() + "], videoParam = [" + videoParam + "]");
        if (videoParam == null) {
            return;
        }
        VideoBiliActivity.playView(context, videoParam);
    }
}
