/*
 * Response to posting a discussion comment, carrying one isFirstTime value kept as a string, so
 * callers compare it as text.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

/**
 * 讨论评论返回的Packet
 */
public class DiscussCommentReceivePacket extends BaseReceivePacket {
    private String isFirstTime;

    public String getIsFirstTime() {
        return isFirstTime;
    }

    public void setIsFirstTime(String isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

}
