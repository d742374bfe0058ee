/*
 * Single-method callback that takes one int argument, evenNum.
 */
package com.pingan.zhiniao.media.znplayer.listener;

public interface OnEvenListener {
    void onEven(int evenNum);
}
