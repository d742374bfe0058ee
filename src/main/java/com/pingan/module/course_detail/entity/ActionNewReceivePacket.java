/*
 * Response for the newest activities, holding a total count and the items. The list starts empty,
 * so getList is non-null unless setList was given null.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新活动Packet (当前页由基类保存)
 */
public class ActionNewReceivePacket extends BaseReceivePacket {
    private int count;
    private List<ActionItem> list = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ActionItem> getList() {
        return list;
    }

    public void setList(List<ActionItem> list) {
        this.list = list;
    }

}
