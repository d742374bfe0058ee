package com.pingan.base.event;

/**
 * 通知app退到后台
 */
public class AppBackgroundEvent {
}
