/*
 * Control-bar actions a player view reports to its host: playback commands, seeking, speed, a
 * special button, screen orientation switching and control-bar visibility. startSeek and endSeek
 * are separate calls that mark the start and the end of a seek.
 */
package com.pingan.zhiniao.media.znplayer.listener;

public interface OnMediaControllOperationListener {
    /**
     * 开始播放
     */
    void start();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 返回
     */
    void back();

    /**
     * 播放下一条
     */
    void next();


    void startSeek();

    void endSeek();

    /**
     * 播放速度
     */
    void speed(float speed);

    /**
     * 特殊按钮的效果
     */
    void specialBtn(int desc);

    /**
     * 横竖屏切换
     */
    void changeScreen();

    /**
     * 显示隐藏控制条
     */
    void showControll(boolean isShow);
}
