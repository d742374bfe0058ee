/*
 * Shows a small front-camera preview in a corner of the page, and each time the injected countdown
 * reports time over, grabs exactly one preview frame. It converts that frame to a size-limited
 * Base64 image on an IO thread and uploads it with the course and courseware ids for a face check.
 * The flags mCapture and mUploading hand the request from the countdown callback to the preview
 * callback, and they keep a second frame from being sent while one upload is in flight.
 * onSuperviseResult handles the outcome: on success it marks the courseware and posts a resume
 * event, and on failure it posts a pause event and restarts the countdown.
 */
package com.pingan.module.course_detail.supervise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.face.views.cameraview.impl.PreviewCallback;
import com.pingan.course.module.ai.face.views.cameraview.surfaceview.CameraSurfaceView;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.http.AddCourseSuperviseApi;

import de.greenrobot.event.EventBus;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.concurrent.Callable;

/**
 * 督学：播放课件时在角落显示前置摄像头预览，倒计时结束时抓取一帧上传做人脸比对，
 * 通过后标记课件已督学并继续播放，未通过则暂停播放并重新倒计时
 */
public class SuperviseFragment extends Fragment implements CountDownTask.TimeOverListener, PreviewCallback {

    private static final String TAG = "SuperviseFragment";
    /**
     * Arguments key under which newInstance stores the serialized info that onCreate reads back.
     */
    private static final String KEY_INFO = "supervise_info";
    /** 上传图片不超过30K */
    private static final long IMAGE_SIZE = 30 * 1024;

    /**
     * Comes from the arguments or from setSuperviseInfo; once its detected flag is set, timeOver
     * no longer requests captures.
     */
    private SuperviseInfo mSuperviseInfo;
    /**
     * Injected through setCountDownTask; it is paused and resumed with the fragment and restarted
     * after a failed check.
     */
    private CountDownTask mCountDownTask;
    private CameraSurfaceView mCameraView;
    /**
     * Set by timeOver and cleared by the next preview frame that is taken, so each countdown
     * yields one capture.
     */
    private boolean mCapture;
    /**
     * True from the moment a frame is taken until the upload reports success or error; frames
     * arriving meanwhile are dropped.
     */
    private boolean mUploading;

