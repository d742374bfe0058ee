package com.pingan.common.core.media;

/**
 * 音频播放器
 */
public interface IAudioPlayer {

    /**
     * 开始播放
     *
     * @param dataSource 播放数据源
     */
    void start(final String dataSource);

    /**
     * 停止播放
     */
    void stop();

    /**
     * 是否正在播放
     *
     * @return true | false
     */
    boolean isPlaying();

    /**
     * 获得当前播放位置
     *
     * @return 当前播放位置
     */
    long getCurrentPosition();

    /**
     * 释放播放器
     */
    void destroy();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 快进或快退到指定时间
     *
     * @param milliseconds 时间
     */
    void seekTo(final int milliseconds);

    /**
     * 设置播放进度更新回调
     *
     * @param listener 回调
     */
    void setOnProgressChangeListener(OnProgressChangeListener listener);

    /**
     * 进度更新回调
     */
    interface OnProgressChangeListener {
        void onChange(long currentPosition);
    }
}
