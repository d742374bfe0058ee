/*
 * A callback with no arguments, so implementers must read any scroll offsets themselves.
 */
package com.pingan.module.course_detail.listener;

public interface ScrollViewListener{
    void onScrollChanged();
}
