/*
 * Reports the outcome of finishing a course: success() with no data, or fail() with an int code
 * and a string.
 */
package com.pingan.zhiniao.media.znplayer.listener;

public interface OnFinishCourseListener {
    void success();
    void fail(int code,String num);
}
