/*
 * Receive packet that adds an image URL and a gold-coin count to what BaseReceivePacket holds.
 * Both fields are plain values with a getter and a setter each.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

public class DiscussImageReceiverPacket  extends BaseReceivePacket {

    /**奖励的金币*/
    private int goldNum; 
    
    private String imageUrl;
    
    /**
     * @return the goldNum
     */
    public int getGoldNum() {
        return goldNum;
    }

    /**
     * @param goldNum the goldNum to set
     */
    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
