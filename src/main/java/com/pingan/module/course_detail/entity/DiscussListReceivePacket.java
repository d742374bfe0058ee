/*
 * Response for a discussion list, holding the items, a discussion count and a tag name. The count
 * is a separate field, not computed from the list. The list starts empty, so getList is non-null
 * unless setList was given null.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论列表Packet
 */
public class DiscussListReceivePacket extends BaseReceivePacket {
    private List<DiscussItem> list = new ArrayList<>();
    private int discussNum;
    private String tagName;

    public List<DiscussItem> getList() {
        return list;
    }

    public void setList(List<DiscussItem> list) {
        this.list = list;
    }

    public int getDiscussNum() {
        return discussNum;
    }

    public void setDiscussNum(int discussNum) {
        this.discussNum = discussNum;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
