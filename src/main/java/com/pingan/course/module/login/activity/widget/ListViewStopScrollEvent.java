/*
 * Carries a single mutable flag, set in the constructor and changeable later, that a receiver
 * reads to allow or stop scrolling.
 */
package com.pingan.course.module.login.activity.widget;

/**
 * 作用：控制页面listview是否可滚动
 */

public class ListViewStopScrollEvent {

    private boolean allowScoll = true;

    public ListViewStopScrollEvent(boolean allow) {
        allowScoll = allow;
    }

    public boolean isAllowScoll() {
        return allowScoll;
    }
    public void setAllowScoll(boolean b) {
        allowScoll = b;
    }
}
