/*
 * Plays a course video and reports learning progress for it. setCourse stores the course,
 * registers it with the course manager for reporting, applies its fast-forward flag and passes its
 * type and play URL to setMediaPath, which first rebuilds the render view if the media type
 * changed. Playback hooks forward start, resume, pause, stop and update events to the course-learn
 * listener, but only while mNeedLearn is true. After each setCourse, _onPrepared seeks once to the
 * course's saved position. The white controller made in initMediaControll is kept as
 * mMediaControll and receives the operation listener, fast-forward and speed-margin settings.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaPlayer;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.college.media.player.widget.ZNVideoView;
import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;
import com.pingan.zhiniao.media.znplayer.course.ZNCourse;
import com.pingan.zhiniao.media.znplayer.http.TinyHttp;
import com.pingan.zhiniao.media.znplayer.http.ZNNet;
import com.pingan.zhiniao.media.znplayer.listener.DefalutCourseLearnListener;
import com.pingan.zhiniao.media.znplayer.listener.OnCourseLearnListener;
import com.pingan.zhiniao.media.znplayer.listener.OnFinishCourseListener;
import com.pingan.zhiniao.media.znplayer.listener.OnLearningDurationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaControllOperationListener;
import com.pingan.zhiniao.media.znplayer.utils.Utils;
import com.pingan.zhiniao.media.znplayer.widget.MediaControll.WhiteVideoMediaControllView;

import org.json.JSONObject;

public class ZNVideoCourseMediaView extends ZNMediaView {
    /**
     * Set by setCourse and cleared in _onPrepared, so the saved seek position is applied only on
     * the first prepare after a course is set.
     */
    private boolean         isInitCourse         = false;
    private ZNCourse        mCourse;
    /**
     * When false, setCourse and every playback hook skip the learn listener entirely; defaults to
     * true.
     */
    private boolean         mNeedLearn           = true;
    protected OnCourseLearnListener mOnCourseLearnListener;
    private WhiteVideoMediaControllView mWhiteVideoMediaControllView;
    /**
     * Media type of the current render core: -1 until initMediaControll marks it 0. For example,
     * setMediaPath with type 0 keeps the existing player, while type 1 rebuilds it.
     */
    private int mMediaType = -1;
    public ZNVideoCourseMediaView(Context context) {
        super(context);
    }

    public ZNVideoCourseMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZNVideoCourseMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCourseLearnListener(OnCourseLearnListener onCourseLearnListener) {
        this.mOnCourseLearnListener = onCourseLearnListener;
    }

    @Override
    public void setOnMediaOperationListener(OnMediaControllOperationListener onMediaOperationListener) {
        this.mOnMediaControllOperationListener = onMediaOperationListener;
        if (mWhiteVideoMediaControllView != null) {
            mWhiteVideoMediaControllView.setOnMediaOperationListener(mOnMediaControllOperationListener);
        }
    }

    /**
     * Passed to the listener present at call time and dropped if there is none; a listener
     * installed later through setOnCourseLearnListener does not receive it from here.
     */
    public void setOnLearningDurationListener(OnLearningDurationListener onLearningDurationListener) {
        if (mOnCourseLearnListener != null) {
            mOnCourseLearnListener.setOnLearningDurationListener(onLearningDurationListener);
        }
    }

    @Override
    protected void initMediaControll(){
        mWhiteVideoMediaControllView = new WhiteVideoMediaControllView(getContext());
        addMaxView(mWhiteVideoMediaControllView);
        mMediaControll = mWhiteVideoMediaControllView;
        // Marks the initial render core as type 0, so a first course of that type reuses it
        // instead of rebuilding.
        mMediaType = 0;
    }

    /**
     * Rebuilds the render view when the media type changes.
     */
    private void resetMediaCore(int mediaType){
        if(mediaType == mMediaType){
            return;
        }
        mMediaType = mediaType;
        // The old player is stopped and destroyed before the new ZNVideoView replaces it. The
        // controller is then reattached because the new core starts without one.
        mMediaPlayer.stop();
        mMediaPlayer.destroy();
        ZNVideoView znVideoView = new ZNVideoView(getContext());
        mMediaPlayer.setMediaPlayer(znVideoView);
        addMaxViewRenderLayout(znVideoView);
        mMediaPlayer.setMediaControllView(mMediaControll);
    }

    public void setCourse(ZNCourse course){
        // A null course is ignored and leaves the previous course and playback untouched.
        if(course == null){
            return;
        }
        mCourse = course;
        isInitCourse = true;
        if (mOnCourseLearnListener != null && mNeedLearn) {
            mOnCourseLearnListener.onSetCourse(course);
        }
        // Reporting is registered before the path is set, so the manager already knows the course
        // when playback begins.
        ZhiNiaoCourseManager.getInsatance().setReportCourse(mCourse);
        setCanFF(mCourse.getCanFF());
        setMediaPath(Utils.parseMediaType(course.getCourseType()),course.getPlayUrl());
    }

    @Override
    public void setCanFF(boolean canFF) {
        if(mMediaPlayer != null){
            mMediaPlayer.setCanFF(canFF);
        }
        // Unlike the player, the controller is used without a null check, so this assumes
        // initMediaControll has already run.
        mWhiteVideoMediaControllView.setCanFF(canFF);
    }

    @Override
    public void setMediaPath(int type, String mediaPath) {
        // Rebuilding first means super.setMediaPath hands the path to the new player, not the
        // destroyed one.
        resetMediaCore(type);
        super.setMediaPath(type, mediaPath);
    }

    public void setNeedLearn(boolean needLearn) {
        mNeedLearn = needLearn;
    }

    public boolean getNeedLearn() {
        return mNeedLearn;
    }

    @Override
    protected void init(){
        super.init();
        // Installed after super.init as the default; setOnCourseLearnListener replaces it.
        mOnCourseLearnListener = new DefalutCourseLearnListener();
    }

    /**
     * Fire-and-forget: the server response is ignored, and nothing is sent when no course is set.
     */
    public void finishCourse(){
        if(mCourse != null){
            ZNNet.courseFinish(mCourse.getCoursewareId(), new TinyHttp.CallBack() {
                @Override
                public void success(JSONObject response) {
                }

                @Override
                public void fail(int code, String resp) {
                }
            });
        }
    }

    /**
     * Forwards the server result to the optional listener; with no course set, neither callback
     * ever fires.
     */
    public void finishCourse(final OnFinishCourseListener onFinishCourseListener){
        if(mCourse != null){
            ZNNet.courseFinish(mCourse.getCoursewareId(), new TinyHttp.CallBack() {
                @Override
                public void success(JSONObject response) {
                    if(onFinishCourseListener != null){
                        onFinishCourseListener.success();
                    }
                }

                @Override
                public void fail(int code, String resp) {
                    if(onFinishCourseListener != null){
                        onFinishCourseListener.fail(code,resp);
                    }
                }
            });
        }
    }

    @Override
    protected void _onStart(){
        super._onStart();
        if (mOnCourseLearnListener != null && mNeedLearn) {
            mOnCourseLearnListener.onStart();
        }
    }

    @Override
    protected void _onResume(){
        super._onResume();
        if (mOnCourseLearnListener != null && mNeedLearn) {
            mOnCourseLearnListener.onResume();
        }
    }

    @Override
    protected void _onPause(){
        super._onPause();
        if (mOnCourseLearnListener != null && mNeedLearn) {
            mOnCourseLearnListener.onPause();
        }
    }

    @Override
    protected void _onStop(){
        super._onStop();
        if (mOnCourseLearnListener != null && mNeedLearn) {
            mOnCourseLearnListener.onStop();
        }
    }

    @Override
    protected void _onUpdate(int time){
        super._onUpdate(time);
        if (mOnCourseLearnListener != null && mNeedLearn) {
            mOnCourseLearnListener.onUpdata(time);
        }
    }

    /**
     * Completion is reported to the listener as onStop, and unlike the other hooks this one does
     * not call super.
     */
    @Override
    protected void _onCompletion(){
        if (mOnCourseLearnListener != null && mNeedLearn) {
            mOnCourseLearnListener.onStop();
        }
    }

    @Override
    protected void _onPrepared() {
        // isInitCourse is only set alongside a non-null mCourse, so clearing the flag here makes
        // the seek happen once per setCourse.
        if(isInitCourse){
            if(mCourse != null){
                isInitCourse = false;
                seekTo(mCourse.getSeekTime());
            }
        }
    }

    /**
     * Does nothing unless the controller is the white video controller.
     */
    public void setVideoSpeedMargin(int leftMargin,int rightMargin){
        if(mMediaControll instanceof WhiteVideoMediaControllView){
            ((WhiteVideoMediaControllView) mMediaControll).setSpeedMargin(leftMargin,rightMargin);
        }
    }
}
