/*
 * Carries no fields; the event's type alone is its meaning.
 */
package com.pingan.course.module.login.activity.widget;

public class NoDataEvent {

    public NoDataEvent() {
    }
}
