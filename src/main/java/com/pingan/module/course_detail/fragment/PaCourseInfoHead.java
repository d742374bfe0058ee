/*
 * Drives the course detail header, which shows either a cover image, a video area or an audio area
 * with a control bar, and keeps that header in step with the audio player and the catalog
 * fragment. findViewById looks up the views, wires the click and control listeners, and then binds
 * to AudioService; once the binder arrives, initCtrBar connects the player and the control bar in
 * both directions. Each updateView call stores the course, rebuilds the static event helper and
 * runs doUpdateHead. On its first pass, doUpdateHead either restores a running audio session of
 * this course or starts one. The static helpers read PaCourseInfoFragment.courseItem to build
 * follow-on playlists, start AudioService or put a VideoBiliFragment into the video area. release
 * unbinds the service and detaches every listener.
 */
package com.pingan.module.course_detail.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pabumptech.glide.Glide;
import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.bean.CoursewareItem;
import com.pingan.base.util.SizeUtils;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.bean.webview.WebViewBackType;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.padata.EventHelp;
import com.pingan.common.core.viewclicklock.ViewClickClockListener;
import com.pingan.common.core.viewclicklock.ViewClickLock;
import com.pingan.common.ui.customviews.roundedimageview.RoundedImageView;
import com.pingan.module.course_detail.CMGlobalLogic;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.VideoParam;
import com.pingan.module.course_detail.audiocourse.AudioInfo;
import com.pingan.module.course_detail.audiocourse.AudioService;
import com.pingan.module.course_detail.audiocourse.IAudioPlayer;
import com.pingan.module.course_detail.audiocourse.view.AudioWidgetManager;
import com.pingan.module.course_detail.base.Controller;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.entity.CourseRecord;
import com.pingan.module.course_detail.openplatform.view.activity.ZNFragment;
import com.pingan.module.course_detail.supervise.SuperviseHelper;
import com.pingan.module.course_detail.support.CourseDetailHelper;
import com.pingan.module.course_detail.support.CourseEventHelper;
import com.pingan.module.course_detail.utils.CheckPermission;
import com.pingan.module.course_detail.utils.CourseDataUtil;
import com.pingan.zhiniao.media.znplayer.http.ZNNet;
import com.pingan.zhiniao.media.znplayer.listener.OnErrorListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaControllOperationListener;
import com.pingan.zhiniao.media.znplayer.listener.OnMediaPlayerOperationListener;
import com.pingan.zhiniao.media.znplayer.widget.MediaControll.AbstractMediaControllView;
import com.pingan.zhiniao.media.znplayer.widget.MediaControll.WhiteAudio2MediaControllView;
import com.pingan.zhiniao.media.znplayer.widget.MediaControll.WhiteAudioMediaControllView;

import java.util.ArrayList;
import java.util.List;

import jp.pawasabeef.glide.transformations.BlurTransformation;

/**
 * 课程头部视频，音频
 */
public class PaCourseInfoHead extends Controller<CourseItem> {
    /** 视频 */
    public static final int TYPE_VIDEO = 0;
    /** 音频 */
    public static final int TYPE_AUDIO = 1;
    /**
     * Compared for exact equality with ClassItem.getType() when collecting follow-on audio items,
     * so only items whose type is exactly this string join an audio playlist.
     */
    public static final String STRING_TYPE_AUDIO = "audio";
    /**
     * Milliseconds, used by the fast-forward (101) and rewind (102) buttons. Fast-forward only
     * seeks when at least this much time remains. For example, with a duration of 600000 and a
     * position of 590000 only 10000 remains, so the catalog moves to the next item instead.
     */
    private static final int SEEK_TIME = 15000; // 调整播放播放时间15秒，与播放器内相同，注意播放器内

    /**
     * Cover images: the book variants are shown when the course has a book, and the course
     * variants otherwise. The audio variants sit inside the audio area. setCourseImage decides
     * which pair is visible and loads both of them.
     */
    private RoundedImageView flar_image_book;
    private RoundedImageView flar_image_audio_book;
    private RoundedImageView flar_course_image;
    private RoundedImageView flar_course_image_audio;

    /**
     * Overlays that setCourseImage makes visible only for book courses in the new style, and hides
     * for non-book courses.
     */
    private View flar_book_new_bg;
    private View flar_audio_book_new_bg;
    /**
     * Background images behind the covers. Only the book backgrounds get a blurred copy of the
     * cover, and only in the new style.
     */
    private ImageView imCourseBg;
    private ImageView imBookBg;
    private ImageView imAudioBookBg;
    private ImageView imAudioCourseBg;

    // 视频
    private FrameLayout mflVideo;
    // 音频
    private RelativeLayout mflAudio;
    // 音频播放器
    private RelativeLayout mMediaLayout;
    /**
     * Share icon. Its drawable depends on video, audio or new style, and setShareEnable hides it.
     */
    private ImageView imCourseShare;
    /**
     * Learning-info row, hidden by updateUI(false) and updateDefualtHeadUI. Its two buttons are
     * continue and relearn, and both end in doStartPlay.
     */
    private RelativeLayout rllearninfo;
    private TextView tvlearninfo;
    private TextView tvcontinuelearn;
    private TextView tvrelearn;
    /**
     * Holds the start button. For non-book courses that have a book, doUpdateHead pushes it down
     * 81dp.
     */
    private LinearLayout llhead;
    private ViewGroup flar_image;

    private ImageView mivStartPlay;
    public ImageView ivBack;

    /**
     * Root of the player part of the header. resetHeight moves it between the activity content
     * view (full screen) and this controller's own view.
     */
    private RelativeLayout mHeadMain;

    // 服务对象
    private ServiceConnection serviceConnection;

    // 音频播放控件
    private WhiteAudioMediaControllView mAudioControllView;
    private WhiteAudio2MediaControllView mAudio2ControllView;
    // 是否全屏播放
    public static boolean isPlayingLandVideo = false;
    /**
     * Declared but never assigned in this class.
     */
    private LinearLayout mLlAdsLayout;

    /**
     * Needed as a BaseActivity for the word-draft push, and as something that unwraps to an
     * Activity for resetHeight.
     */
    private Context mContext;
    /**
     * Set in updateHead. updateUI, showManuscript and setCourseImage read it without a null check,
     * so they must not run before the first updateView.
     */
    public CourseItem mCourseItem;

    /**
     * Becomes true on the first doUpdateHead pass that reaches the first-run branch. Until then
     * the player's onResume skips the supervision check.
     */
    private boolean mHasAudioInit;

    /**
     * The binder from AudioService, cast to IAudioPlayer. It stays null until onServiceConnected,
     * so every use is guarded.
     */
    public IAudioPlayer audioPlayer;
    private CourseCatalogFragment courseCatalogFragment;
    /**
     * Last type passed to updateUI. resumeCurCourse and pauseCurCourse act only while it is
     * TYPE_AUDIO.
     */
    private int mType = TYPE_AUDIO;
    private int iCurCourseware;

    /**
     * Static, so it is shared by all instances. playLandVideo replaces it, and release clears it.
     */
    public static VideoBiliFragment curvideoBiliFragment;

    /**
     * Static. updateHead replaces it on every update, and the static play methods hand the latest
     * one to the audio widget manager and the video fragment.
     */
    private static CourseEventHelper mEventHelper;

