/*
 * Response packet that adds hasCoin and goldNum integers to BaseReceivePacket. hasCoin is public,
 * so it can be written directly as well as through its setter.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

public class LikeReceivePacket extends BaseReceivePacket {


    public int hasCoin;

    public int getHasCoin() {
        return hasCoin;
    }

    public void setHasCoin(int hasCoin) {
        this.hasCoin = hasCoin;
    }

    private int goldNum;
    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

}
