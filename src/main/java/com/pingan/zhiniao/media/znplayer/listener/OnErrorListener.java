/*
 * Callback that carries an error description string and a numeric error code.
 */
package com.pingan.zhiniao.media.znplayer.listener;

public interface OnErrorListener {
    void onError(String errorstr,int errornum);
}
