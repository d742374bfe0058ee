/*
 * Plays a list of course audio items through one lazily created ZNMediaPlayer, keeps the
 * AudioWidgetManager player widget and notification in step, and saves playback positions through
 * CourseRecord. A list arrives either as an intent extra in onStartCommand or through
 * ServiceBinder.initList, and inite() loads the item at mPlayPosition. The player listeners then
 * take over: the prepared listener restores the saved position and starts statistics, the update
 * listener saves progress and reports learning near the end, and the completion listener advances
 * with next(). The flags isPrepared, isFinish, isFakePlay and bActivity are shared by all of these
 * paths. A first item that is not marked playNew is prepared but held paused until resume().
 */
package com.pingan.module.course_detail.audiocourse;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.pingan.base.util.CollectionUtil;
import com.pingan.base.util.StringUtils;
import com.pingan.college.media.player.widget.ZNAudioPlayer;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.course.common.wunding.CMGlobal;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.audiocourse.view.AudioWidgetManager;
import com.pingan.module.course_detail.audiocourse.view.OnAudioWidgetListener;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.ClassLearnedRule;
import com.pingan.module.course_detail.entity.CourseInfoEvent;
import com.pingan.module.course_detail.entity.CourseRecord;
import com.pingan.module.course_detail.entity.LearnTimeResultEvent;
import com.pingan.module.course_detail.entity.TryUpdateItem;
import com.pingan.module.course_detail.entity.UpdatePosItem;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.other.http.HttpUtilHelper;
import com.pingan.module.course_detail.support.CourseDetailHelper;
import com.pingan.module.course_detail.support.CourseDetailPlayHelper;
import com.pingan.module.course_detail.utils.CourseStatisticsUtil;
import com.pingan.zhiniao.media.znplayer.listener.OnCompletionListener;
import com.pingan.zhiniao.media.znplayer.listener.OnErrorListener;
import com.pingan.zhiniao.media.znplayer.listener.OnPreparedListener;
import com.pingan.zhiniao.media.znplayer.listener.OnUpdateListener;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNMediaPlayer;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as a started service, driven by action intents, and as a bound service, driven by
 * ServiceBinder; both paths share the same fields.
 */
public class AudioService extends Service {
    private static final String TAG = AudioService.class.getSimpleName();

    /**
     * The four action strings are compared against intent.getAction() in onStartCommand to choose
     * play, pause, next or previous.
     */
    public static final String PLAY_ACTION = "com.wyl.music.PLAY_ACTION";
    public static final String PAUSE_ACTION = "com.wyl.music.PAUSE_ACTION";
    public static final String NEXT_ACTION = "com.wyl.music.NEXT_ACTION";
    public static final String PREVIOUS_ACTION = "com.wyl.music.PREVIOUS_ACTION";
    public static final String AUDIO_SEV_NAME = "com.zn.udioservice";
    /**
     * Intent extra key whose value must be a serializable ArrayList of AudioInfo.
     */
    public static final String PALY_LIST = "znplaylist";


    /**
     * Created on demand by getMediaPlayer and set back to null by destoryMp.
     */
    private ZNMediaPlayer mMediaPlayer = null;
    /**
     * Index into listAudios. It is reset to 0 whenever a new list is installed, and next/previous
     * move it only within the list bounds.
     */
    private int mPlayPosition = 0;
    private List<AudioInfo> listAudios = new ArrayList<>();
    /**
     * Set true by the prepared listener and false by inite and destoryMp; destoryMp saves the
     * position only when it is true.
     */
    private boolean isPrepared = false;
    /**
     * True after completion or destoryMp and cleared by inite and resume. While it is true, resume
     * starts a new statistics session instead of resuming the old one.
     */
    private boolean isFinish = false;
    /**
     * Only stored and returned by the binder; the prepared listener takes the player speed from
     * CourseDetailHelper instead.
     */
    private float mSpeed = 1.0f;
    /**
     * Courseware id of the item inite last loaded, kept so its statistics can be ended before
     * another item loads; it starts empty so the first load ends nothing.
     */
    private String preClassId = "";
    /**
     * True while the first item is prepared but held paused without the user having pressed play.
     */
    private boolean isFakePlay = false;
    /**
     * Set by inite and cleared by destoryMp. It gates position saving so nothing is written before
     * an item has actually been loaded.
     */
    private boolean bActivity = false; //control the statistics in onDestroy
    /**
     * Static, so the throttle is shared by every instance of the service. It is cleared by inite,
     * by completion, and 8 seconds after a failed learn-time result.
     */
    private static boolean hasJustUpReportLearned = false; // 避免每秒进行distribution upload引起的学习上报频繁
    /**
     * Holds a single callback; adding a callback replaces the previous one.
     */
    private CourseDetailPlayHelper.OnPlayCallback mOnPlayCallback;
    /**
     * Passed to the course info fragment on a widget content click. It is taken from
     * PaCourseInfoFragment.courseItem in onStartCommand, or from the first list item in
     * initAudioList.
     */
    private boolean isStoreCourse;

