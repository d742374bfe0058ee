/*
 * Mutable holder for a page's url, title and showShareBtn strings, all supplied through the only
 * public constructor. hashCode stays 0 until setHashCode is called. getHashCode reads that field
 * and does not override Object.hashCode(), so equality and hashing still go by object identity.
 */
package com.pingan.module.course_detail.other.web;

public class WebPageInfo {
    private String url;
    private String title;
    private String showShareBtn;
    private int hashCode;

    private WebPageInfo() {
        super();
    }

    public WebPageInfo(String url, String title, String showShareBtn) {
        this.url = url;
        this.title = title;
        this.showShareBtn = showShareBtn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowShareBtn() {
        return showShareBtn;
    }

    public void setShowShareBtn(String showShareBtn) {
        this.showShareBtn = showShareBtn;
    }

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }
}
