package com.pingan.module.course_detail.other.search;

import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.List;

/**
 * 评论标签联想词包
 */
public class TagAssociatePacket extends BaseReceivePacket {
    /**
     * This stays null until set, so a packet without suggestions returns null rather than an empty
     * list.
     */
    private List<SearchListBean> searchList;

    public List<SearchListBean> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<SearchListBean> searchList) {
        this.searchList = searchList;
    }

    public static class SearchListBean {
        private String tagName;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