    /**
     * Because destoryMp nulls the field, a later call such as the binder's getDuration builds a
     * fresh player that has no listeners until initMP runs again.
     */
    private ZNMediaPlayer getMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new ZNMediaPlayer();
            mMediaPlayer.setMediaPlayer(new ZNAudioPlayer(this));
        }
        return mMediaPlayer;
    }

    @Override
    public IBinder onBind(Intent intentz) {
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Widget buttons are routed to the same methods the binder uses, so the notification and
        // the in-app UI stay on one playback state.
        AudioWidgetManager.getInstance().attachService(this);
        AudioWidgetManager.getInstance().setListener(new OnAudioWidgetListener() {
            @Override
            public void onContentClick() {
                // Opens the course info page for the item that is currently playing.
                if (CollectionUtil.isEmpty(listAudios)) {
                    return;
                }
                AudioInfo info = listAudios.get(mPlayPosition);
                if (info == null) {
                    return;
                }
                PaCourseInfoFragment fragmentv = PaCourseInfoFragment.newInstance(
                        info.getCourseWareId()
                        , info.getCourseId()
                        , ""
                        , 0
                        , info.getCourseTitle()
                        , ""
                        , isStoreCourse);

                CMGlobal.getInstance().PushFragmentToDetails(fragmentv, AudioService.this);
            }

            @Override
            public void onPlay() {
                resume(true);
            }

            @Override
            public void onPause() {
                pause(true);
            }

            @Override
            public void onSkipToNext() {
                next();
            }

            @Override
            public void onSkipToPrevious() {
                previous();
            }

            @Override
            public void onStop() {
                destoryMp();
            }
        });
        // Registration lets onEventMainThread receive LearnTimeResultEvent; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Installs the four player listeners. It runs before each new list is installed, so a player
     * recreated after destoryMp gets its listeners back.
     */
    public void initMP() {
        getMediaPlayer().setOnUpdateListener(new OnUpdateListener() {
            @Override
            public void onUpdate(int curPos) {
                //更新播放进度
                if (curPos % 10000 < 1000) {
                    // Saves the position only when curPos % 10000 < 1000, the first second of each
                    // ten-second window. For example, 20500 gives 500 and is saved, while 25000
                    // gives 5000 and is skipped.
                    CourseRecord courseRecord = new CourseRecord();
                    ClassItem videoCourseItem = new ClassItem();
                    videoCourseItem.setCoursewareId(listAudios.get(mPlayPosition).getCourseWareId());
                    videoCourseItem.setType("audio");
                    videoCourseItem.setCourseId(listAudios.get(mPlayPosition).getCourseId());
                    courseRecord.setPlayPos(videoCourseItem, listAudios.get(mPlayPosition).isStoreCourse(), curPos);
                }
                // The widget progress is updated on every callback, not only on the saving ones.
                AudioWidgetManager.getInstance().setProgress(curPos);
                // Learning is reported only in the last 30 seconds. With a duration of 300000 and
                // curPos 275000 the gap is 25000, so the report runs; the static throttle then
                // lets only the first such update through.
                if (getMediaPlayer().getDuration() - curPos > 30 * 1000) {
                    return;
                }
                handleCourseLearned(listAudios.get(mPlayPosition).getCourseWareId(), true, true);
            }
        });

        getMediaPlayer().setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion() {
                // record end
                CourseStatisticsUtil.getInstance().endStatistics(listAudios.get(mPlayPosition).getCourseWareId());

                // The finished report passes playing=false, so it goes out only when
                // ClassLearnedRule matches.
                handleCourseLearned(listAudios.get(mPlayPosition).getCourseWareId(), true);
                // Marking the item finished makes a later resume open a new statistics session,
                // and resetting the throttle lets the next item report again.
                isFinish = true;
                hasJustUpReportLearned = false;


                CourseRecord courseRecord = new CourseRecord();
                ClassItem videoCourseItem = new ClassItem();
                videoCourseItem.setCoursewareId(listAudios.get(mPlayPosition).getCourseWareId());
                videoCourseItem.setType("audio");
                videoCourseItem.setCourseId(listAudios.get(mPlayPosition).getCourseId());
                // Saves position 0 so the finished item starts from the beginning when it is
                // opened again.
                courseRecord.setPlayPos(videoCourseItem, listAudios.get(mPlayPosition).isStoreCourse(), 0);
                // On the last item next() only calls onStop(1), and the widget is left paused.
                // Otherwise the next item loads, and its prepared listener later calls widget play
                // because its position is above 0.
                next();
                AudioWidgetManager.getInstance().pause();


            }
        });
        getMediaPlayer().setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(String errorInfo, int currentPosition) {
                // Posts the "canclewaiting" string event and shows a toast; no playback flags are
                // changed on error.
                EventBus.getDefault().post("canclewaiting");
                ToastN.show(getApplicationContext(), StringUtils.getString(R.string.audio_recorder_no_source),
                        Toast.LENGTH_SHORT);
            }
        });
        getMediaPlayer().setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                isPrepared = true;
                // A stored speed of 0 counts as unset and leaves the player at its default rate.
                if (CourseDetailHelper.getAudioSpeed() != 0) {
                    getMediaPlayer().setSpeed(CourseDetailHelper.getAudioSpeed());
                }
                AudioWidgetManager.getInstance().prepare(listAudios.get(mPlayPosition).getStrUrl(), listAudios.get(mPlayPosition).getImageUrl(),
                        listAudios.get(mPlayPosition).getCourseWareTitle(), listAudios.get(mPlayPosition).getCourseTitle(), getMediaPlayer().getDuration(), listAudios.get(mPlayPosition).isNeedShowFloatView());
                // Unless the item asks to restart, playback resumes from the saved position. A
                // stored value of -1 means nothing was saved, so the player seeks to 0.
                if (mPlayPosition >= 0 && mPlayPosition < listAudios.size() && !listAudios.get(mPlayPosition).isReStart()) {
                    CourseRecord courseRecord = new CourseRecord();
                    long resumeTime = courseRecord.getClassPos(listAudios.get(mPlayPosition).getCourseId(), listAudios.get(mPlayPosition).getCourseWareId());
                    if (resumeTime != -1) {
                        getMediaPlayer().seekTo((int) resumeTime);
                        AudioWidgetManager.getInstance().setProgress(resumeTime);
                    } else {
                        getMediaPlayer().seekTo(0);
                    }

                    // A first item without playNew is loaded but not started by inite, so here it
                    // is held paused and the notification appears in the paused state.
                    if (mPlayPosition == 0 && !listAudios.get(mPlayPosition).isPlayNew()) {
                        getMediaPlayer().pause();
                        EventBus.getDefault().post("canclewaiting");
                        isFakePlay = true;
                        AudioWidgetManager.getInstance().startNotification();
                        AudioWidgetManager.getInstance().pause();
                    }
                }

                // The same condition as inite's start check decides whether this load is real
                // playback that should start statistics (the 60000 argument) and a not-finished
                // learning report.
                if (mPlayPosition != 0 || listAudios.get(0).isPlayNew()) {
                    AudioWidgetManager.getInstance().play();
                    Map<String, String> map = new HashMap<>();
                    map.put("courseId", listAudios.get(mPlayPosition).getCourseId());
                    map.put("coursewareId", listAudios.get(mPlayPosition).getCourseWareId());
                    CourseStatisticsUtil.getInstance().startStatistics(map, mMediaPlayer, 60000);
                    handleCourseLearned(listAudios.get(mPlayPosition).getCourseWareId(), false);

                }

            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips list handling entirely.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        if (PaCourseInfoFragment.courseItem != null) {
            isStoreCourse = PaCourseInfoFragment.courseItem.isStoreCourse();
        }
        String action = intent.getAction();
        if (action.equals(PLAY_ACTION)) {
            // Before a PLAY_ACTION replaces the list, saves the current item's position, but only
            // if an item is loaded, unfinished and has been started by inite.
            if (mMediaPlayer != null && listAudios != null && mPlayPosition < listAudios.size() && !isFinish && bActivity) {
                AudioInfo info = listAudios.get(mPlayPosition);
                if (info != null) {
                    CourseRecord courseRecord = new CourseRecord();
                    ClassItem videoCourseItem = new ClassItem();
                    videoCourseItem.setCoursewareId(info.getCourseWareId());
                    videoCourseItem.setType("audio");
                    videoCourseItem.setCourseId(info.getCourseId());
                    courseRecord.setPlayPos(videoCourseItem, info.isStoreCourse(), mMediaPlayer.getCurrentPosition());
                }
            }
        }


        // The position is always reset to 0. When the intent has no list extra, the old list is
        // kept and replayed from its first item.
        initMP();
        mPlayPosition = 0;// 0 of the first item
        ArrayList<AudioInfo> list = (ArrayList<AudioInfo>) intent.getSerializableExtra(PALY_LIST);
        if (list != null) {
            listAudios.clear();
            listAudios.addAll(list);
        }

        // Tells the bound UI the list it now shows, whether that list is new or kept.
        if (mOnPlayCallback != null) {
            mOnPlayCallback.onChangelist(listAudios);
        }


        // Actions other than the four known ones only reload the list and start nothing.
        if (action.equals(PLAY_ACTION)) {
            play();
        } else if (action.equals(PAUSE_ACTION)) {
            pause(true);
        } else if (action.equals(NEXT_ACTION)) {
            next();
        } else if (action.equals(PREVIOUS_ACTION)) {
            previous();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void initAudioList(ArrayList<AudioInfo> list) {
        // A null list is ignored completely, leaving the current playback and position untouched.
        if (list == null) {
            return;
        }
        // Saves the outgoing item's position under the same conditions as onStartCommand before
        // the list is replaced.
        if (mMediaPlayer != null && listAudios != null && mPlayPosition < listAudios.size() && !isFinish && bActivity) {
            AudioInfo info = listAudios.get(mPlayPosition);
            if (info != null) {
                CourseRecord courseRecord = new CourseRecord();
                ClassItem videoCourseItem = new ClassItem();
                videoCourseItem.setCoursewareId(info.getCourseWareId());
                videoCourseItem.setType("audio");
                videoCourseItem.setCourseId(info.getCourseId());
                courseRecord.setPlayPos(videoCourseItem, info.isStoreCourse(), mMediaPlayer.getCurrentPosition());
            }
        }

        // Installs the list but does not start playback; the caller must call doPlay (play())
        // afterwards.
        initMP();
        mPlayPosition = 0;// 0 of the first item
        // A first item with form 1 triggers a TryUpdateItem event for its course.
        if (list.size() > 0 && list.get(0).getForm() == 1) {
            TryUpdateItem item = new TryUpdateItem();
            item.courseId = list.get(0).getCourseId();
            EventBus.getDefault().post(item);
        }
        if (list != null) {
            listAudios.clear();
            listAudios.addAll(list);
        }
        // An empty list leaves info null, since the old list was cleared and replaced.
        AudioInfo info = listAudios.isEmpty() ? null : listAudios.get(0);
        if (info != null) {
            isStoreCourse = info.isStoreCourse();
        }

        // Sends the new list to the callback, which may be empty if an empty list was passed.
        if (mOnPlayCallback != null) {
            mOnPlayCallback.onChangelist(listAudios);
        }
    }

    public void play() {
        // Loads and possibly starts the item at mPlayPosition, which is 0 right after a new list
        // is installed.
        inite();
    }

    public void resume(boolean resumePlayer) {
        // The flag is read before it is cleared, because the statistics branch below depends on
        // its old value.
        boolean wasFakePlay = isFakePlay;
        isFakePlay = false;
        // 暂停之前记录暂停时间，播放之后记录播放时间
        if (!CollectionUtil.isEmpty(listAudios) && mPlayPosition >= 0 && mPlayPosition < listAudios.size()) {
            // A finished item opens a new statistics session. A first item held in fake play gets
            // the session start and learning report that the prepared listener skipped. Any other
            // item resumes its existing session.
            if (isFinish) {
                Map<String, String> map = new HashMap<>();
                map.put("courseId", listAudios.get(mPlayPosition).getCourseId());
                map.put("coursewareId", listAudios.get(mPlayPosition).getCourseWareId());
                CourseStatisticsUtil.getInstance().startStatistics(map, mMediaPlayer, 60000);
            } else {
                if (wasFakePlay && mPlayPosition == 0 && !listAudios.get(0).isPlayNew()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("courseId", listAudios.get(mPlayPosition).getCourseId());
                    map.put("coursewareId", listAudios.get(mPlayPosition).getCourseWareId());
                    CourseStatisticsUtil.getInstance().startStatistics(map, mMediaPlayer, 60000);
                    handleCourseLearned(listAudios.get(mPlayPosition).getCourseWareId(), false);
                } else {
                    CourseStatisticsUtil.getInstance().resume(listAudios.get(mPlayPosition).getCourseWareId());
                }
            }
        }
        isFinish = false;
        // Passing false updates only the statistics and the widget, leaving the player itself to
        // the caller.
        if (resumePlayer) {
            getMediaPlayer().start();
            if (mOnPlayCallback != null) {
                mOnPlayCallback.onResume();
            }
        }


        AudioWidgetManager.getInstance().play();
    }

    public void pause(boolean isPause) {
        // Passing false updates only the widget and statistics without touching the player.
        if (isPause) {
            getMediaPlayer().pause();
            if (mOnPlayCallback != null) {
                mOnPlayCallback.onPause();
            }
        }
        AudioWidgetManager.getInstance().pause();

        if (!CollectionUtil.isEmpty(listAudios) && mPlayPosition >= 0 && mPlayPosition < listAudios.size()) {
            CourseStatisticsUtil.getInstance().pause(listAudios.get(mPlayPosition).getCourseWareId());
        }
    }

    public void previous() {
        // Does nothing at the first item. Unlike next, it does not call updatePlayItem.
        if (mPlayPosition == 0) {
            return;
        }
        mPlayPosition--;
        inite();
    }

    public void next() {
        // Also true for an empty list, since size - 1 is then -1; in that case the callback
        // receives onStop(1).
        if (mPlayPosition >= listAudios.size() - 1) {
            if (mOnPlayCallback != null) {
                mOnPlayCallback.onStop(1);
            }
            return;
        }
        ++mPlayPosition;

        // Posts the new courseware to the detail page before loading it.
        updatePlayItem(listAudios.get(mPlayPosition).getCourseWareId());
        inite();
    }


    public void inite() {
        // Does nothing when the list is empty, so bActivity stays false and no position is saved
        // later.
        if (listAudios.size() == 0) {
            return;
        }
        bActivity = true;
        hasJustUpReportLearned = false;
        // Closes the previous item's statistics session before the new item takes over preClassId.
        if (!preClassId.equals("")) {
            // end the pre class before
            CourseStatisticsUtil.getInstance().endStatistics(preClassId);
        }
        preClassId = listAudios.get(mPlayPosition).getCourseWareId();
        isPrepared = false;
        isFinish = false;
        // Stops the old source before setting the new path; the flags above are reset first, so a
        // half-loaded item never looks prepared.
        getMediaPlayer().stop();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("Referer", "https://www.learning.example");
            String url = listAudios.get(mPlayPosition).getStrUrl();
            // Only plain http URLs get the ijkhttphook: prefix; https and null URLs pass through
            // unchanged.
            if (url != null && url.startsWith("http:")) {
                url = "ijkhttphook:" + url;
            }
            getMediaPlayer().setMediaPath(1, url, map);
            // Seeking forward is allowed only when isCanSeek() returns exactly 1.
            getMediaPlayer().setCanFF(listAudios.get(mPlayPosition).isCanSeek() == 1);
            // The first item without playNew is only prepared, never started, here; the prepared
            // listener then holds it in fake play.
            if (mPlayPosition != 0 || listAudios.get(mPlayPosition).isPlayNew()) {
                if (mOnPlayCallback != null) {
                    mOnPlayCallback.onStart();
                }
                getMediaPlayer().start();
                isFakePlay = false;
            }
        } catch (IllegalArgumentException e) {
            ZNLog.e(TAG, e.toString());
        } catch (IllegalStateException e) {
            ZNLog.e(TAG, e.toString());
        }
    }


    public void destoryMp() {
        // The widget is stopped even when no player exists.
        AudioWidgetManager.getInstance().stop();
        if (mMediaPlayer == null) {
            return;
        }

        // 持久化播放进度,任务在完成时和销毁时要不同处理
        if (mPlayPosition < listAudios.size()) {
            String waringId = listAudios.get(mPlayPosition).getCourseWareId();
            // record end
            CourseStatisticsUtil.getInstance().endStatistics(waringId);
            if (!isFinish) {
                if (bActivity && isPrepared && !isFakePlay) {
                    AudioInfo info = listAudios.get(mPlayPosition);
                    if (info != null) {
                        CourseRecord courseRecord = new CourseRecord();
                        ClassItem videoCourseItem = new ClassItem();
                        videoCourseItem.setCoursewareId(info.getCourseWareId());
                        videoCourseItem.setType("audio");
                        videoCourseItem.setCourseId(info.getCourseId());
                        courseRecord.setPlayPos(videoCourseItem, info.isStoreCourse(), mMediaPlayer.getCurrentPosition());
                    }
                }
            }
        }

        // A null list tells the callback that nothing is playing any more.
        if (mOnPlayCallback != null) {
            mOnPlayCallback.onChangelist(null);
        }
        // After this, getMediaPlayer creates a new player, and isFinish is true until inite or
        // resume clears it.
        listAudios.clear();
        mMediaPlayer.destroy(true);
        mMediaPlayer = null;
        bActivity = false;
        isPrepared = false;
        isFinish = true;

        // Broadcasts CourseInfoEvent with code 2 after teardown.
        CourseInfoEvent courseInfoEvent = new CourseInfoEvent(2);
        EventBus.getDefault().post(courseInfoEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus and releases the widget before destoryMp, whose own
        // widget stop call comes after the release.
        EventBus.getDefault().unregister(this);
        AudioWidgetManager.getInstance().release();
        destoryMp();
    }

    /**
     * Each method runs directly on the service from the caller's thread.
     */
    public class ServiceBinder extends Binder implements IAudioPlayer {
        public void initList(ArrayList<AudioInfo> list) {
            initAudioList(list);
        }

        public void doPlay() {
            play();
        }

        public void doPause(boolean isPause) {
            pause(isPause);
        }

        public void doResume(boolean resumePlayer) {
            resume(resumePlayer);
        }

        public void doNext() {
        }

        public void doPrevious() {
        }

        public long getDuration() {
            return getMediaPlayer().getDuration();
        }

        public long getCurPos() {
            return getMediaPlayer().getCurrentPosition();
        }

        public void seekTo(int pos) {
            getMediaPlayer().seekTo(pos);
        }

        public void doDestoryMp() {
            destoryMp();
        }

        public void setSpeed(float speed) {
            // Only stores the value; it does not change the player's speed.
            mSpeed = speed;
        }

        public float getSpeed() {
            return mSpeed;
        }

        public boolean isFirstAudio() {
            return false;
        }

        public boolean isLastAudio() {
            return false;
        }

        public boolean isFinish() {
            return isFinish;
        }

        public boolean isPrepared() {
            return isPrepared;
        }

        public boolean isFakePlay() {
            return isFakePlay;
        }

        public boolean isPlaying() {
            return getMediaPlayer().isPlaying();
        }

        public boolean isReadyToPlay() {
            // True once inite has loaded an item, until destoryMp.
            return bActivity;
        }

        public void hideFloatView() {
            AudioWidgetManager.getInstance().setNeedToShowFloatPlayer(false);
        }

        public AudioInfo getCurrentAudioInfo() {
            // Returns null for an empty list or an index past the end.
            if (listAudios.size() == 0 || mPlayPosition >= listAudios.size()) {
                return null;
            }
            return listAudios.get(mPlayPosition);
        }

        public ZNMediaPlayer getZNMediaPlayer() {
            // Calls getMediaPlayer first so a player always exists before the field is returned.
            getMediaPlayer();
            return mMediaPlayer;
        }

        public void addPlayCallback(CourseDetailPlayHelper.OnPlayCallback callback) {
            mOnPlayCallback = callback;
        }

        public void removePlayCallback(CourseDetailPlayHelper.OnPlayCallback callback) {
            // Clears the callback whatever argument is passed.
            mOnPlayCallback = null;
        }
    }

    public void updatePlayItem(String id) {

        // Returns without posting when the static course item or its courseware list is null.
        if (PaCourseInfoFragment.courseItem == null) {
            return;
        }

        UpdatePosItem item = new UpdatePosItem();
        List<ClassItem> items = PaCourseInfoFragment.courseItem.getCourseWareList();
        if (items == null) {
            return;
        }
        // The first courseware with a matching id is attached to the event and has trySetPlayPos
        // applied.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCoursewareId().equals(id)) {
                item.classItem = items.get(i);
                CourseRecord record = new CourseRecord();
                record.trySetPlayPos(items.get(i), PaCourseInfoFragment.courseItem.isStoreCourse());
                break;
            }
        }
        // Posted even when no id matched, in which case classItem keeps its default value.
        EventBus.getDefault().post(item);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LearnTimeResultEvent event) {
        // learn fail, allow reporting again after 8000ms
        if (!event.isResult()) {
            if (myHandler != null) {
                myHandler.sendEmptyMessageDelayed(HANDLER_WHAT_LEARNED, 8000);
            }
        }
    }

    private static final int HANDLER_WHAT_LEARNED = 0x00000000;
    /**
     * Its only job is to clear the learning-report throttle when the delayed message fires.
     */
    private static Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WHAT_LEARNED:
                    hasJustUpReportLearned = false;
                    break;
            }
        }
    };

    private void handleCourseLearned(String coursewareId, boolean finished) {
        // Delegates to the three-argument form as a not-playing report, so only ClassLearnedRule
        // decides whether it is sent.
        handleCourseLearned(coursewareId, finished, false);
    }

    /**
     * When not playing, the report depends on ClassLearnedRule.isMatchRule. While playing, only
     * the first call reports; for example, updates at 272 s and 273 s near the end produce one
     * report until the flag is cleared.
     */
    private void handleCourseLearned(String coursewareId, boolean finished, boolean playing) {
        //distribution upload
        if (!playing) {
            //Match change will report
            if (ClassLearnedRule.isMatchRule(coursewareId, finished)) {
                HttpUtilHelper.reportLearningState(coursewareId, playing);
            }
        } else {
            if (!hasJustUpReportLearned) {
                hasJustUpReportLearned = true;
                HttpUtilHelper.reportLearningState(coursewareId, playing);
            }
        }
    }
}
