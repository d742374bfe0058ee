/*
 * Base for player control overlays, holding the player, the operation listener, the fast-forward
 * and speed flags, the media type and the music stream's volume limit for subclasses. Construction
 * runs init, which calls the subclass's initView and then reads the maximum volume. setMediaPlayer
 * pushes the player's duration and playing state into the subclass through setDuration and then
 * onStart or onPause.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaControll;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pingan.zhiniao.media.znplayer.listener.OnMediaControllOperationListener;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNMediaPlayer;

public abstract class AbstractMediaControllView extends FrameLayout implements IMediaControll {
  protected boolean mIsCanFF = true;
  protected boolean mIsCanSpeed = true;
  protected OnMediaControllOperationListener mOnMediaControllOperationListener;
  protected ZNMediaPlayer mZNPlayer;
  protected static final int HANDLE_WHAT_BOTTOM_HIDE = 1;
  protected static final int HANDLE_WHAT_MID_HIDE = 2;
  protected static final int HANDLE_WHAT_VOLUME_HIDE = 3;
  protected static final int HANDLE_WHAT_BRIGHTNESS_HIDE = 4;
  protected static final int HIDE_TIME = 3000;
  protected static final int MAXPROGRESS = 1000;
  public static final int MEDIACONTROLL_WORD_BTN = 0;
  public static final int MEDIACONTROLL_SHARE_BTN = 1;
  public static final int MEDIACONTROLL_NEXT15_BTN = 101;
  public static final int MEDIACONTROLL_BACK15_BTN = 102;

  protected AudioManager mAudioManager;

  protected int mMaxVolume;

  /**
   * -1 stays until setMedioType is called.
   */
  protected int mMedioType = -1;

  public AbstractMediaControllView(Context context) {
    super(context);
    init();
  }

  public AbstractMediaControllView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public AbstractMediaControllView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  protected abstract void initView();

  @Override
  public void setOnMediaOperationListener(OnMediaControllOperationListener onMediaControllOperationListener) {
    mOnMediaControllOperationListener = onMediaControllOperationListener;
  }

  /**
   * Short helper that resolves a string resource through this view's context.
   */
  protected String $(int id) {
    return getContext().getString(id);
  }

  /**
   * initView runs inside the super constructor, so subclass fields with their own initializers are
   * not yet assigned when it executes. initVolume follows it, so mAudioManager and mMaxVolume are
   * unset during initView.
   */
  protected void init() {
    initView();
    initVolume();
  }

  protected void initVolume() {
    mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    // Maximum index of the music stream, for subclasses that map volume gestures onto this range.
    mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
  }

  public boolean getIsCanFF() {
    return mIsCanFF;
  }

  @Override
  public void setCanFF(boolean isCanFF) {
    mIsCanFF = isCanFF;
  }

  /**
   * 能否倍速
   */
  @Override
  public void setCanSpeed(boolean isCanSpeed) {
    mIsCanSpeed = isCanSpeed;
  }

  /**
   * 是否允许倍速
   */
  @Override
  public boolean isCanSpeed(){
    return mIsCanSpeed;
  }

  /**
   * 音频类型还是视频类型
   */
  @Override
  public void setMedioType(int mdeoType) {
    mMedioType = mdeoType;

  }

  /**
   * set player to this controller and sync its state
   */
  @Override
  public void setMediaPlayer(ZNMediaPlayer player) {
    // A null player clears the reference, and setPlayerState then changes nothing.
    mZNPlayer = player;
    setPlayerState();
  }

  /**
   * Apply the player's states to the view
   */
  public void setPlayerState() {
    // An absent or unprepared player leaves the view as it is. Otherwise setDuration always runs
    // before onStart or onPause.
    if (mZNPlayer != null && mZNPlayer.isPrepared()) {
      setDuration(mZNPlayer.getDuration());
      if (mZNPlayer.isPlaying()) {
        onStart();
      } else {
        onPause();
      }
    }
  }

  @Override
  public abstract void onHideAllForce();

  @Override
  public abstract void onPause();

  @Override
  public abstract void onScreenOrientationChanged(boolean isLandscape);

  @Override
  public abstract void onStart();

  @Override
  public abstract void onStop();

  @Override
  public abstract void setCurPosition(int position, boolean fromUser);

  @Override
  public abstract void setDuration(int duration);

}
