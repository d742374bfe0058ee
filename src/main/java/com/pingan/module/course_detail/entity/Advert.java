/*
 * Holds an advert's name and link URL as plain strings, with no validation in the accessors.
 */
package com.pingan.module.course_detail.entity;

/**
 * 广告实体
 */
public class Advert {
    private String advertName;
    private String linkUrl;

    public String getAdvertName() {
        return advertName;
    }

    public void setAdvertName(String advertName) {
        this.advertName = advertName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
