/*
 * Plays one course video in a ZNCourseMediaView, restores and saves the playback position, reports
 * learned state and moves on to the next courseware when one finishes. onActivityCreated reads the
 * VideoParam, then calls initView to bind the player and overlay views, attachListener to wire the
 * player callbacks and start to set the media path and pre-seek, in that order, since the later
 * two use the view that initView looks up. onPause and onResume route through mediaPause and
 * meidaResume, which share iCurPos, bPause, isPrepared and mIsCompleted to decide whether to start
 * or only reposition on return. Positions go to CourseRecord, keyed either by the current ware in
 * the static PaCourseInfoFragment.courseItem or by the ids inside VideoParam. EventBus events
 * pause or resume playback for supervision, feed back learned-report results and request a
 * position save.
 */
package com.pingan.module.course_detail.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseFragment;
import com.pingan.base.util.DeviceUtils;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.padata.PAData;
import com.pingan.course.common.wunding.CMGlobal;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.module.course_detail.CMGlobalLogic;
import com.pingan.module.course_detail.LanguageUtils;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.VideoParam;
import com.pingan.module.course_detail.activity.VideoBiliActivity;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.ClassLearnedRule;
import com.pingan.module.course_detail.entity.CourseRecord;
import com.pingan.module.course_detail.entity.LearnTimeResultEvent;
import com.pingan.module.course_detail.entity.UpdateCourseRecordEvent;
import com.pingan.module.course_detail.entity.UpdatePosItem;
import com.pingan.module.course_detail.other.http.HttpUtilHelper;
import com.pingan.module.course_detail.other.web.WebJsPlayerState;
import com.pingan.module.course_detail.other.web.WebViewController;
import com.pingan.module.course_detail.supervise.SuperviseEven;
import com.pingan.module.course_detail.supervise.SuperviseHelper;
import com.pingan.module.course_detail.supervise.SuperviseInfo;
import com.pingan.module.course_detail.support.CourseDetailHelper;
import com.pingan.module.course_detail.support.CourseEventHelper;
import com.pingan.module.course_detail.utils.CourseStatisticsUtil;
import com.pingan.module.course_detail.utils.LearnStateHelp;
import com.pingan.module.course_detail.view.CourseRuleView;
import com.pingan.zhiniao.media.znplayer.listener.OnCompletionListener;
import com.pingan.zhiniao.media.znplayer.listener.OnErrorListener;
import com.pingan.zhiniao.media.znplayer.listener.OnEvenListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaControllOperationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaPlayerOperationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnPreparedListener;
import com.pingan.zhiniao.media.znplayer.listener.OnUpdateListener;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNCourseMediaView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoBiliFragment extends BaseFragment {

    /**
     * Log tag used by the ZNLog calls below; meidaResume logs under the same literal.
     */
    private static final String TAG = "VideoBiliFragment";

    /**
     * Bundle key under which newInstance stores the VideoParam and onActivityCreated reads it
     * back.
     */
    public static final String PARAM = "param";

    /**
     * Wall-clock millis at onActivityCreated; reportEvent subtracts it from the time of onDestroy
     * to get the seconds spent on the page.
     */
    private long startTime;
    private VideoParam mVideoParam;
    private LinearLayout progressLayout = null;
    private ImageView playStart, playEnd;
    private TextView textMsg = null;
    private String mTxtLoading = "";
    private String mTxtAboutToPlay = "";
    private String mTxtError = "";
    private String mTxtComplete = "";
    private String mPlayUrl = null;


    /**
     * Set by the controller's startSeek and cleared when buffering ends, so the loading overlay
     * only appears for buffering caused by a user seek.
     */
    private boolean mIsSeeking = false;
    /**
     * True after onCompletion until start or the restart button clears it; while set, pause and
     * resume leave the player alone and saveMeidaRecord writes the -1 finished marker.
     */
    private boolean mIsCompleted = false;
    /**
     * Once a player error arrives, saveMeidaRecord stops writing positions so a failed load does
     * not overwrite a stored position.
     */
    private boolean mIsError = false;
    private boolean bMiniScreen = false;
    /**
     * Set when onCompletion hands off to the next courseware; while true, saveMeidaRecord no
     * longer writes the -1 finished marker for the completed item.
     */
    private boolean isNext = false;
    /**
     * Position remembered at the last pause or taken from the stored record; -1 means none, and
     * meidaResume only seeks when it is not -1.
     */
    private int iCurPos = -1;
    /**
     * Records whether the player was already paused before mediaPause paused it, so meidaResume
     * can put the video back without starting it.
     */
    private boolean bPause = false;
    private boolean canSpeed = true;
    /**
     * Becomes true in onPrepared; until then getCurrentPosition is not read for saving or for
     * iCurPos.
     */
    private boolean isPrepared = false;
    /**
     * True between onPause and onResume, so onPrepared does not auto-start a video that finished
     * preparing while the screen was in the background.
     */
    private boolean activityPause = false;
    /**
     * Read from the arguments; when true, handleCourseLearned reports nothing.
     */
    private boolean isFromCM;

    private LearnStateHelp mLearnStateHelp;
    public ZNCourseMediaView mVideoView;

    /**
     * Position at the start of a drag, compared in endSeek to tell a forward drag from a backward
     * one.
     */
    private int startSeekPos;
    private CourseEventHelper mEventHelper;
    private int mSpeedMarginRight;
    private int mSpeedMarginTop;
    private CourseRecord courseRecord;
    /**
     * Guards the one report that passes isJustUp = false; cleared only when onCompletion moves to
     * the next courseware.
     */
    private boolean hasReportLearned;
    /**
     * Guards the near-the-end report that passes isJustUp = true; a failed LearnTimeResultEvent
     * clears it after 8 seconds so it can be sent again.
     */
    private boolean hasJustUpReportLearned;
    /**
     * Countdown overlay attached to the window's decor view by attRuleTime; null when no rule time
     * applies, so every use checks it first.
     */
    private CourseRuleView courseRuleView;
    private ShowControllListener showControllListener;

    public void setShowControllListener(ShowControllListener showControllListener) {
        this.showControllListener = showControllListener;
    }


    /**
     * Only the VideoParam goes into the arguments, so isFromCM falls back to false for fragments
     * built here.
     */
    public static VideoBiliFragment newInstance(VideoParam param) {
        VideoBiliFragment fragment = new VideoBiliFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM, param);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is returned but initView looks its views up through the activity, so
        // the player and overlay ids must be reachable from the activity's hierarchy.
        View view = View.inflate(getActivity(), R.layout.fragment_video, null);
        // A new CourseRecord per view creation; every saved or restored position in this class
        // goes through it.
        courseRecord = new CourseRecord();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the residence-time clock reported in reportEvent.
        startTime = System.currentTimeMillis();
        // The same two singletons are re-initialized in onDestroy, so each play screen begins and
        // ends with fresh global state.
        CMGlobal.getInstance().init();
        LanguageUtils.getInstance().init();

        Bundle bundle = getArguments();

        if (bundle != null) {
            isFromCM = bundle.getBoolean("isFromCM", false);
            mVideoParam = (VideoParam) bundle.getSerializable(PARAM);

            // The mini-screen flag decides later whether checkSupervise looks for a catalog
            // fragment and is passed on when a landscape video chains to the next item.
            bMiniScreen = mVideoParam.getMiniScreen();
        }
        initView();
        attachListener();
        // initView, attachListener and start must run in this order: the listeners need
        // mVideoView, and start expects the overlay views to exist.
        start();

        // Playback statistics are tracked only for videos opened natively; the same condition
        // guards endStatistics in onDestroy.
        if (!mVideoParam.isFromJs()) {
            Map<String, String> map = new HashMap<>();
            map.put("courseId", CourseCatalogFragment.course_Id);
            map.put("coursewareId", CourseCatalogFragment.class_id);
            CourseStatisticsUtil.getInstance().startStatistics(map, getActivity(), CourseStatisticsUtil.PERIORD);
        }
        if (mVideoParam.isFromJs() && WebViewController.getInstance().isShowRuleView()) {
            // Posting defers attaching the rule countdown until after the current main-thread
            // pass, when the window's decor view can take a child.
            getView().post(new Runnable() {
                @Override
                public void run() {
                    attRuleTime();
                }
            });
        }

        // Registered last so no EventBus event reaches the handlers before the player and its
        // listeners are set up.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZNLog.i(TAG, "onConfigurationChanged ");

        // Overlay strings are reloaded from resources only when no app language is stored; with a
        // stored language the existing strings are kept.
        String appLanguage = PreferenceUtils.getStringVal("KEY_APP_LANGUAGE", null);
        if (appLanguage == null) {
            mTxtAboutToPlay = getString(R.string.video_loading);
            mTxtLoading = getString(R.string.bf_loading);
            mTxtError = getString(R.string.video_error);
            mTxtComplete = getString(R.string.video_complete);
        }

        // Lets the player switch its own layout; the argument is true only for portrait.
        mVideoView.onScreenOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);

        int orientation = getActivity().getResources().getConfiguration().orientation;
        boolean isBiliActivity = getActivity() instanceof VideoBiliActivity;

        // The rule countdown switches to its landscape layout with change(true) and back with
        // change(false).
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (courseRuleView != null) {
                courseRuleView.change(true);
            }
        } else {
            if (courseRuleView != null) {
                courseRuleView.change(false);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered before the player is torn down so late events cannot reach a destroyed
        // view.
        EventBus.getDefault().unregister(this);

        if (mVideoView != null) {
            // The view is released and then nulled, and the player callbacks and pause/resume
            // helpers check for null before using it.
            mVideoView.destroy(true);
            mVideoView = null;
        }
        CMGlobal.getInstance().init();
        LanguageUtils.getInstance().init();

        // Without a VideoParam there is no title for the leave event and no class id to close
        // statistics for, so both steps are skipped.
        if (mVideoParam == null) {
            return;
        }

        reportEvent();

        if (!mVideoParam.isFromJs()) {
            CourseStatisticsUtil.getInstance().endStatistics(mVideoParam.getclassid());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before mediaPause so an onPrepared arriving while in the background does not start
        // playback.
        activityPause = true;
        mediaPause();
        if (CMGlobalLogic.getInstance().mPlayUIData != null) {
            if (CMGlobalLogic.getInstance().mPlayUIData.item != null) {
                // Gives a rule that accepts an unfinished view a chance to report when the user
                // leaves; isCompleted = false and the one-shot flag keep it to a single report.
                handleCourseLearned(CMGlobalLogic.getInstance().mPlayUIData.item.getClassId(), false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final SuperviseEven Event) {
        if (Event.isPause()) {
            mediaPause();
        } else if (Event.isResume()) {
            meidaResume(Event.isForce());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final LearnTimeResultEvent Event) {
        // A failed report is handled here; a successful one skips this block and goes straight to
        // the dialog check.
        if (!Event.isResult()) {
            // a failed result for another course is ignored entirely
            if (mVideoParam == null || !Event.getClassId().equals(mVideoParam.getclassid())) {
                return;
            }
            // After 8 seconds the near-end guard is cleared, so the next qualifying onUpdate sends
            // the report again.
            mVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hasJustUpReportLearned = false;
                }
            }, 8000);
        }

        if (mLearnStateHelp == null) {
            mLearnStateHelp = new LearnStateHelp();
        }

        // The helper is created lazily on the first result, then decides whether to show a dialog
        // for this result.
        mLearnStateHelp.checkShowDialog(getBaseActivity(), Event);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(UpdateCourseRecordEvent event) {
        saveMeidaRecord();
    }


    /**
     * Writes the position through two independent paths, the catalog's current ware and the ids
     * carried in VideoParam, and either, both or neither may apply. While playing, the current
     * position is written only once prepared; after completion -1 is written to mark the item
     * finished, unless playback has already moved to the next item.
     */
    private void saveMeidaRecord() {
        if (mIsError) {
            return;
        }

        // The catalog path applies only when the current ware index is in range and that ware is
        // the one playing; e.g. with 4 wares and curClassPos 2, ware 2 is written only if its id
        // equals the playing class id.
        if (mVideoParam.isFromCatalog() && PaCourseInfoFragment.courseItem != null) {
            if (PaCourseInfoFragment.courseItem.getCourseWareList() != null) {
                if (PaCourseInfoFragment.courseItem.getCurClassPos() >= 0)
                    if (PaCourseInfoFragment.courseItem.getCourseWareList().size() > PaCourseInfoFragment.courseItem.getCurClassPos()) {
                        if (!mIsCompleted) {
                            ClassItem one = PaCourseInfoFragment.courseItem.getCourseWareList().get(PaCourseInfoFragment.courseItem.getCurClassPos());
                            if (mVideoParam.getclassid().equals(one.getCoursewareId()))
                                if (isPrepared) {
                                    courseRecord.setPlayPos(one, PaCourseInfoFragment.courseItem.isStoreCourse(), mVideoView.getCurrentPosition());
                                }
                        } else {
                            if (!isNext) {
                                ClassItem one = PaCourseInfoFragment.courseItem.getCourseWareList().get(PaCourseInfoFragment.courseItem.getCurClassPos());
                                if (mVideoParam.getclassid().equals(one.getCoursewareId())) {
                                    courseRecord.setPlayPos(one, PaCourseInfoFragment.courseItem.isStoreCourse(), -1L);
                                }
                            }
                        }
                    }

            }
        }
        // The param path is keyed by the courseId and classid inside VideoParam, with the file
        // type fixed to mp4.
        if (!mIsCompleted) {
            if (mVideoParam.isAllInParam()) {
                if (isPrepared)
                    courseRecord.setPlayPos(mVideoParam.getCourseId(), mVideoParam.getclassid(), "mp4", mVideoParam.isStoreCourse(), mVideoView.getCurrentPosition());
            }
        } else {
            if (!isNext && mVideoParam.isAllInParam()) {
                courseRecord.setPlayPos(mVideoParam.getCourseId(), mVideoParam.getclassid(), "mp4", mVideoParam.isStoreCourse(), -1L);
            }
        }


    }


    /**
     * Saves first, while getCurrentPosition still reflects where playback stopped, then lets the
     * screen sleep and pauses the player.
     */
    private void mediaPause() {
        saveMeidaRecord();

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mVideoView != null) {

            if (!mIsCompleted) {
                // Read before pause(): true means the user had already paused, so meidaResume must
                // not start playback again.
                bPause = !mVideoView.isPlaying();
                mVideoView.pause();

                // Before preparation the position is not read, so iCurPos keeps the stored start
                // position set by start() or -1.
                if (isPrepared) {
                    iCurPos = mVideoView.getCurrentPosition();
                }
                CourseStatisticsUtil.getInstance().pause(CourseCatalogFragment.class_id);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        activityPause = false;
        // A normal resume is not forced, so a video the user had paused comes back paused at its
        // old position.
        meidaResume(false);
        if (CMGlobalLogic.getInstance().mPlayUIData != null) {
            if (CMGlobalLogic.getInstance().mPlayUIData.item != null) {
                handleCourseLearned(CMGlobalLogic.getInstance().mPlayUIData.item.getClassId(), false);
            }

        }
    }

    /**
     * Keeps the screen on and continues playback only when prepared and not finished. A forced
     * resume always starts; otherwise a video paused by the user with a known position is
     * repositioned but left paused, e.g. paused at 42000 with bPause true seeks to 42000, while
     * any other case starts and resumes statistics.
     */
    private void meidaResume(boolean mustStart) {
        ZNLog.i(TAG, "meidaResume: ");
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mVideoView != null) {
            if (!mIsCompleted) {
                if (isPrepared) {

                    ZNLog.e("VideoBiliFragment", "meidaResume " + iCurPos + "  " + bPause + " ,isForce:" + mustStart);

                    if (mustStart) {
                        mVideoView.start();
                        CourseStatisticsUtil.getInstance().resume(CourseCatalogFragment.class_id);
                    } else {
                        if (iCurPos != -1 && bPause) {
                            mVideoView.seekTo(iCurPos);
                        } else {
                            mVideoView.start();
                            CourseStatisticsUtil.getInstance().resume(CourseCatalogFragment.class_id);
                        }
                    }
                }
            }
        }
    }

    /**
     * Supervision type passed to SuperviseInfo: 2 inside VideoBiliActivity, 0 in any other host.
     */
    private int getSuperviseType() {
        if (getBaseActivity() instanceof VideoBiliActivity) {
            return 2;
        } else {
            return 0;
        }
    }

    private void attachListener() {
        // Wires every player and controller callback; the fields set here are the ones pause,
        // resume and saving read later.
        mVideoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                isPrepared = true;
                // Autostart only in the foreground; in the background bPause is cleared so the
                // next meidaResume starts rather than just seeks, and the loading overlay is
                // hidden.
                if (mVideoView != null && !activityPause) {
                    mVideoView.start();
                } else {
                    bPause = false;
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });

        mVideoView.setOnUpdateListener(new OnUpdateListener() {
            @Override
            public void onUpdate(int i) {
                // Saves roughly once per ten-second window: with i = 20350, 20350 % 10000 = 350
                // passes, while at 21500 the remainder 1500 skips the save. Only native plays with
                // a class id are saved here.
                if (i % 10000 < 1000 && !mVideoParam.isFromJs() && mVideoParam.getclassid() != null) {
                    if (PaCourseInfoFragment.courseItem != null) {
                        if (PaCourseInfoFragment.courseItem.getCourseWareList() != null) {
                            // The index is only checked against the list size, then the ware is
                            // written only if it is the one playing.
                            if (PaCourseInfoFragment.courseItem.getCurClassPos() < PaCourseInfoFragment.courseItem.getCourseWareList().size()) {
                                ClassItem one = PaCourseInfoFragment.courseItem.getCourseWareList().get(PaCourseInfoFragment.courseItem.getCurClassPos());
                                if (mVideoParam.getclassid().equals(one.getCoursewareId()))
                                    courseRecord.setPlayPos(one, PaCourseInfoFragment.courseItem.isStoreCourse(), i);
                            }
                        }
                    }
                    if (mVideoParam.isAllInParam()) {
                        if (mVideoParam.isAllInParam()) {
                            courseRecord.setPlayPos(mVideoParam.getCourseId(), mVideoParam.getclassid(), "mp4", mVideoParam.isStoreCourse(), i);
                        }
                    }
                }


                // The near-end report waits until at least 5000 of playback and until fewer than
                // 30 * 1000 remain: with duration 600000 and i = 575000 the gap is 25000, so it
                // reports; at i = 560000 the gap is 40000 and the method returns.
                if (i >= 5000 && !hasReportLearned) {
                    ZNLog.i(TAG, "onUpdate() called : i = [" + i + "] getDuration = " + mVideoView.getDuration());
                    if (mVideoView.getDuration() - i > 30 * 1000) {
                        return;
                    }


                    if (mVideoParam != null) {
                        if (mVideoParam.getclassid() != null) {

                            // Reported with isJustUp = true, which only the hasJustUpReportLearned
                            // flag guards, so the completion report can still follow.
                            handleCourseLearned(mVideoParam.getclassid(), true, true);

                            if (!mVideoParam.isFromJs()) {
                                // Missed time is uploaded only for native plays that allow neither
                                // seeking nor speed changes.
                                if (!mVideoParam.isCanSeek() && !mVideoParam.isCanSpeed())
                                    CourseStatisticsUtil.getInstance().uploadMissTime(mVideoParam.getclassid(), mVideoView.getDuration());
                            }
                        }
                    }

                }

            }
        });

        mVideoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Set before saving so saveMeidaRecord writes -1 for the finished item.
                mIsCompleted = true;
                saveMeidaRecord();
                List<ClassItem> mlist = new ArrayList<>();

                if (mVideoParam.getclassid() != null) {
                    handleCourseLearned(mVideoParam.getclassid(), true);

                    if (mVideoParam.isFromCatalog()) {
                        // The following items come only from the catalog; otherwise the list stays
                        // empty and the completion overlay is shown.
                        mlist = PaCourseInfoHead.getContinuousList(mVideoParam.getclassid(), 0);
                    }
                }

                // No next item: statistics pause and the overlay switches to the completed text
                // with a restart button.
                if (mlist.size() == 0) {
                    CourseStatisticsUtil.getInstance().pause(CourseCatalogFragment.class_id);

                    if (CMGlobalLogic.getInstance().mPlayUIData.item != null) {
                        ZNLog.i(TAG, "DataReportID" + CMGlobalLogic.getInstance().mPlayUIData.item.getClassId());
                        HttpUtilHelper.setComeFrom(mVideoParam.getFrom());
                    }

                    progressLayout.setVisibility(View.VISIBLE);
                    progressLayout.findViewById(R.id.progressBar1).setVisibility(View.GONE);

                    textMsg.setText(mTxtComplete);
                    playEnd.setVisibility(View.VISIBLE);
                    playStart.setVisibility(View.GONE);

                    playEnd.setOnClickListener(mRestartListener);

                    // Clears the shared UI position; when the web JS player state is not none it
                    // is set to finish and the fragment's finish() is called.
                    CMGlobalLogic.getInstance().mPlayUIData.currPosition = 0;
                    if (WebViewController.getInstance().getWebJsPlayerState() != WebJsPlayerState.none) {
                        WebViewController.getInstance().setWebJsPlayerState(WebJsPlayerState.finish);
                        finish();
                    }
                } else {
                    // Both one-shot flags are cleared so the next courseware can be reported once
                    // more.
                    hasReportLearned = false;
                    hasJustUpReportLearned = false;

                    // The next item is reported with isCompleted = false, so rules that accept an
                    // opened courseware can already fire for it.
                    handleCourseLearned(mlist.get(0).getCoursewareId(), false);

                    ClassItem one = mlist.get(0);
                    if (PaCourseInfoFragment.courseItem != null)
                        courseRecord.trySetPlayPos(one, PaCourseInfoFragment.courseItem.isStoreCourse());

                    // The static class id is moved ahead, because statistics and reportEvent read
                    // CourseCatalogFragment.class_id.
                    CourseCatalogFragment.class_id = one.getCoursewareId();

                    isNext = true;
                    // Landscape replays through PaCourseInfoHead; portrait rewrites this
                    // VideoParam in place and asks VideoBiliActivity to continue with it, which
                    // needs this fragment to be hosted by that activity. Both branches post an
                    // UpdatePosItem for the new item.
                    if (mVideoParam.isLand()) {
                        PaCourseInfoHead.playLandVideo(mlist.get(0), (BaseActivity) getActivity(), bMiniScreen, mVideoParam.isCanSpeed());
                        UpdatePosItem e1 = new UpdatePosItem();
                        e1.classItem = mlist.get(0);
                        EventBus.getDefault().post(e1);

                    } else {
                        mVideoParam.setclassid(mlist.get(0).getCoursewareId());
                        mVideoParam.setCanSeek(mlist.get(0).isCanSeek());
                        mVideoParam.setTitle(mlist.get(0).getFileName());
                        mVideoParam.setUrl(mlist.get(0).getPlayUrl());
                        mVideoParam.setSupervise(mlist.get(0).isSupervise());
                        ((VideoBiliActivity) getActivity()).continePlay(mVideoParam);
                        EventBus.getDefault().post("stopplayMiniLandVideo");

                        UpdatePosItem e1 = new UpdatePosItem();
                        e1.classItem = mlist.get(0);
                        EventBus.getDefault().post(e1);
                    }

                }
            }
        });

        mVideoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(String msg, int what) {
                // Marks the error so no position is saved, shows the overlay with the start image
                // and error text, and reports the error state to the web JS player.
                mIsError = true;
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.findViewById(R.id.progressBar1).setVisibility(View.GONE);
                playStart.setVisibility(View.VISIBLE);
                textMsg.setText(mTxtError);
                WebViewController.getInstance().setWebJsPlayerState(WebJsPlayerState.error);
            }
        });

        mVideoView.setOnEvenListener(new OnEvenListener() {
            @Override
            public void onEven(int event) {
                // Events can arrive after onDestroy nulled the view.
                if (null == mVideoView) {
                    return;
                }

                switch (event) {

                    // video rendering started
                    case 3:
                        ZNLog.i(TAG, "video render start");

                        progressLayout.setVisibility(View.GONE);

                        // For a resumed (not new) play, the stored position is sought again once
                        // rendering starts and the video is paused, so it opens paused at the
                        // saved point; iCurPos is updated so resume seeks there too.
                        if (!mVideoParam.isPlayNew()) {
                            if (mVideoParam.isFromCatalog()) {
                                long playPos = courseRecord.getClassPos(CourseCatalogFragment.course_Id, mVideoParam.getclassid());
                                if (playPos != -1) {
                                    mVideoView.seekTo((int) playPos);
                                    iCurPos = (int) playPos;
                                }
                            }
                            if (mVideoParam.isAllInParam()) {
                                if (mVideoParam.isAllInParam()) {
                                    long playPos = courseRecord.getClassPos(mVideoParam.getCourseId(), mVideoParam.getclassid());
                                    if (playPos != -1) {
                                        mVideoView.seekTo((int) playPos);
                                        iCurPos = (int) playPos;
                                    }
                                }
                            }
                            mVideoView.pause();
                        }
                        break;

                    // buffering started
                    case 701:

                        // The loading overlay only appears for buffering past the start and during
                        // a user seek; it hides the controller and the end image.
                        if (mVideoView.getCurrentPosition() > 0) {
                            if (mIsSeeking) {
                                mVideoView.hideControllView();
                                progressLayout.setVisibility(View.VISIBLE);
                                textMsg.setText(mTxtLoading);
                                playEnd.setVisibility(View.GONE);
                            }
                        }

                        break;

                    // buffering ended
                    case 702:

                        // The overlay is hidden and the seek flag cleared only when buffering ends
                        // during a seek.
                        if (mVideoView.getCurrentPosition() > 0) {
                            if (mIsSeeking) {
                                progressLayout.setVisibility(View.GONE);
                                mIsSeeking = false;
                            }
                        }
                        break;
                }
            }
        });

        mVideoView.setOnMediaPlayerOperationListener(new OnMediaPlayerOperationListener() {
            @Override
            public void onStart() {
                CourseStatisticsUtil.getInstance().resume(CourseCatalogFragment.class_id);

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onResume() {
                CourseStatisticsUtil.getInstance().resume(CourseCatalogFragment.class_id);
                // In mini screen, checkSupervise may pause the player again right after a resume.
                if (checkSupervise()) {

                }
            }

            @Override
            public void onPause() {
                CourseStatisticsUtil.getInstance().pause(CourseCatalogFragment.class_id);
            }
        });

        mVideoView.setOnMediaOperationListener(new OnMediaControllOperationListener() {
            @Override
            public void back() {

            }

            @Override
            public void start() {
                if (mEventHelper != null) {
                    mEventHelper.clickPlay(DeviceUtils.isScreenPort(getContext()));
                }

                CourseStatisticsUtil.getInstance().resume(CourseCatalogFragment.class_id);
            }

            @Override
            public void pause() {
                if (mEventHelper != null) {
                    mEventHelper.clickPause(DeviceUtils.isScreenPort(getContext()));
                }

            }

            @Override
            public void stop() {

            }

            @Override
            public void next() {

            }

            @Override
            public void startSeek() {
                mIsSeeking = true;
                // Recorded so endSeek can report whether the drag moved forward.
                startSeekPos = mVideoView.getCurrentPosition();
            }

            @Override
            public void endSeek() {
                if (mEventHelper != null) {
                    // True when the position after the drag is later than at its start.
                    mEventHelper.dragSeekBar(DeviceUtils.isScreenPort(getContext()), mVideoView.getCurrentPosition() > startSeekPos);
                }


            }

            @Override
            public void changeScreen() {
                if (DeviceUtils.isScreenPort(getContext())) {
                    if (mEventHelper != null) {
                        mEventHelper.swichScreen(true);
                    }

                } else {
                    if (mEventHelper != null) {
                        mEventHelper.swichScreen(false);
                    }

                }
            }

            @Override
            public void showControll(boolean show) {
                if (show) {
                    if (showControllListener != null) {
                        showControllListener.show();
                    }

                } else {
                    if (showControllListener != null) {
                        showControllListener.hide();
                    }
                }
            }

            @Override
            public void speed(float speed) {
                // The speed is stored globally; start() reapplies it to later videos when it is
                // not 0.
                CourseDetailHelper.setVideoSpeed(speed);
                if (mEventHelper != null) {
                    mEventHelper.swichSpeed(DeviceUtils.isScreenPort(getContext()), speed + "X");
                }

            }

            @Override
            public void specialBtn(int action) {

            }
        });
    }

    /**
     * Only in mini screen: looks for a CourseCatalogFragment at the top level or nested inside a
     * PaCourseInfoFragment; the first one that intercepts supervision for this class pauses the
     * player and makes the method return true. Otherwise, or when the fragment list or VideoParam
     * is null, it returns false.
     */
    private boolean checkSupervise() {
        if (bMiniScreen) {
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();

            if (fragments != null && mVideoParam != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof CourseCatalogFragment) {
                        CourseCatalogFragment fragment1 = (CourseCatalogFragment) fragment;
                        if (fragment1.interceptSupervise(mVideoParam.getclassid())) {
                            mVideoView.pause();
                            return true;
                        }

                    } else if (fragment instanceof PaCourseInfoFragment) {
                        PaCourseInfoFragment fragment1 = (PaCourseInfoFragment) fragment;
                        for (Fragment fragment2 : fragment1.getChildFragmentManager().getFragments()) {
                            if (fragment2 instanceof CourseCatalogFragment) {
                                CourseCatalogFragment fragment3 = (CourseCatalogFragment) fragment2;
                                if (fragment3.interceptSupervise(mVideoParam.getclassid())) {
                                    mVideoView.pause();
                                    return true;
                                }
                            }
                        }
                    }
                }
            }

        }


        return false;
    }


    private void start() {

        // Clears completion so pause, resume and saving behave as for a playing item.
        mIsCompleted = false;
        if (mPlayUrl == null) {
            ZNLog.i(TAG, "video param getUrl is " + mVideoParam.getUrl());
            mPlayUrl = mVideoParam.getUrl();
        }
        // A URL beginning with http: gets ijkhttphook: prepended; https: URLs are left as they
        // are.
        if (mPlayUrl != null && mPlayUrl.startsWith("http:")) {
            mPlayUrl = "ijkhttphook:" + mPlayUrl;
        }
        ZNLog.i(TAG, "play url is " + mPlayUrl);
        mVideoView.setDetailLog(true);
        mVideoView.setMediaPath(0, mPlayUrl);
        // A stored speed of 0 means none was chosen, so the player keeps its default.
        if (CourseDetailHelper.getVidoeSpeed() != 0) {
            mVideoView.setSpeed(CourseDetailHelper.getVidoeSpeed());
        }
        // The stored position is given to the player before preparation. The catalog record is
        // keyed by the static course id, the param record by VideoParam's courseId; when both
        // exist the second one wins, and iCurPos follows it.
        if (mVideoParam.isFromCatalog()) {
            long playPos = courseRecord.getClassPos(CourseCatalogFragment.course_Id, mVideoParam.getclassid());
            if (playPos != -1) {
                mVideoView.seekToPre((int) playPos);
                iCurPos = (int) playPos;
            }
        }
        if (mVideoParam.isAllInParam()) {
            long playPos = courseRecord.getClassPos(mVideoParam.getCourseId(), mVideoParam.getclassid());
            if (playPos != -1) {
                mVideoView.seekToPre((int) playPos);
                iCurPos = (int) playPos;
            }
        }


        // The overlay stays visible until onPrepared or the render-start event hides it.
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void initView() {
        // The views come from the activity rather than the inflated fragment view.
        mVideoView = (ZNCourseMediaView) getActivity().findViewById(R.id.video_view);
        progressLayout = (LinearLayout) getActivity().findViewById(R.id.progressLayout);
        playStart = (ImageView) getActivity().findViewById(R.id.startimage);
        playEnd = (ImageView) getActivity().findViewById(R.id.endimage);
        textMsg = (TextView) getActivity().findViewById(R.id.textMsg);
        mTxtAboutToPlay = getString(R.string.video_loading);

        mTxtLoading = getString(R.string.bf_loading);
        mTxtError = getString(R.string.video_error);
        mTxtComplete = getString(R.string.video_complete);


        mVideoView.setCanSpeed(mVideoParam.isCanSpeed());
        mVideoView.setCanFF(mVideoParam.isCanSeek());
        // The speed control sits 7 dp below the stored top margin; setSpeedMargin uses the same
        // offset when it is called after this point.
        mVideoView.setVideoSpeedMargin(mSpeedMarginRight, mSpeedMarginTop + SizeUtils.dp2pix(getContext(), 7.0F));

        if (mVideoParam != null) {
            textMsg.setText(mTxtAboutToPlay + mVideoParam.getTitle());
        }

        if (mVideoParam.isLand()) {

            if (PaCourseInfoFragment.courseItem != null) {
                if (PaCourseInfoFragment.courseItem.getCourseWareList() != null) {
                    List<ClassItem> list = PaCourseInfoFragment.courseItem.getCourseWareList();
                    int pos = PaCourseInfoFragment.courseItem.getCurClassPos();
                    if (list.size() > pos) {
                        ClassItem one = list.get(pos);
                        String FileType = one.getType();
                        if (FileType.equalsIgnoreCase("3mv") || FileType.equalsIgnoreCase("mp4")) {
                        } else if (FileType.equalsIgnoreCase("audio/aac")) {
                        }
                    }
                }
            }
        }


        mVideoView.setOnCourseLearnListener(null);

        // Supervision starts only for a new play with supervision enabled; the restart button
        // starts it again under the same condition.
        if (mVideoParam.isSupervise() && mVideoParam.isPlayNew()) {
            SuperviseHelper.startSupervise(getBaseActivity(), new SuperviseInfo(mVideoParam.getCourseId(), mVideoParam.getclassid(), false, getSuperviseType()));
        }


    }

    /**
     * Restart after completion: clears the completed flag, hides the overlay and controller,
     * starts playback, restarts supervision if required and resumes statistics.
     */
    private View.OnClickListener mRestartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mIsCompleted = false;
            playStart.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            mVideoView.hideControllView();
            mVideoView.start();
            if (mVideoParam != null) {
                if (mVideoParam.isSupervise() && mVideoParam.isPlayNew()) {
                    SuperviseHelper.startSupervise(getBaseActivity(), new SuperviseInfo(mVideoParam.getCourseId(), mVideoParam.getclassid(), false, getSuperviseType()));
                }
            }

            CourseStatisticsUtil.getInstance().resume(CourseCatalogFragment.class_id);
        }
    };

    /**
     * Sends the leave event with the residence time in whole seconds, e.g. 95400 ms becomes "95s";
     * the ids and ware title come from the static catalog fields.
     */
    private void reportEvent() {

        long endTime = System.currentTimeMillis();
        long dffSecond = (endTime - startTime) / 1000;
        Map<String, String> params = new HashMap<String, String>();
        params.put(this.getString(R.string.key_course_id), CourseCatalogFragment.course_Id);
        params.put(this.getString(R.string.key_course_ware_title), CourseCatalogFragment.class_Title);
        params.put(this.getString(R.string.key_residence_time), dffSecond + "s");
        params.put(this.getString(R.string.key_course_title), mVideoParam.getTitle());
        params.put(this.getString(R.string.key_course_ware_id), CourseCatalogFragment.class_id);
        PAData.onEvent(ZNApplication.getZNContext(), getResources().getString(R.string.courseDetail), this.getResources().getString(R.string.courseDetail_leave), params, CMGlobal.getComeFrom());
    }


    /**
     * Called from the controller's showControll callback so the host can show or hide its own
     * chrome along with the controller.
     */
    public interface ShowControllListener {
        void show();

        void hide();
    }


    /**
     * Reports with isJustUp = false, the variant used on completion, pause and resume.
     */
    private void handleCourseLearned(final String classId, final boolean isCompleted) {
        handleCourseLearned(classId, isCompleted, false);
    }

    /**
     * Does nothing for CM plays or when ClassLearnedRule rejects the class and state. Otherwise
     * each report kind is sent at most once, each with its own flag: the normal report sets
     * hasReportLearned, the near-end report sets hasJustUpReportLearned. The flag is set before
     * the request, so a second call while it is in flight sends nothing.
     */
    private void handleCourseLearned(final String classId, final boolean isCompleted, final boolean isJustUp) {
        if (isFromCM) {
            return;
        }

        boolean matchRule = ClassLearnedRule.isMatchRule(classId, isCompleted);
        if (matchRule) {
            if (!isJustUp) {
                if (hasReportLearned) {
                    return;
                } else {
                    hasReportLearned = true;
                    HttpUtilHelper.reportLearningState(classId, isJustUp);
                }
            } else {
                if (hasJustUpReportLearned) {
                    return;
                } else {
                    hasJustUpReportLearned = true;
                    HttpUtilHelper.reportLearningState(classId, isJustUp);
                }
            }


        }

    }


    /**
     * Uses the courseware at the catalog's current index; the countdown is attached only when its
     * rule time is above 0 and the decor view is a ViewGroup, then switched to the layout for the
     * current orientation.
     */
    private void attRuleTime() {

        if (PaCourseInfoFragment.courseItem != null) {
            if (PaCourseInfoFragment.courseItem.getCourseWareList() != null) {
                if (PaCourseInfoFragment.courseItem.getCurClassPos() < PaCourseInfoFragment.courseItem.getCourseWareList().size()) {
                    ClassItem one = PaCourseInfoFragment.courseItem.getCourseWareList().get(PaCourseInfoFragment.courseItem.getCurClassPos());
                    String classId = one.getCoursewareId();
                    int time = ClassLearnedRule.getRuleTime(classId);

                    View view = getActivity().getWindow().getDecorView();
                    if (time > 0 && view instanceof ViewGroup) {
                        courseRuleView = new CourseRuleView(getContext());
                        courseRuleView.setTime(time);
                        courseRuleView.attach((ViewGroup) view);

                        int orientation = getActivity().getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            if (courseRuleView != null) {
                                courseRuleView.change(true);
                            }
                        } else {
                            if (courseRuleView != null) {
                                courseRuleView.change(false);
                            }
                        }
                    }


                }
            }
        }


    }


    /**
     * The event helper is optional; every click, drag, screen and speed callback checks it for
     * null.
     */
    public void setEventHelper(CourseEventHelper eventHelper) {
        this.mEventHelper = eventHelper;
    }

    /**
     * The margins are stored for initView; when the player already exists they are applied at once
     * with the same 7 dp top offset.
     */
    public void setSpeedMargin(int speedMarginRight, int speedMarginTop) {
        this.mSpeedMarginRight = speedMarginRight;
        this.mSpeedMarginTop = speedMarginTop;

        if (mVideoView != null) {
            mVideoView.setVideoSpeedMargin(mSpeedMarginRight, mSpeedMarginTop + SizeUtils.dp2pix(getContext(), 7.0F));
        }

    }



}
