package com.pingan.common.core.bean;

/**
 * 直播间助理
 */
public class Assistant {
}
