/*
 * Adapts the ijkplayer IjkMediaPlayer to the MediaInterface contract used by the short-video
 * player. prepare() builds a fresh native player, registers this object for all eight callback
 * types, sets the current URL and prepares asynchronously; onPrepared then starts playback by
 * itself. Every native callback is re-posted to the main-thread handler from MediaHelper and
 * forwarded to VideoPlayerMgr's current player and/or mVideoStateListener, so UI code runs on the
 * main thread. Most control methods do nothing while ijkMediaPlayer is null, but setSurface,
 * setVolume and setSpeed must be called between prepare() and release().
 */
package com.pingan.zhiniao.media.znplayer.shortvideo;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import com.pingan.zhiniao.media.znplayer.listener.OnVideoStateListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class IjkMediaplayer extends MediaInterface implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnTimedTextListener {

	/**
	 * Created by prepare() and set back to null by release(); null means there is no player, so
	 * guarded calls skip it and the position and duration getters report 0.
	 */
	private IjkMediaPlayer ijkMediaPlayer;
	/**
	 * Set to true by start() once a player exists; resume() restarts playback without touching it.
	 */
	private boolean hasStart;

	public IjkMediaplayer(){
	}

	@Override
	public void start(){
		if(ijkMediaPlayer!=null){
			hasStart = true;
			ijkMediaPlayer.start();
		}
		// onStart is posted even when there is no player, so the listener hears it whenever
		// start() is called.
		MediaHelper.instance().mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				if(mVideoStateListener!=null){
					mVideoStateListener.onStart();
				}
			}
		});
	}

	@Override
	public void prepare(){
		// A new instance is made on every call, and this object is registered for every callback
		// so that all events reach the handlers below.
		ijkMediaPlayer = new IjkMediaPlayer();
		ijkMediaPlayer.setOnPreparedListener(this);
		ijkMediaPlayer.setOnVideoSizeChangedListener(this);
		ijkMediaPlayer.setOnCompletionListener(this);
		ijkMediaPlayer.setOnErrorListener(this);
		ijkMediaPlayer.setOnInfoListener(this);
		ijkMediaPlayer.setOnBufferingUpdateListener(this);
		ijkMediaPlayer.setOnSeekCompleteListener(this);
		ijkMediaPlayer.setOnTimedTextListener(this);
		try {
			ijkMediaPlayer.setDataSource(videoDataSource.getCurrentUrl().toString());
			ijkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			ijkMediaPlayer.setScreenOnWhilePlaying(true);
			// Returns at once; the player reports readiness later through onPrepared, which starts
			// playback.
			ijkMediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 暂停
	 */
	@Override
	public void pause(){
		if(ijkMediaPlayer!=null){
			ijkMediaPlayer.pause();
		}
		MediaHelper.instance().mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				if(mVideoStateListener!=null){
					mVideoStateListener.onPause();
				}
			}
		});
	}

	/**
	 * 继续
	 */
	@Override
	public void resume(){
		if(ijkMediaPlayer!=null){
			// The native player resumes through start(), the same call that begins playback.
			ijkMediaPlayer.start();
		}
		MediaHelper.instance().mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				if(mVideoStateListener!=null){
					mVideoStateListener.onResume();
				}
			}
		});
	}
	
	/**
	 * 是否正在播放
	 */
	@Override
	public boolean isPlaying(){
		if(ijkMediaPlayer==null) return false;
		return ijkMediaPlayer.isPlaying();
	}
	
	/**
	 * seek to time
	 */
	@Override
	public void seekTo(long msec){
		if(ijkMediaPlayer!=null){
			ijkMediaPlayer.seekTo(msec);
		}
	}
	
	/**
	 * 销毁播放器
	 */
	@Override
	public void release(){
		if(ijkMediaPlayer!=null){
			ijkMediaPlayer.release();
			// Dropping the reference turns later control calls into no-ops until prepare() runs
			// again.
			ijkMediaPlayer = null;
		}
	}

	/**
	 * 获取当前播放位置
	 */
	@Override
	public long getCurrentPosition(){
		if(ijkMediaPlayer!=null){
			return ijkMediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * 获取视频总时长
	 */
	@Override
	public long getDuration(){
		if(ijkMediaPlayer!=null){
			return ijkMediaPlayer.getDuration();
		}
		return 0;
	}
	
	
	/**
	 * 设置surface
	 */
	@Override
	public void setSurface(Surface surface){
		ijkMediaPlayer.setSurface(surface);
	}

	/**
	 * 设置音量
	 */
	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		ijkMediaPlayer.setVolume(leftVolume, rightVolume);
	}

	@Override
	public void setSpeed(float speed) {
		ijkMediaPlayer.setSpeed(speed);
	}

	@Override
	public void setVideoStateListener(OnVideoStateListener videoStateListener) {
		mVideoStateListener = videoStateListener;
	}

	/**
	 * mp3类型的，需要外部控制
	 */
	@Override
	public void onPrepared(IMediaPlayer mp) {
		// Playback begins as soon as preparation finishes, with no separate start() call from
		// outside.
		start();
		// The match is case-insensitive and finds "mp3" anywhere in the URL, for example
		// ".../a.MP3?x=1". Audio has no first video frame to raise the rendering-start info that
		// onInfo turns into onPrepared, so the current player is told here instead.
		if (videoDataSource.getCurrentUrl().toString().toLowerCase().contains("mp3")) {
			MediaHelper.instance().mainThreadHandler.post(new Runnable() {
	            @Override
	            public void run() {
	            	if(VideoPlayerMgr.getCurrentPlayer() != null){
	            		VideoPlayerMgr.getCurrentPlayer().onPrepared();
	            	}
	            }
	        });
		}
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
		// The size is read back from the player rather than taken from the width and height
		// arguments, and it is stored in shared state for later layout.
		MediaHelper.instance().currentVideoWidth = mp.getVideoWidth();
		MediaHelper.instance().currentVideoHeight = mp.getVideoHeight();
		MediaHelper.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
            	if(VideoPlayerMgr.getCurrentPlayer() != null){
            		VideoPlayerMgr.getCurrentPlayer().onVideoSizeChanged();
            	}
            }
        });
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		// The current player's completion handling runs before the state listener is told.
		MediaHelper.instance().mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				if(VideoPlayerMgr.getCurrentPlayer() != null){
					VideoPlayerMgr.getCurrentPlayer().onAutoCompletion();
				}
				if(mVideoStateListener!=null){
					mVideoStateListener.onCompletion();
				}
			}
		});
	}

	@Override
	public boolean onError(IMediaPlayer mp, final int what, final int extra) {
		MediaHelper.instance().mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				if(VideoPlayerMgr.getCurrentPlayer() != null){
					VideoPlayerMgr.getCurrentPlayer().onError(what, extra);
				}
			}
		});
		// Returning true marks the error as handled, so the player does not follow it with a
		// completion callback.
		return true;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, final int what, final int extra) {
		MediaHelper.instance().mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				if(VideoPlayerMgr.getCurrentPlayer() != null){
					// The first rendered frame is reported as "prepared", so the UI reacts when
					// the picture appears. Every other info code is passed through unchanged.
					if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){//第一帧渲染时间
						VideoPlayerMgr.getCurrentPlayer().onPrepared();
					}else{
						VideoPlayerMgr.getCurrentPlayer().onInfo(what, extra);
					}
				}
			}
		});
		// Returning false leaves the info as not consumed.
		return false;
	}


	@Override
	public void onBufferingUpdate(IMediaPlayer mp, final int percent) {
		MediaHelper.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
            	if(VideoPlayerMgr.getCurrentPlayer() != null){
                	// percent is the buffered share of the stream that the player reports.
                	VideoPlayerMgr.getCurrentPlayer().setBufferProgress(percent);
                }
            }
        });
	}

	@Override
	public void onSeekComplete(IMediaPlayer mp) {
		MediaHelper.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
            	if(VideoPlayerMgr.getCurrentPlayer() != null){
                	VideoPlayerMgr.getCurrentPlayer().onSeekComplete();
                }
            }
        });
	}
	
	@Override
	public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
		
	}
}
