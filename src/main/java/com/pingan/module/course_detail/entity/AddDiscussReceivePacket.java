/*
 * Reply to posting a comment, carrying the coins earned and an isFirstThree marker.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

/**
 * 发表评论返回的Packet
 */
public class AddDiscussReceivePacket extends BaseReceivePacket {
    private int goldNum;//本次评论金币

    /**
     * Kept as an unparsed String; nothing here converts it.
     */
    private String isFirstThree;

    public String getIsFirstThree() {
        return isFirstThree;
    }

    public void setIsFirstThree(String isFirstThree) {
        this.isFirstThree = isFirstThree;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }
}