    /**
     * Makes the autoplay and restore logic in doUpdateHead run only once per instance. Later
     * updates only rewire the control bar.
     */
    private boolean isFrist = true;
    /**
     * Registered on the media player by initCtrBar. Only error code -10000 is handled: the catalog
     * fragment hides its waiting state and shows the network-timeout tip. Every other code is
     * ignored.
     */
    private OnErrorListener onErrorListener = new OnErrorListener() {

        @Override
        public void onError(String tip, int code) {
            if (code == -10000) {
                if (courseCatalogFragment != null) {
                    String errorMessage = StringUtils.getString(R.string.course_tips_net_timeout);
                    courseCatalogFragment.hideWaitingAndToast(errorMessage);
                }
            }
        }

    };

    /**
     * Receives state changes from the media player and mirrors them into the catalog toolbar state
     * and the audio service. initCtrBar registers it, and unbindPlayer, destoryMp, tryDestoryMp
     * and release remove it again.
     */
    private OnMediaPlayerOperationListener mediaPlayerOperationListener = new OnMediaPlayerOperationListener() {
        @Override
        public void onResume() {
            if (null != courseCatalogFragment) {
                courseCatalogFragment.setToolbarState(true);
            }
            // 云播放，假播放同样需要更新界面
            if (null != audioPlayer) {
                audioPlayer.doResume(false);
            }
            // 为监督做功能
            if (mHasAudioInit && null != courseCatalogFragment && null != audioPlayer
                    && null != audioPlayer.getCurrentAudioInfo()) {
                String curCourseWareId = audioPlayer.getCurrentAudioInfo().getCourseWareId();
                if (courseCatalogFragment.interceptSupervise(curCourseWareId)) {
                    audioPlayer.doPause(true);

                    // 恢复音频暂停播放按钮
                    audioPlayer.hideFloatView();
                }

                CheckPermission.checkOverlayPermission(context);
            }
        }

        @Override
        public void onPause() {
            if (null != courseCatalogFragment) {
                courseCatalogFragment.setToolbarState(false);
            }
            // 云播放，假播放同样需要更新界面
            if (null != audioPlayer) {
                audioPlayer.doPause(false);
            }
        }

        @Override
        public void onStop() {
            if (null != courseCatalogFragment) {
                courseCatalogFragment.setToolbarState(false);
            }
            // 云播放，假播放同样需要更新界面
            if (null != audioPlayer) {
                audioPlayer.doPause(false);
            }
        }

        @Override
        public void onStart() {
            // Same as onResume, but without the supervision check and without the permission
            // check.
            ZNLog.e("CourseCatalogFragment", "OnMediaPlayerOperationListener: start__mHasAudioInit:"
                    + mHasAudioInit);
            if (null != courseCatalogFragment) {
                courseCatalogFragment.setToolbarState(true);
            }
            // 云播放，假播放同样需要更新界面
            if (null != audioPlayer) {
                audioPlayer.doResume(false);
            }
        }
    };

    /**
     * Set on the active control bar in findViewById. showControll, changeScreen, stop, pause and
     * the seek callbacks do nothing here.
     */
    private OnMediaControllOperationListener mediaOperationListener = new OnMediaControllOperationListener() {
        @Override
        public void showControll(boolean isShow) {

        }

        @Override
        public void changeScreen() {

        }

        @Override
        public void back() {
            // The navigation is guarded by the catalog fragment, but the analytics reads the
            // static PaCourseInfoFragment.courseItem, which must be non-null at this point.
            if (null != courseCatalogFragment) {
                courseCatalogFragment.backPlayer();

                EventHelp.create(R.string.courseDetail, R.string.courseDetail_click_media_back)
                        .put(context.getString(R.string.key_course_id), PaCourseInfoFragment.courseItem.getCourseId())
                        .put(context.getString(R.string.key_course_title), PaCourseInfoFragment.courseItem.getCourseName())
                        .put(context.getString(R.string.key_page_from), getFrom())
                        .put("type", "\u97f3\u9891").send(getFrom());
            }
        }

        @Override
        public void next() {
            if (null != courseCatalogFragment) {
                courseCatalogFragment.nextPlayer();

                EventHelp.create(R.string.courseDetail, R.string.courseDetail_click_media_next)
                        .put(context.getString(R.string.key_course_id), PaCourseInfoFragment.courseItem.getCourseId())
                        .put(context.getString(R.string.key_course_title), PaCourseInfoFragment.courseItem.getCourseName())
                        .put(context.getString(R.string.key_page_from), getFrom())
                        .put("type", "\u97f3\u9891").send(getFrom());
            }
        }

        @Override
        public void start() {
            ZNLog.e("CourseCatalogFragment", "OnMediaControllOperationListener: start");
            // The play button on the bar only switches the catalog pager to page 1. Playback
            // itself is driven elsewhere.
            if (null != courseCatalogFragment) {
                courseCatalogFragment.selectPager(1);
            }
        }

        @Override
        public void stop() {

        }

        @Override
        public void pause() {

        }

        @Override
        public void endSeek() {

        }

        @Override
        public void startSeek() {

        }

        @Override
        public void speed(float speed) {
            // The speed is saved in CourseDetailHelper first, so that initCtrBar and doUpdateHead
            // can reapply it later when it is non-zero. Nothing happens while the player is
            // unbound.
            if (audioPlayer != null) {
                CourseDetailHelper.setAudioSpeed(speed);
                audioPlayer.setSpeed(speed);
            }
        }

        @Override
        public void specialBtn(int id) {
            // Button 0 opens the word draft of the current courseware. getCurClassPos must be a
            // valid index into the courseware list, and the method returns without any action when
            // the item has no draft.
            if (id == 0) {
                ClassItem classItem = mCourseItem.getCourseWareList().get(mCourseItem.getCurClassPos());
                boolean isOpenWorkThis = classItem.isHasWordDraft();
                if (!isOpenWorkThis) {
                    return;
                }

                WebViewParam webViewParam = new WebViewParam();
                webViewParam.setType(WebViewType.WORDDRAFT);// 跳转类型
                webViewParam.setTitle(classItem.getFileName());// 标题
                webViewParam.setId(classItem.getCoursewareId());
                // The draft page URL is built from the courseware id and the current login sid.
                // The item's course id travels in the desc field.
                webViewParam.setUrl(ZNNet.getWordDraftUrl(classItem.getCoursewareId(),
                        LoginBusiness.getInstance().getSid()));
                webViewParam.setBackType(WebViewBackType.HOME);

                webViewParam.setDesc(classItem.getCourseId());
                // mContext is cast to BaseActivity here, so the header must be created with such
                // an activity for this button to work.
                ZNFragment fragment = ZNFragment.newInstance(webViewParam);
                ((BaseActivity) mContext).PushFragmentToDetails(fragment);
                
                // The analytics event depends on the course: the book word-click event when a book
                // exists, otherwise the audio show event. Both carry the courseware id and file
                // name.
                if (mCourseItem.isExistBook()) {
                    EventHelp.create(R.string.courseDetail, R.string.book_onclick_word)
                            .put(mContext.getString(R.string.key_ebook_id), classItem.getCoursewareId())
                            .put(mContext.getString(R.string.key_ebook_name), classItem.getFileName()).send(
                                    mContext.getString(R.string.courseDetail));
                } else {
                    EventHelp.create(R.string.courseDetail, R.string.courseDetail_audio_show)
                    .put(mContext.getString(R.string.key_course_id), classItem.getCoursewareId())
                    .put(mContext.getString(R.string.key_course_title), classItem.getFileName())
                    .send(mContext.getString(R.string.courseDetail));
                }
                
            } else if (id == 101) {

                // Fast-forward. seek takes a signed offset: +SEEK_TIME here, -SEEK_TIME in the
                // rewind branch.
                if (null != audioPlayer) {
                    // 快进
                    long dur = audioPlayer.getZNMediaPlayer().getDuration();
                    long cur = audioPlayer.getZNMediaPlayer().getCurrentPosition();
                    // Compares the remaining time with SEEK_TIME. With 30000 left it seeks ahead;
                    // with 14999 left it asks the catalog for the next item.
                    if (dur - cur >= SEEK_TIME) {
                        audioPlayer.getZNMediaPlayer().seek(SEEK_TIME);
                    } else {
                        if (null != courseCatalogFragment) {
                            courseCatalogFragment.nextPlayer();
                        }
                    }
                    EventHelp.create(R.string.courseDetail, R.string.courseDetail_click_media_next15)
                            .put(context.getString(R.string.key_course_id), PaCourseInfoFragment.courseItem.getCourseId())
                            .put(context.getString(R.string.key_course_title), PaCourseInfoFragment.courseItem.getCourseName())
                            .put(context.getString(R.string.key_page_from), getFrom())
                            .put("type", "\u97f3\u9891").send(getFrom());
                }

            } else if (id == 102) {

                // Rewind by SEEK_TIME, then report the event. The start-of-track check is left to
                // the player.
                if (null != audioPlayer) {
                    audioPlayer.getZNMediaPlayer().seek(-SEEK_TIME);

                    EventHelp.create(R.string.courseDetail, R.string.courseDetail_click_media_back15)
                            .put(context.getString(R.string.key_course_id), PaCourseInfoFragment.courseItem.getCourseId())
                            .put(context.getString(R.string.key_course_title), PaCourseInfoFragment.courseItem.getCourseName())
                            .put(context.getString(R.string.key_page_from), getFrom())
                            .put("type", "\u97f3\u9891").send(getFrom());
                }

            } else if (id == 1) { // 分享
                // Button 1 shares through the catalog fragment, the same as the header share icon.
                if (null != courseCatalogFragment) {
                    courseCatalogFragment.share();
                }
            }
        }
    };

