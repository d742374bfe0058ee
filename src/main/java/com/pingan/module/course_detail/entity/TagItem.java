/*
 * Discussion tag with an id and a display name, both strings, stored and returned unchanged.
 */
package com.pingan.module.course_detail.entity;

/**
 * 讨论标签
 */
public class TagItem {
    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
