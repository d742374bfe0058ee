/*
 * Response packet carrying a list of comment items. The list starts empty, so getData is non-null
 * unless setData was given null.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表Packet(由body映射)
 */
public class CommentItemReceivePacket extends BaseReceivePacket {
    private List<CommentItem> data = new ArrayList<>();

    public List<CommentItem> getData() {
        return data;
    }

    public void setData(List<CommentItem> data) {
        this.data = data;
    }

}