    /**
     * The super call inflates the header layout. The catalog fragment is stored and used without
     * null checks in most methods, so it must stay valid until release clears it.
     */
    public PaCourseInfoHead(Context context, CourseCatalogFragment courseCatalogFragment) {
        super(context, R.layout.pacourseinfo_head);
        mContext = context;
        this.courseCatalogFragment = courseCatalogFragment;
    }

    /**
     * Measures the root with two UNSPECIFIED specs and returns the natural height, not limited by
     * any parent. Each call runs a fresh measure pass.
     */
    public int getHeight() {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        getView().measure(w, h);
        return getView().getMeasuredHeight();
    }

    /**
     * 设置控制栏大小
     * 
     * @param isFullScreen
     *            true 全屏 false 非全屏
     */
    public void resetHeight(boolean isFullScreen) {
        // Entering full screen sets the window's full-screen flag, moves mHeadMain into the
        // activity's content view at MATCH_PARENT, and stretches the video frame to fill it.
        if (isFullScreen) {
            // 隐藏顶部状态栏，解决做题时上方多屏幕会顶住问题
            Activity activity = scanForActivity(mContext);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (mHeadMain != null) {
                ViewGroup contentView = (ViewGroup) scanForActivity(mContext).findViewById(android.R.id.content);
                contentView.setBackgroundResource(R.color.black); // 防止接听电话时候显示二级界面
                // A view can have only one parent, and adding it to a second one throws, so it is
                // detached from its current parent first.
                ViewGroup parentTemp = (ViewGroup) mHeadMain.getParent();
                if (parentTemp != null) {
                    parentTemp.removeView(mHeadMain);
                }
                // The content view's own params are set to MATCH_PARENT in both directions, and
                // the same params object is then applied to mHeadMain.
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                contentView.setLayoutParams(layoutParams);
                mHeadMain.setLayoutParams(layoutParams);
                contentView.addView(mHeadMain);

                mflVideo.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                mflVideo.requestLayout();
            }
        } else {
            // Leaving full screen clears the flag first. It returns early when there is no head
            // view, the content view is empty or there is no video frame.
            Activity activity = scanForActivity(mContext);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (mHeadMain == null) {
                return;
            }
            // 下面的 条件为 了解决 推送通知过来的小窗临时处理方案
            ViewGroup contentView = (ViewGroup) scanForActivity(mContext).findViewById(android.R.id.content);
            if (contentView.getChildCount() <= 0 || mflVideo == null) {
                return;
            }
            // mHeadMain is moved back only if it currently has a parent. It goes into this
            // controller's root with full width and wrap height, and the video frame goes back to
            // 200dp.
            ViewGroup parentTemp = (ViewGroup) mHeadMain.getParent();
            if (parentTemp != null) {
                parentTemp.removeView(mHeadMain);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((ViewGroup) getView()).addView(mHeadMain, layoutParams);

                mflVideo.getLayoutParams().height = SizeUtils.dp2pix(mContext, 200.0F);
                mflVideo.requestLayout();
            }
        }
    }

    /**
     * Follows the ContextWrapper chain through getBaseContext until it reaches an Activity. It
     * returns null when the chain ends without one, or when the context is null.
     */
    private static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

    /**
     * In the new style the back icon set in findViewById is kept, so these per-mode icon changes
     * are skipped.
     */
    private void setBackIco(int res) {
        if (!courseCatalogFragment.showNewStyle()) {
            ivBack.setImageDrawable(mContext.getResources().getDrawable(res));
        }
    }

    /**
     * 设置播放器显示隐藏
     * 
     * @param isShow
     * @param nType
     *            0 为视频 1 为音频
     */
    public void updateUI(boolean isShow, int nType) {
        // The type is recorded even when hiding, so later resume and pause calls see the last
        // requested mode.
        mType = nType;
        if (isShow) {
            // Audio mode shows the audio area, refreshes the word-draft buttons, shows the
            // course's small image as the cover and lets the content scroll.
            if (TYPE_AUDIO == nType) {
                mflAudio.setVisibility(View.VISIBLE);
                // 显示可写稿按钮
                showManuscript();
                mflVideo.setVisibility(View.GONE);

                setCourseImage(mCourseItem.getS_imageUrl());
                courseCatalogFragment.setContentScroll();

                imCourseShare.setImageDrawable(mContext.getResources().getDrawable(R.drawable.course_detail_share));
                setBackIco(R.drawable.img_mine_point_back);

            } else if (nType == TYPE_VIDEO) {
                mflVideo.setVisibility(View.VISIBLE);
                mflAudio.setVisibility(View.GONE);

                courseCatalogFragment.setContentNoScroll();

                imCourseShare.setImageDrawable(mContext.getResources().getDrawable(R.drawable.course_share_video));
                setBackIco(R.drawable.course_detail_white_back);
            } else {
                imCourseShare.setImageDrawable(mContext.getResources().getDrawable(R.drawable.course_detail_share));
                setBackIco(R.drawable.img_mine_point_back);
                courseCatalogFragment.setContentNoScroll();
            }
            // 整体恢复后只有视频与音频界面显示出来
            flar_image.setVisibility(View.GONE);
            if (null != mCourseItem) {
                setShareEnable("1".equals(mCourseItem.getIsShare()));
            }
        } else {
            // Hiding the player turns the header back into the cover view: no learn row, no video
            // or audio area, and the cover and head row visible.
            rllearninfo.setVisibility(View.GONE);
            mflVideo.setVisibility(View.GONE);
            mflAudio.setVisibility(View.GONE);

            flar_course_image.setVisibility(View.VISIBLE);
            flar_image.setVisibility(View.VISIBLE);
            llhead.setVisibility(View.VISIBLE);
            imCourseShare.setImageDrawable(mContext.getResources().getDrawable(R.drawable.course_detail_share));
            setBackIco(R.drawable.img_mine_point_back);

            courseCatalogFragment.setContentNoScroll();
        }
        // The new style overrides the share icon chosen above, in every branch.
        if (courseCatalogFragment.showNewStyle()) {
            imCourseShare.setImageDrawable(mContext.getResources().getDrawable(R.drawable.course_share_video));
        }

        // The toolbar reflects the real playing state whenever a player is bound.
        if (null != audioPlayer) {
            courseCatalogFragment.setToolbarState(audioPlayer.isPlaying());
        }

    }

