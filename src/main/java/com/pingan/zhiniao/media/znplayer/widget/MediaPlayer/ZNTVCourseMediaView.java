/*
 * Turns ZNMediaView into a player driven by D-pad keys through a BlackTVMediaControllView, which
 * also reports learning progress for a ZNCourse. setCourse stores the course, notifies the learn
 * listener, and sets the fast-forward flag and the play path; the first prepare afterwards seeks
 * to the course's saved time. init assigns a DefalutCourseLearnListener whose error callback
 * pauses playback and posts a BlackDialog. Lifecycle callbacks reach the learn listener only while
 * mNeedLearn is true.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaPlayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.pingan.zhiniao.media.znplayer.course.ZNCourse;
import com.pingan.zhiniao.media.znplayer.http.TinyHttp;
import com.pingan.zhiniao.media.znplayer.http.ZNNet;
import com.pingan.zhiniao.media.znplayer.listener.DefalutCourseLearnListener;
import com.pingan.zhiniao.media.znplayer.listener.OnCourseLearnListener;
import com.pingan.zhiniao.media.znplayer.listener.OnLearningErrorListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaControllOperationListener;
import com.pingan.zhiniao.media.znplayer.utils.Utils;
import com.pingan.zhiniao.media.znplayer.widget.MediaControll.BlackTVMediaControllView;
import com.pingan.zhiniao.media.znplayer.widget.dialog.BlackDialog;

import org.json.JSONObject;

/**
 * 黑色风格，电视课程
 */
public class ZNTVCourseMediaView extends ZNMediaView {
    protected OnCourseLearnListener mOnCourseLearnListener;
    private BlackTVMediaControllView mBlackTVMediaControllView;
    private ZNCourse mCourse;
    /**
     * Set by setCourse and cleared by the first _onPrepared, so the saved seek and the hiding of
     * the green start button happen once per course.
     */
    private boolean isInitCourse = false;
    /**
     * When false, no learn-listener callbacks are made, and learning errors neither pause playback
     * nor show the dialog.
     */
    private boolean mNeedLearn = true;// 默认要学习
    private int mMediaType = -1;
    /**
     * The default Handler constructor binds it to the looper of the thread that constructs the
     * view; the error callback uses it to show the dialog.
     */
    private MyHandler myHandler = new MyHandler();

    public ZNTVCourseMediaView(Context context) {
        super(context);
    }

    public ZNTVCourseMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZNTVCourseMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCourseLearnListener(OnCourseLearnListener l) {
        mOnCourseLearnListener = l;
    }

    /**
     * 设置监听
     */
    @Override
    public void setOnMediaOperationListener(OnMediaControllOperationListener onMediaControllOperationListener) {
        // Stores the listener and passes it to the controller only if the controller already
        // exists.
        this.mOnMediaControllOperationListener = onMediaControllOperationListener;
        if (mBlackTVMediaControllView != null) {
            mBlackTVMediaControllView.setOnMediaOperationListener(mOnMediaControllOperationListener);
        }
    }

    @Override
    protected void initMediaControll() {
        // The field and mMediaControll point to the same controller. It is made non-focusable, and
        // its bottom bar is shown and then set to hide after a delay.
        addMaxView(mBlackTVMediaControllView = new BlackTVMediaControllView(getContext()));
        mMediaControll = mBlackTVMediaControllView;
        mMediaType = 0;
        mBlackTVMediaControllView.setFocusable(false);

        if (mBlackTVMediaControllView != null) {
            mBlackTVMediaControllView.showBottom();
            mBlackTVMediaControllView.hideBottomDelayed();
        }
    }

    public void setCourse(ZNCourse course) {
        if (course == null) {
            return;
        }
        mCourse = course;
        isInitCourse = true;
        // The learn listener sees the course before the fast-forward flag and the path are set.
        if (mOnCourseLearnListener != null && mNeedLearn) {
            mOnCourseLearnListener.onSetCourse(course);
        }
        setCanFF(course.getCanFF());
        setMediaPath(Utils.parseMediaType(course.getCourseType()), course.getPlayUrl());
    }

