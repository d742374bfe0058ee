/*
 * Contract between a player and its control panel: playback callbacks (start, pause, stop,
 * orientation), position and duration updates, player, listener and media-type setters,
 * fast-forward and speed permissions, and a forced hide of all controls.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaControll;

import com.pingan.zhiniao.media.znplayer.listener.OnMediaControllOperationListener;
import com.pingan.zhiniao.media.znplayer.widget.MediaPlayer.ZNMediaPlayer;

/**
 * 描   述：媒体控制面板接口
 */
public interface IMediaControll {

    public void onStart();

    public void onPause();

    public void onStop();

    public void onScreenOrientationChanged(boolean isHorizontalScreen);

    /**
     * When `force` is true, the display is updated even while the user is dragging or holding a
     * seek key, as the black TV panel implements it.
     */
    public void setCurPosition(int currPosition, boolean force);

    public void setDuration(int duration);

    public void setSpeed(float speed);

    public void setMediaPlayer(ZNMediaPlayer tvVideoMediaPlayer);

    public void setMedioType(int medioType);

    public void setOnMediaOperationListener(OnMediaControllOperationListener onMediaOperationListener);

    public void setCanFF(boolean canFF);

    public void setCanSpeed(boolean canSpeed);

    public boolean isCanSpeed();

    public void onHideAllForce();

}
