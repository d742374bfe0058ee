/*
 * Single callback invoked when the user logs out.
 */
package com.pingan.zhiniao.media.znplayer.listener;

public interface OnUserListener {
    void onLogout();//登出
}