    /**
     * 恢复默认的初始ui状态
     */
    public void updateDefualtHeadUI() {
        // Same layout as updateUI(false), except that the share icon is untouched and the toolbar
        // is forced to the not-playing state.
        rllearninfo.setVisibility(View.GONE);
        mflVideo.setVisibility(View.GONE);
        mflAudio.setVisibility(View.GONE);
        flar_course_image.setVisibility(View.VISIBLE);
        flar_image.setVisibility(View.VISIBLE);
        llhead.setVisibility(View.VISIBLE);

        setBackIco(R.drawable.img_mine_point_back);

        courseCatalogFragment.setContentNoScroll();
        courseCatalogFragment.setToolbarState(false);
    }

    /**
     * 获取连播的列表。如果只是音频，传递视频为空即可。但是只传递视频则，音频列表会为空。 获取当前课程的连播列表(不包含当前)
     * 
     * @param currClassWareId
     * @param nType
     * @return
     */
    public static List<ClassItem> getContinuousList(String currClassWareId, int nType) {
        // Finds the item whose courseware id matches in the static course's list and returns the
        // items that follow it (excluding it) and can play on after it. The result is empty when
        // no course is loaded, the list is null or no id matches. When ids repeat, the last match
        // wins, because the loop does not break.
        final List<ClassItem> list = new ArrayList<ClassItem>();

        if (PaCourseInfoFragment.courseItem == null) {
            return list;
        }

        List<ClassItem> totalList = PaCourseInfoFragment.courseItem.getCourseWareList();

        if (totalList == null) {
            return list;
        }

        ClassItem currClassItem = null;
        // 获取全部的列表
        for (int i = 0; i < totalList.size(); i++) {
            if (totalList.get(i).getCoursewareId().equals(currClassWareId)) {
                currClassItem = totalList.get(i);
            }
        }

        if (currClassItem != null) {
            list.addAll(getContinuousList(PaCourseInfoFragment.courseItem, currClassItem, nType));
        }
        return list;
    }

    /**
     * 设置分享
     */
    public void setShareEnable(boolean isEnable) {
        if (mflAudio.getVisibility() == View.VISIBLE) {
            courseCatalogFragment.showNewStyle();
        }
        imCourseShare.setVisibility(View.GONE);
        if (null != mAudio2ControllView) {
            mAudio2ControllView.setShareEnable(false);
        }
    }

