/*
 * Response carrying the hot tag list, in which each TopListBean holds only a tag name.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.List;

/**
 * 热门评论标签
 */
public class HotTagsItem extends BaseReceivePacket {
    /**
     * This list has no initial value, so getTopList returns null until setTopList is called.
     */
    private List<TopListBean> topList;

    public List<TopListBean> getTopList() {
        return topList;
    }

    public void setTopList(List<TopListBean> topList) {
        this.topList = topList;
    }

    public static class TopListBean {
        private String tagName;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

}
