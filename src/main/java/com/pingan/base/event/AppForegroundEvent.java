package com.pingan.base.event;

/**
 * 通知app切换到前台
 */
public class AppForegroundEvent {
}