    /**
     * 获取当前课程下的所有连播的内容
     * 
     * @param courseItem
     * @param curClassItem
     * @param nType
     * @return
     */
    private static List<ClassItem> getContinuousList(CourseItem courseItem, ClassItem curClassItem, int nType) {
        // Finds the first index whose courseware id matches curClassItem and walks forward from
        // there. If nothing matches, iIndex stays -1 and the walk starts at index 0.
        List<ClassItem> listCurCourse = courseItem.getCourseWareList();
        // 取得当前点击条目的类型，判断连播的类型是否相同
        // 横竖屏播放
        String strDirection = curClassItem.getOrientation();
        List<ClassItem> listCurCourseClick = new ArrayList<ClassItem>();
        int iIndex = -1;
        int nIndex = -1;
        // 获得当前条目的索引
        for (int i = 0; i < listCurCourse.size(); i++) {
            ClassItem classItem = listCurCourse.get(i);
            if (classItem.getCoursewareId().equals(curClassItem.getCoursewareId())) {
                iIndex = i;
                break;
            }
        }

        // 从当前条目到起都是：1、都是当前播放的视频或音频类型 2、视频屏幕方向相同 3、满足未购买或者免费体验的规则
        for (int i = iIndex + 1; i < listCurCourse.size(); i++) {
            String strType = listCurCourse.get(i).getType();
            String strPlayDirection = "";// 视频横竖屏
            // In a store course whose state is not "5" and that has not been bought, items without
            // free trial are skipped with continue rather than break. The run goes on past such
            // locked items.
            if (PaCourseInfoFragment.courseItem != null && PaCourseInfoFragment.courseItem.isStoreCourse()
                    && !"5".equals(PaCourseInfoFragment.courseItem.getState())
                    && !PaCourseInfoFragment.courseItem.isBought()
                    && !"1".equals(listCurCourse.get(i).getIsFreeExp())) {
                continue;
            }
            // 音视频不支持连播
            if (nType == TYPE_VIDEO) {
                if (CourseDetailHelper.isVideoCourse(strType)) {
                    strPlayDirection = listCurCourse.get(i).getOrientation();
                    if (strDirection.equals(strPlayDirection)) {
                        // Records the first accepted video index. After the loop the course's
                        // current position is moved to it, which changes shared course state as a
                        // side effect.
                        if (nIndex == -1) {
                            nIndex = i;
                        }
                        listCurCourseClick.add(listCurCourse.get(i));
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } else if (TYPE_AUDIO == nType) {
                // Audio play-on stops at the first item whose type is not exactly "audio". For any
                // other nType the loop adds nothing.
                if (strType.equals(STRING_TYPE_AUDIO)) {
                    listCurCourseClick.add(listCurCourse.get(i));
                } else {
                    break;
                }
            }
        }

        // 看当前索引有没有变化，有变化则切换到相应的索引中去
        if (nIndex != -1 && nType == TYPE_VIDEO) {
            // Only video runs move the current position. Audio runs leave it unchanged.
            courseItem.setCurClassPos(nIndex);
        }

        return listCurCourseClick;
    }

    /**
     * 播放音频
     * 
     * @param classItem
     * @param activity
     * @param controller
     * @param isPlayNew
     * @param canSpeed
     */
    public static void playAudio(ClassItem classItem, BaseActivity activity, PaCourseInfoHead controller,
            boolean isPlayNew, boolean canSpeed) {
        // Builds the head item of an audio playlist. A download state of 3 plays the local file,
        // otherwise the class URL. Seekability is stored as 1 or 0, and the title and store flag
        // come from the static course, which must be loaded.
        CoursewareItem coursewareItem = CourseDataUtil.coverCourseFrom(classItem);
        String strUrl = "";
        // 3: 已下载
        if (coursewareItem.getDownloadState() == 3) {
            strUrl = coursewareItem.getLocalFilePath();
        } else {
            strUrl = coursewareItem.getClassUrl();
        }

        AudioInfo info = new AudioInfo();
        if (classItem.isCanSeek()) {
            info.setCanSeek(1);
        } else {
            info.setCanSeek(0);
        }

        info.setCanSpeed(canSpeed);
        info.setPlayNew(isPlayNew);
        info.setCourseTitle(PaCourseInfoFragment.courseItem.getCourseName());
        info.setStrUrl(strUrl);
        info.setCourseWareId(classItem.getCoursewareId());
        info.setCourseId(classItem.getCourseId());
        info.setCourseWareTitle(classItem.getFileName());
        info.setImageUrl(classItem.getImg());
        info.setStoreCourse(PaCourseInfoFragment.courseItem.isStoreCourse());
        playAudio(info, activity, controller);
    }

    /**
     * 音频播放
     * 
     * @param audioInfo
     * @param context
     * @param controller
     */
    public static void playAudio(final AudioInfo audioInfo, BaseActivity context, PaCourseInfoHead controller) {
        // The playlist starts with the given item, followed by the audio items from
        // getContinuousList. Example: current at index 1, indexes 2 and 3 audio, index 4 video,
        // giving [1, 2, 3].
        Intent intent = new Intent();
        intent.setClass(context, AudioService.class);
        ArrayList<AudioInfo> playlist = new ArrayList<>();
        List<ClassItem> allClassItem = getContinuousList(audioInfo.getCourseWareId(), TYPE_AUDIO);
        playlist.add(audioInfo);
        for (int i = 0; i < allClassItem.size(); i++) {
            ClassItem classItem = allClassItem.get(i);
            AudioInfo info = new AudioInfo();
            if (classItem.isCanSeek()) {
                info.setCanSeek(1);
            } else {
                info.setCanSeek(0);
            }
            // Follow-on items take the speed setting from the head item but use getPlayUrl rather
            // than a local path, and their play-new flag is not set.
            info.setCanSpeed(audioInfo.isCanSpeed());
            info.setCourseTitle(PaCourseInfoFragment.courseItem.getCourseName());
            info.setStrUrl(classItem.getPlayUrl());
            info.setCourseWareId(classItem.getCoursewareId());
            info.setCourseId(classItem.getCourseId());
            info.setCourseWareTitle(classItem.getFileName());
            info.setImageUrl(classItem.getImg());
            info.setStoreCourse(PaCourseInfoFragment.courseItem.isStoreCourse());
            playlist.add(info);
        }

        intent.putParcelableArrayListExtra("znplaylist", playlist);
        intent.setAction("com.wyl.music.PLAY_ACTION");
        // The playlist and action go to AudioService with startService. Binding is done separately
        // in bindService.
        context.startService(intent);

        // The controller may be null. initCtrBar also returns without action when the player
        // binder has not arrived yet.
        if (null != controller) {
            controller.initCtrBar();
        }

        if (null != PaCourseInfoFragment.courseItem) {
            AudioWidgetManager.getInstance().setCourseEventHelper(mEventHelper);
        }

        // Supervision starts only for a supervised course and a new play, never when an existing
        // session is resumed.
        if (null != PaCourseInfoFragment.courseItem && PaCourseInfoFragment.courseItem.isSuperVise()
                && audioInfo.isPlayNew()) {
            ZNLog.e("CourseCatalogFragment :", "playAudio");
            SuperviseHelper.startSupervise(context, audioInfo.getCourseId(), audioInfo.getCourseWareId());
        }
    }

    /** 播放横屏视频 */
    public static void playLandVideo(ClassItem classItem, BaseActivity activity, boolean isMiniScreen, boolean canSpeed) {
        // Shortcut that always treats the video as a new play.
        playLandVideo(classItem, activity, isMiniScreen, true, canSpeed);
    }

    /**
     * 播放横屏视频
     * 
     * @param classItem
     * @param activity
     * @param isMiniScreen
     *            是否显示全屏按钮
     * @param isPlayNew
     * @param canSpeed
     */
    public static void playLandVideo(ClassItem classItem, BaseActivity activity, boolean isMiniScreen,
            boolean isPlayNew, boolean canSpeed) {
        // The courseware is published to CMGlobalLogic's shared play and rating data before the
        // video fragment is created.
        CoursewareItem coursewareItem = CourseDataUtil.coverCourseFrom(classItem);

        CMGlobalLogic.getInstance().mPlayUIData.item = coursewareItem;
        CMGlobalLogic.getInstance().mWmlUIData.bool = coursewareItem.isRated();

        // 取得地址
        String strUrl;
        String strName = coursewareItem.getTitle();

        // 3: 已下载
        if (coursewareItem.getDownloadState() == 3) {
            strUrl = coursewareItem.getLocalFilePath();
        } else {
            strUrl = coursewareItem.getClassUrl();
        }

        // Always a landscape, catalog-sourced play. Seekability comes from the converted
        // courseware, while supervision and ids come from the class item.
        VideoParam param = new VideoParam();

        param.setUrl(strUrl);
        param.setLand(true);
        param.setTitle(strName);
        param.setFrom(ZNApplication.getZNContext().getString(R.string.courseDetail_play2));
        param.setCanSpeed(canSpeed);
        param.setCanSeek(coursewareItem.isCanSeek());
        param.setMiniScreen(isMiniScreen);
        param.setFromCatalog(true);
        param.setclassid(classItem.getCoursewareId());
        param.setPlayNew(isPlayNew);
        param.setSupervise(classItem.isSupervise());
        param.setCourseId(classItem.getCourseId());
        // The static flag and the fragment reference are set before the transaction. The
        // transaction puts the fragment into R.id.videoarea, so the activity's layout must contain
        // that container.
        isPlayingLandVideo = true;
        curvideoBiliFragment = VideoBiliFragment.newInstance(param);

        // commitAllowingStateLoss avoids the exception that a plain commit throws after the
        // activity has saved its state. The transaction itself runs later.
        activity.getSupportFragmentManager().beginTransaction().replace(com.pingan.module.course_detail.R.id.videoarea, curvideoBiliFragment)
                .commitAllowingStateLoss();

        // The event helper and speed margin are set on the instance right after the commit. The
        // margin is 48dp from the left and 0 from the top.
        curvideoBiliFragment.setEventHelper(mEventHelper);

        curvideoBiliFragment.setSpeedMargin(SizeUtils.dp2pix(activity, 48.0F), 0);
    }

    // 获取播放控制栏
    private AbstractMediaControllView getAudioMediaControllView() {
        // Both bars exist in the layout. The style decides which one is active, and findViewById
        // shows only the second bar in the new style.
        if (courseCatalogFragment.showNewStyle()) {
            return mAudio2ControllView;
        } else {
            return mAudioControllView;
        }
    }

    /** 初始化播放控制条 */
    public void initCtrBar() {
        // Needs both the active bar and the bound player. It is called from onServiceConnected,
        // after playAudio, and on later doUpdateHead passes, so calling it more than once just
        // repeats the wiring.
        if (getAudioMediaControllView() == null || audioPlayer == null) {
            return;
        }
        
        // The wiring goes both ways: the bar gets the player for its commands, and the player gets
        // the bar for its display and callbacks.
        getAudioMediaControllView().setMediaPlayer(audioPlayer.getZNMediaPlayer());
        // 音频播放器点击每个按钮的回调
        audioPlayer.getZNMediaPlayer().setMediaControllView(getAudioMediaControllView());
        // 设置视频是否可以进行二倍速播放
        audioPlayer.getZNMediaPlayer().setCanSpeed(PaCourseInfoFragment.courseItem.isOpenDouble());
        if (CourseDetailHelper.getAudioSpeed() != 0) {
            audioPlayer.getZNMediaPlayer().setSpeed(CourseDetailHelper.getAudioSpeed());
        }
        // 音频播放器的回调
        audioPlayer.getZNMediaPlayer().setMediaPlayerOperationListener(mediaPlayerOperationListener);
        audioPlayer.getZNMediaPlayer().setOnErrorListener(onErrorListener);
    }

    private void bindService() {

        // The binder returned by AudioService is cast directly to IAudioPlayer. Disconnection
        // leaves the old reference in audioPlayer.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                audioPlayer = (IAudioPlayer) iBinder;
                initCtrBar();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };

        Intent intent = new Intent(context, AudioService.class);

        // BIND_AUTO_CREATE creates the service if it is not running. The connection is kept so
        // that release can unbind it.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void showManuscript() {
        // Reads the current courseware. The word-draft button state is applied only when both bars
        // exist.
        ClassItem classItem = mCourseItem.getCourseWareList().get(mCourseItem.getCurClassPos());
        // 显示可写稿按钮
        if (mAudio2ControllView != null && mAudioControllView != null) {
            mAudioControllView.setWordBtnEnable(classItem.isHasWordDraft());
            mAudio2ControllView.setWordBtnEnable(classItem.isHasWordDraft());
        }
    }

    @Override
    public void findViewById() {
        // Must run before any method that touches views. It ends by wiring the bar listener and
        // binding the service, so the player can arrive only after the views exist.
        mHeadMain = (RelativeLayout) getView().findViewById(R.id.rl_head_main);

        flar_image = (ViewGroup) getView().findViewById(R.id.flar_image);
        flar_image_book = (RoundedImageView) getView().findViewById(R.id.flar_image_book);
        flar_image_audio_book = (RoundedImageView) getView().findViewById(R.id.flar_image_audio_book);
        flar_course_image = (RoundedImageView) getView().findViewById(R.id.flar_course_image);
        flar_course_image_audio = (RoundedImageView) getView().findViewById(R.id.flar_course_image_audio);

        flar_book_new_bg = getView().findViewById(R.id.flar_book_style_bg);
        flar_audio_book_new_bg = getView().findViewById(R.id.flar_audio_book_style_bg);

        imCourseBg = (ImageView) getView().findViewById(R.id.flar_course_image_bg);
        imBookBg = (ImageView) getView().findViewById(R.id.flar_image_book_bg);
        imAudioCourseBg = (ImageView) getView().findViewById(R.id.flar_course_image_audio_bg);
        imAudioBookBg = (ImageView) getView().findViewById(R.id.flar_image_audio_book_bg);

        // 中间控制播放控件
        llhead = (LinearLayout) getView().findViewById(R.id.llhead);
        mflVideo = (FrameLayout) getView().findViewById(R.id.videoarea);

        mflAudio = (RelativeLayout) getView().findViewById(R.id.audioarea);

        mMediaLayout = (RelativeLayout) getView().findViewById(R.id.parent_audioarea);

        imCourseShare = (ImageView) getView().findViewById(R.id.im_course_share);

        mAudioControllView = (WhiteAudioMediaControllView) getView().findViewById(R.id.wav_audio_view);
        mAudio2ControllView = (WhiteAudio2MediaControllView) getView().findViewById(R.id.wav_audio_2_view);

        rllearninfo = (RelativeLayout) getView().findViewById(R.id.rllearninfo);
        tvlearninfo = (TextView) getView().findViewById(R.id.tvlearninfo);
        tvcontinuelearn = (TextView) getView().findViewById(R.id.tvcontinuelearn);
        tvrelearn = (TextView) getView().findViewById(R.id.tvrelearn);

        // The new style makes the audio area 258dp tall, hides the first bar and shows the second.
        if (courseCatalogFragment.showNewStyle()) {
            ViewGroup.LayoutParams params = mflAudio.getLayoutParams();
            params.height = SizeUtils.dp2pix(258);
            mflAudio.setLayoutParams(params);

            mAudioControllView.setVisibility(View.GONE);
            mAudio2ControllView.setVisibility(View.VISIBLE);

            imCourseShare.setImageDrawable(mContext.getResources().getDrawable(R.drawable.course_share_video));
        }

        // Continue starts the current item through the catalog's item click, then logs it together
        // with the position stored in CourseRecord.
        tvcontinuelearn.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View v) {
                doStartPlay();

                Context context = ZNApplication.getZNContext();
                ClassItem item = getCurClassItem();
                if (null != item) {
                    CourseRecord record = new CourseRecord();
                    EventHelp.create(R.string.courseDetail, R.string.courseDetail_continue_play)
                            .put(context.getString(R.string.key_course_id), PaCourseInfoFragment.courseItem.getCourseId())
                            .put(context.getString(R.string.key_course_title), PaCourseInfoFragment.courseItem.getCourseName())
                            .put(context.getString(R.string.key_course_ware_id),
                                    String.valueOf(item.getCoursewareId()))
                            .put(context.getString(R.string.key_course_ware_title), item.getFileName())
                            .put(context.getString(R.string.key_page_from), getFrom())
                            .put(context.getString(R.string.key_position),
                                    String.valueOf(record.getClassPos(item.getCourseId(), item.getCoursewareId())))
                            .send(getFrom());
                }

            }
        });
        tvrelearn.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View v) {
                // 第一次开始播放
                CourseRecord courseRecord = new CourseRecord();

                ClassItem classItem = mCourseItem.getCourseWareList().get(mCourseItem.getCurClassPos());
                courseRecord.setPlayPos(classItem, mCourseItem.isStoreCourse(), -1L);

                Context context = ZNApplication.getZNContext();
                if (null != classItem) {
                    EventHelp
                            .create(R.string.courseDetail, R.string.courseDetail_replay)
                            .put(context.getString(R.string.key_course_id), PaCourseInfoFragment.courseItem.getCourseId())
                            .put(context.getString(R.string.key_course_title), PaCourseInfoFragment.courseItem.getCourseName())
                            .put(context.getString(R.string.key_course_ware_id),
                                    String.valueOf(classItem.getCoursewareId()))
                            .put(context.getString(R.string.key_course_ware_title), classItem.getFileName())
                            .put(context.getString(R.string.key_page_from), getFrom()).send(getFrom());
                }

                doStartPlay();
            }
        });

        mivStartPlay = (ImageView) getView().findViewById(R.id.startplay);
        // Switches the catalog to page 1 and starts immediately through playPostionDataFromHead,
        // instead of the click path.
        mivStartPlay.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View v) {
                courseCatalogFragment.selectPager(1);
                doStartPlay(true);

                Context context = ZNApplication.getZNContext();
                ClassItem item = getCurClassItem();
                if (null != item) {
                    EventHelp
                            .create(R.string.courseDetail, R.string.courseDetail_click_play)
                            .put(context.getString(R.string.key_course_id), PaCourseInfoFragment.courseItem.getCourseId())
                            .put(context.getString(R.string.key_course_title), PaCourseInfoFragment.courseItem.getCourseName())
                            .put(context.getString(R.string.key_course_ware_id),
                                    String.valueOf(item.getCoursewareId()))
                            .put(context.getString(R.string.key_course_ware_title), item.getFileName())
                            .put(context.getString(R.string.key_page_from), getFrom())
                            .put(context.getString(R.string.key_screen_status),
                                    context.getString(CourseDetailHelper.isLand(item) ? R.string.value_full_screen
                                            : R.string.value_small_screen)).send(getFrom());
                }
            }
        });

        ivBack = (ImageView) getView().findViewById(R.id.ivback);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (null != courseCatalogFragment) {
                    courseCatalogFragment.back();
                }

            }
        });

        if (courseCatalogFragment.showNewStyle()) {
            ivBack.setImageDrawable(ivBack.getContext().getResources().getDrawable(R.drawable.img_mine_point_back_gray_bac));
            mivStartPlay.setImageDrawable(mivStartPlay.getContext().getResources().getDrawable(R.drawable.course_detail_playnew_2));
        }

        imCourseShare.setOnClickListener(new ViewClickClockListener() {
            @Override
            public void onClockClick(View view) {
                if (null != courseCatalogFragment) {
                    courseCatalogFragment.share();
                }
            }
        });

        // Only the bar that matches the style gets the operation listener. The other bar keeps
        // none.
        getAudioMediaControllView().setOnMediaOperationListener(mediaOperationListener);

        bindService();
    }

    /**
     * Returns null when no course is loaded or the current position is beyond the end of the list.
     */
    private ClassItem getCurClassItem() {
        if (null == mCourseItem) {
            return null;
        }

        ClassItem item = null;
        if (mCourseItem.getCourseWareList().size() > mCourseItem.getCurClassPos()) {
            item = mCourseItem.getCourseWareList().get(mCourseItem.getCurClassPos());
        }

        return item;
    }

    public void doStartPlay() {
        doStartPlay(false);
    }
    
    /**
     * Gated by the catalog fragment's canDoClick. The position passed on is the courseware index
     * plus 2; for example, index 0 becomes 2. immediate picks the direct-play call over the
     * item-click call.
     */
    private void doStartPlay(boolean immediate) {
        if (null == mCourseItem) {
            return;
        }

        if (!courseCatalogFragment.canDoClick(mCourseItem.getCurClassPos(), mCourseItem)) {
            return;
        }

        if (mCourseItem.getCourseWareList().size() > mCourseItem.getCurClassPos()) {
            if (immediate) {
                courseCatalogFragment.playPostionDataFromHead(mCourseItem.getCurClassPos() + 2);
            } else {
                courseCatalogFragment.doItemClick(mCourseItem.getCurClassPos() + 2);
            }
        }
    }

    @Override
    public void updateView(CourseItem item) {
        // Controller's update entry point. It runs the full head refresh for the new course.
        updateHead(item);
    }

    /** 解绑播放器MediaConrll */
    public void unbindPlayer() {
        // Detaches the bar and both listeners from the player, but keeps the service binding and
        // leaves playback running.
        if (audioPlayer != null) {
            audioPlayer.getZNMediaPlayer().unsetMediaControllView();
            audioPlayer.getZNMediaPlayer().setMediaPlayerOperationListener(null);
            audioPlayer.getZNMediaPlayer().setOnErrorListener(null);
        }
    }

    /** 回收资源 */
    public void destoryMp() {
        // Clears the bar's player and detaches the listeners first, then tells the service to
        // destroy its media player.
        if (getAudioMediaControllView() != null) {
            getAudioMediaControllView().setMediaPlayer(null);
        }
        if (audioPlayer != null) {
            audioPlayer.getZNMediaPlayer().unsetMediaControllView();
            audioPlayer.getZNMediaPlayer().setMediaPlayerOperationListener(null);
            audioPlayer.getZNMediaPlayer().setOnErrorListener(null);
            audioPlayer.doDestoryMp();
        }
    }

    /**
     * 尝试回收资源
     */
    public void tryDestoryMp() {
        // Destroys the media player only when it is fake-playing, or when it is paused and its
        // current audio belongs to the loaded course. Audio from another course that is still
        // playing or paused is left alone.
        if (audioPlayer != null) {
            if (audioPlayer.isFakePlay()
                    || (PaCourseInfoFragment.courseItem != null && audioPlayer.isPlaying() == false
                            && audioPlayer.getCurrentAudioInfo() != null && audioPlayer.getCurrentAudioInfo()
                            .getCourseId().equals(PaCourseInfoFragment.courseItem.getCourseId()))) {
                audioPlayer.getZNMediaPlayer().unsetMediaControllView();
                audioPlayer.getZNMediaPlayer().setMediaPlayerOperationListener(null);
                audioPlayer.getZNMediaPlayer().setOnErrorListener(null);
                audioPlayer.doDestoryMp();
            }
        }
    }

    public void doUpdateHead() {
        if (null == mCourseItem) {
            return;
        }

        // The share state is applied before the position checks, so it updates even when the
        // method returns early.
        setShareEnable("1".equals(mCourseItem.getIsShare()));

        iCurCourseware = mCourseItem.getCurClassPos();
        // Returns early for position -1 or a position beyond the list, before any image or
        // playback work.
        if (iCurCourseware == -1) {
            return;
        }
        if (mCourseItem.getCourseWareList().size() <= iCurCourseware) {
            return;
        }

        ClassItem classItem = mCourseItem.getCourseWareList().get(iCurCourseware);

        setCourseImage(classItem.getImg());

        if (isFrist) {
            isFrist = false;

            AudioInfo info = null;
            if (null != audioPlayer) {
                info = audioPlayer.getCurrentAudioInfo();
            }
            mHasAudioInit = true;
            // 音频服务在后台
            if (info != null && audioPlayer.isReadyToPlay() && classItem.getCourseId().equals(info.getCourseId())) {
                setCourseImage(classItem.getImg());
                updateUI(true, TYPE_AUDIO);
                getAudioMediaControllView().setCanSpeed(mCourseItem.isOpenDouble());
                // The fast-forward permission follows the player's stored seek flag, where 1 means
                // seekable.
                getAudioMediaControllView().setCanFF(audioPlayer.getCurrentAudioInfo().isCanSeek() == 1 ? true : false);
                if (CourseDetailHelper.getAudioSpeed() != 0) {
                    getAudioMediaControllView().setSpeed(CourseDetailHelper.getAudioSpeed());
                }

                getAudioMediaControllView().setCurPosition((int) audioPlayer.getCurPos(), false);

            } else {

                // Publishes the course name to the catalog fragment's static title, unless it is
                // empty.
                if (!TextUtils.isEmpty(mCourseItem.getCourseName())) {
                    CourseCatalogFragment.course_Title = mCourseItem.getCourseName();
                }

                // 自动播放第一个classItem.
                CourseRecord courseRecord = new CourseRecord();
                // A CourseRecord value other than -1 for the current item makes it replay that
                // item when no player is ready. Otherwise only a course whose first item is audio
                // starts automatically.
                long classPos = courseRecord.getClassPos(mCourseItem.getCourseId(), classItem.getCoursewareId());
                if (classPos != -1) {
                    int size = mCourseItem.getCourseWareList().size();
                    int iPos = mCourseItem.getCurClassPos();

                    if (size > mCourseItem.getCurClassPos()) {
                        if (audioPlayer == null || audioPlayer.isReadyToPlay() == false) {
                            
                            if (guestStoreCourse(iPos)) {
                                return;
                            }

                            // doItemClick returns false when it did not start the item. The header
                            // then falls back to the default cover view.
                            if (!courseCatalogFragment.doItemClick(iPos + 2, false)) {
                                updateDefualtHeadUI();
                            }
                        }
                    }

                } else {
                    List<ClassItem> items = mCourseItem.getCourseWareList();

                    // The first item decides: if it is audio and no player is ready, item 0 is
                    // clicked (position 2); if it is audio but a player is ready, or it is not
                    // audio, the default cover is shown.
                    if (items != null && items.get(0) != null && CourseDetailHelper.isAudioCourse(items.get(0).getType())) { // 是音频课程
                        if (audioPlayer == null || audioPlayer.isReadyToPlay() == false) {
                            
                            if (guestStoreCourse(0)) {
                                return;
                            }
                            
                            courseCatalogFragment.doItemClick(0 + 2, false);
                        } else {
                            updateDefualtHeadUI();
                        }
                    } else {
                        updateDefualtHeadUI();
                    }

                }
            }
        } else {
            // Later passes only reconnect the bar, because the binder or the bar may have changed
            // since the first pass.
            initCtrBar();
        }

        // For courses with a book, a book course hides the start button entirely, while other
        // courses get the book play icon and the head row is moved down 81dp. In both cases a tap
        // on the cover starts immediate play.
        if (mCourseItem.isExistBook()) {
            if (mCourseItem.isBookCourse()) {
                mivStartPlay.setVisibility(View.GONE);
            } else {
                mivStartPlay.setImageDrawable(mContext.getResources().getDrawable(R.drawable.book_play));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llhead.getLayoutParams();
                layoutParams.topMargin = SizeUtils.dp2pix(context, 81.0F);
                llhead.setLayoutParams(layoutParams);
            }
            flar_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickLock.target(v);
                    courseCatalogFragment.selectPager(1);
                    doStartPlay(true);
                }
            });
        }
    }

    private void updateHead(CourseItem item) {
        mCourseItem = item;
        // A new event helper is created for each course update and replaces the static one before
        // doUpdateHead runs, so the play methods pick up the latest course data.
        mEventHelper = new CourseEventHelper(R.string.courseDetail, getFrom(), mCourseItem);
        doUpdateHead();
    }
    
    /**
     * Only images inside a RelativeLayout are changed. They become 200dp tall and full width, with
     * no top margin, and a RoundedImageView also loses its corner radius.
     */
    private void makeImageMax(ImageView im) {
        if (im == null) {
            return;
        }
        if (!(im.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)im.getLayoutParams();
        param.height = SizeUtils.dp2pix(200);
        param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        param.topMargin = 0;
        im.setLayoutParams(param);
        
        if (im instanceof RoundedImageView) {
            ((RoundedImageView)im).setCornerRadius(0.0F, 0.0F, 0.0F, 0.0F);
        }
    }

    private void setCourseImage(String strImageUrl) {
        // The new style enlarges the book backgrounds and both course covers before anything is
        // loaded.
        if (courseCatalogFragment.showNewStyle()) {
            makeImageMax(imBookBg);
            makeImageMax(imAudioBookBg);
            makeImageMax(flar_course_image);
            makeImageMax(flar_course_image_audio);
        }
        // With a book, the book covers and backgrounds are shown, the course covers hidden, and
        // both book covers load the URL with the book placeholder on error.
        if (mCourseItem.isExistBook()) { // 已安装书
            flar_image_book.setVisibility(View.VISIBLE);
            flar_image_audio_book.setVisibility(View.VISIBLE);

            flar_course_image.setVisibility(View.GONE);
            flar_course_image_audio.setVisibility(View.GONE);

            imBookBg.setVisibility(View.VISIBLE);
            imAudioBookBg.setVisibility(View.VISIBLE);

            imCourseBg.setVisibility(View.GONE);
            imAudioCourseBg.setVisibility(View.GONE);

            Glide.with(mContext)
            .load(strImageUrl)
            .error(R.drawable.course_def_book)
            .into(flar_image_book);
            Glide.with(mContext)
            .load(strImageUrl)
            .error(R.drawable.course_def_book)
            .into(flar_image_audio_book);

            // Only the new style loads blurred copies (radius 20) into the book backgrounds and
            // shows the book overlays.
            if (courseCatalogFragment.showNewStyle()) {
                Glide.with(mContext)
                .load(strImageUrl)
                .error(R.drawable.course_def_book)
                .bitmapTransform(new BlurTransformation(mContext, 20))
                .into(imBookBg);
                Glide.with(mContext)
                .load(strImageUrl)
                .error(R.drawable.course_def_book)
                .bitmapTransform(new BlurTransformation(mContext, 20))
                .into(imAudioBookBg);

                flar_book_new_bg.setVisibility(View.VISIBLE);
                flar_audio_book_new_bg.setVisibility(View.VISIBLE);
            }

        } else {
            // Without a book, the course covers and backgrounds are shown and the book views and
            // overlays hidden. Only the two course covers load the URL, with the course
            // placeholder on error.
            flar_image_book.setVisibility(View.GONE);
            flar_image_audio_book.setVisibility(View.GONE);

            flar_course_image.setVisibility(View.VISIBLE);
            flar_course_image_audio.setVisibility(View.VISIBLE);

            flar_book_new_bg.setVisibility(View.GONE);
            flar_audio_book_new_bg.setVisibility(View.GONE);

            imBookBg.setVisibility(View.GONE);
            imAudioBookBg.setVisibility(View.GONE);

            imCourseBg.setVisibility(View.VISIBLE);
            imAudioCourseBg.setVisibility(View.VISIBLE);

            Glide.with(mContext).
            load(strImageUrl)
            .error(R.drawable.course_def_course)
            .into(flar_course_image);
            Glide.with(mContext)
            .load(strImageUrl)
            .error(R.drawable.course_def_course)
            .into(flar_course_image_audio);
        }
    }

    public void releaseResourse() {
        // Removes the cover area's background resource. The view itself stays in place.
        flar_image.setBackgroundResource(0);
    }

    @Override
    public void release() {
        // Order matters here: the bar is reached through courseCatalogFragment, so it is cleared
        // before that reference is set to null at the end. Methods that use the fragment must not
        // be called after release.
        super.release();
        // 解绑服务
        if (null != serviceConnection) {
            // Unbinds with the root view's context. This assumes it is the same context the bind
            // used, and that a connection exists.
            getView().getContext().unbindService(serviceConnection);
        }

        if (null != getAudioMediaControllView()) {
            getAudioMediaControllView().setMediaPlayer(null);
            // Both bar references are dropped, so any later initCtrBar or showManuscript returns
            // without action.
            mAudioControllView = null;
            mAudio2ControllView = null;
        }
        // The listeners are detached without destroying the player, so the service can keep
        // playing after the header is gone.
        if (null != audioPlayer) {
            audioPlayer.getZNMediaPlayer().unsetMediaControllView();
            audioPlayer.getZNMediaPlayer().setMediaPlayerOperationListener(null);
            audioPlayer.getZNMediaPlayer().setOnErrorListener(null);
        }

        // 解绑全屏播放
        curvideoBiliFragment = null;
        courseCatalogFragment = null;
    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Resumes or pauses whatever the service holds, regardless of the header mode, and does
     * nothing until the binder arrives.
     */
    public void play() {
        if (audioPlayer != null) {
            audioPlayer.doResume(true);
        }
    }

    public void pause() {
        if (audioPlayer != null) {
            audioPlayer.doPause(true);
        }
    }

    public void resumeCurCourse() {
        // Acts only while the header was last put in audio mode, so the audio session is not
        // touched while a video is shown.
        if (audioPlayer != null && mType == TYPE_AUDIO) {
            audioPlayer.doResume(true);
        }
    }

    public void pauseCurCourse() {
        if (audioPlayer != null && mType == TYPE_AUDIO) {
            audioPlayer.doPause(true);
        }

    }
    
    private boolean guestStoreCourse(int pos) {
        return false;
    }
}
