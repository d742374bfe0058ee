package com.pingan.common.core.bean;

/**
 * 生活直播间详情（LifeDetailApi的body），交给直播组件
 */
public class LifeRoomDetail {
}