    public static SuperviseFragment newInstance(SuperviseInfo info) {
        SuperviseFragment fragment = new SuperviseFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Info given through setSuperviseInfo before onCreate takes precedence; after the fragment
        // is recreated, the arguments restore it.
        if (mSuperviseInfo == null && getArguments() != null) {
            mSuperviseInfo = (SuperviseInfo) getArguments().getSerializable(KEY_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mCameraView = new CameraSurfaceView(inflater.getContext());
        mCameraView.initCornerPreview(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT), 0.1f);
        mCameraView.setPreviewCallback(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preview starts only when the camera actually opened.
        if (mCameraView != null && mCameraView.openCamera()) {
            mCameraView.startPreview();
        }
        if (mCountDownTask != null) {
            mCountDownTask.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCountDownTask != null) {
            mCountDownTask.pause();
        }
        if (mCameraView != null) {
            mCameraView.stopPreview();
        }
    }

    @Override
    public void onDestroyView() {
        if (mCameraView != null) {
            // The reference is cleared after release, so preview callbacks that arrive later
            // return at the null check instead of touching the camera.
            mCameraView.relase();
            mCameraView = null;
        }
        super.onDestroyView();
    }

    public void setSuperviseInfo(SuperviseInfo info) {
        mSuperviseInfo = info;
    }

    public SuperviseInfo getSuperViseInfo() {
        return mSuperviseInfo;
    }

    public void setCountDownTask(CountDownTask countDownTask) {
        mCountDownTask = countDownTask;
    }

    /**
     * 离开页面时停止倒计时和抓拍
     */
    public void stopSupervise() {
        mCapture = false;
        if (mCountDownTask != null) {
            mCountDownTask.pause();
        }
    }

    /** 倒计时结束，抓取下一帧 */
    @Override
    public void timeOver() {
        // No capture without info, or once this courseware has already passed a check.
        if (mSuperviseInfo == null || mSuperviseInfo.isHasDetected()) {
            return;
        }
        mCapture = true;
    }

    @Override
    public void onPreviewFrame(final byte[] data) {
        if (!mCapture || mUploading || mCameraView == null || mSuperviseInfo == null) {
            return;
        }
        // Both flags flip before the async work starts, so the following preview frames return at
        // the guard above.
        mCapture = false;
        mUploading = true;
        // Size and orientation are read now, on the calling thread, so the background conversion
        // never touches mCameraView, which onDestroyView may null meanwhile.
        final int width = mCameraView.getCameraWidth();
        final int height = mCameraView.getCameraHeight();
        final int orientation = mCameraView.getCameraOri();
        // Captured so the result applies to the courseware this frame was taken for, even if
        // setSuperviseInfo replaces the field before the response.
        final SuperviseInfo info = mSuperviseInfo;
        Flowable<GenericResp<AddCourseSuperviseApi.CourseFaceUploadResp>> flowable = Flowable
                .fromCallable(new Callable<String>() {
                    @Override
                    public String call() {
                        // Runs on the IO scheduler; the result is the Base64 string handed to the
                        // upload below.
                        return FaceBitmapUtil.cameraFrameToBase64(data, width, height, orientation, IMAGE_SIZE);
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Publisher<GenericResp<AddCourseSuperviseApi.CourseFaceUploadResp>>>() {
                    @Override
                    public Publisher<GenericResp<AddCourseSuperviseApi.CourseFaceUploadResp>> apply(String image) {
                        return new AddCourseSuperviseApi(info.getCourseId(), info.getCourseWareId(), image).build();
                    }
                });
        ZNApiExecutor.execute(flowable, new ZNApiSubscriber<GenericResp<AddCourseSuperviseApi.CourseFaceUploadResp>>() {
            @Override
            public void onNext(GenericResp<AddCourseSuperviseApi.CourseFaceUploadResp> resp) {
                mUploading = false;
                // Counts as passed only if the response succeeded, has a body, and the body
                // reports supervise success; anything else takes the failure path.
                onSuperviseResult(info, resp.isSuccess() && resp.getBody() != null && resp.getBody().isSuperviseSuccess());
            }

            @Override
            public void onError(Throwable throwable) {
                mUploading = false;
                ZNLog.e(TAG, "addCourseSupervise error : " + throwable.getMessage());
                // Network or conversion errors are treated like a failed face check: playback
                // pauses and the countdown restarts.
                onSuperviseResult(info, false);
            }
        }, getActivity());
    }

    /**
     * 通过：记录已督学、标记课件、继续播放；未通过：暂停播放并重新倒计时
     */
    void onSuperviseResult(SuperviseInfo info, boolean success) {
        if (success) {
            info.setHasDetected(true);
            // The course data is a static field of another fragment and may be null; in that case
            // only the detected flag and the resume event apply.
            if (PaCourseInfoFragment.courseItem != null && PaCourseInfoFragment.courseItem.getCourseWareList() != null) {
                for (ClassItem item : PaCourseInfoFragment.courseItem.getCourseWareList()) {
                    // Ids are compared null-safely; every courseware item with the matching id is
                    // marked.
                    if (item.getCoursewareId() != null && item.getCoursewareId().equals(info.getCourseWareId())) {
                        item.setSuperviseSuccess();
                    }
                }
                // Incremented once per passed check, whether or not an item matched.
                PaCourseInfoFragment.courseItem.addSuperviseCount();
            }
            SuperviseEven even = new SuperviseEven(SuperviseEven.RESUME);
            even.setForce(true);
            EventBus.getDefault().post(even);
        } else {
            // Failure path: pause playback first, then start a new countdown so another frame is
            // taken when it ends.
            EventBus.getDefault().post(new SuperviseEven(SuperviseEven.PAUSE));
            if (mCountDownTask != null) {
                mCountDownTask.restart();
            }
        }
    }
}