    @Override
    public void setCanFF(boolean canFF) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setCanFF(canFF);
        }
        // The controller is updated without a null check, so initMediaControll must have run
        // first.
        mBlackTVMediaControllView.setCanFF(canFF);
    }

    @Override
    public void setMediaPath(int mediaType, String mPath) {
        super.setMediaPath(mediaType, mPath);
    }

    public void setNeedLearn(boolean needLearn) {
        mNeedLearn = needLearn;
    }

    public boolean getNeedLearn() {
        return mNeedLearn;
    }

    @Override
    protected void init() {
        // super.init runs first; the default listener assigned next replaces any listener set
        // earlier.
        super.init();
        (mOnCourseLearnListener = new DefalutCourseLearnListener())
                .setOnLearningErrorListener(new OnLearningErrorListener() {
            @Override
            public void onLearningError(int type) {
                // Only error type 0 is acted on, and only while learning is enabled.
                if (type == 0 && mNeedLearn) {
                    if (mIZNMediaPlayer != null)
                        mIZNMediaPlayer.pause();
                    // Showing the dialog is posted to myHandler, so it runs on that handler's
                    // looper thread.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            final BlackDialog blackDialog = new BlackDialog(getContext());
                            blackDialog.setOnBlackDialogListener(new BlackDialog.OnBlackDialogListener() {
                                @Override
                                public void cancel() {
                                    // Cancel finishes the host only when the context is an
                                    // Activity; the dialog is dismissed in both cases.
                                    if (getContext() instanceof Activity) {
                                        ((Activity) getContext()).finish();
                                    }
                                    blackDialog.dismiss();
                                }

                                @Override
                                public void sure() {
                                    if (mIZNMediaPlayer != null)
                                        mIZNMediaPlayer.start();
                                    blackDialog.dismiss();
                                }
                            });
                            blackDialog.show();
                        }
                    });
                }
            }
        });
    }

    public void finishCourse() {
        if (mCourse != null) {
            // Sends completion for the course's courseware id; the success and failure results are
            // not used.
            ZNNet.courseFinish(mCourse.getCoursewareId(), new TinyHttp.CallBack() {
                @Override
                public void success(JSONObject json) {

                }

                @Override
                public void fail(int code, String msg) {

                }
            });
        }
    }

    @Override
    protected void _onStart() {
        super._onStart();
        if (mOnCourseLearnListener != null && mNeedLearn)
            mOnCourseLearnListener.onStart();
    }

    @Override
    protected void _onResume() {
        super._onResume();
        if (mOnCourseLearnListener != null && mNeedLearn)
            mOnCourseLearnListener.onResume();
    }

    @Override
    protected void _onPause() {
        super._onPause();
        if (mOnCourseLearnListener != null && mNeedLearn)
            mOnCourseLearnListener.onPause();
    }

    @Override
    protected void _onStop() {
        super._onStop();
        if (mOnCourseLearnListener != null && mNeedLearn)
            mOnCourseLearnListener.onStop();
    }

    @Override
    protected void _onUpdate(int position) {
        super._onUpdate(position);
        if (mOnCourseLearnListener != null && mNeedLearn)
            mOnCourseLearnListener.onUpdata(position);
    }

    /**
     * Completion reaches the learn listener as onStop, and super is not called.
     */
    @Override
    protected void _onCompletion() {
        if (mOnCourseLearnListener != null && mNeedLearn)
            mOnCourseLearnListener.onStop();
    }

    /**
     * Unlike _onStart and the other callbacks, this override does not call super.
     */
    @Override
    protected void _onPrepared() {
        if (isInitCourse && mCourse != null) {
            isInitCourse = false;
            seekTo(mCourse.getSeekTime());
            //视频准备好后,隐藏绿色播放按钮
            if (mBlackTVMediaControllView != null) {
                mBlackTVMediaControllView.hideGreenStart();
            }
        }
    }

    public void setCoursePhoto(Bitmap bitmap) {
        mBlackTVMediaControllView.setCoursePhoto(bitmap);
    }

    //显示控制栏
    public boolean keyDown(int keyCode, KeyEvent event) {
        // Any arrow or centre key shows the bottom bar; if the player view has focus, it is made
        // non-focusable first. Returns false, so the key is not consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

            if (mIZNMediaPlayer instanceof View && ((View) mIZNMediaPlayer).hasFocus()) {
                ((View) mIZNMediaPlayer).setFocusable(false);
            }
            mBlackTVMediaControllView.showBottom();
        }

        return false;
    }

    //延时隐藏控制栏
    public boolean keyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

            // Releasing the same keys starts the delayed hide; returns false, so the key is not
            // consumed.
            mBlackTVMediaControllView.hideBottomDelayed();
        }

        return false;
    }

    /**
     * Adds no behaviour to Handler.
     */
    private static class MyHandler extends Handler {

    }
}
