/*
 * Carries the settings for opening a web page screen: the address and sharing text, the link type
 * and back-button behaviour, exam and answerer details, and flags for title, close button, loading
 * indicator, layout and reload. Every field is set and read only through plain setters and
 * getters, with no checks. The class is Serializable, and each field is a String, a primitive or
 * one of the two enums, so the whole object serializes without extra handling.
 */
package com.pingan.common.core.bean.webview;

import java.io.Serializable;

/**
 * webview 相关参数
 */
public class WebViewParam implements Serializable {
    String url;
    String title;
    String thumbUrl;
    String desc;
    WebViewType type;//WEB页面的特殊链接类型，设置类型可自动获取这个链接的动态参数
    /**
     * Null until set, since no default is assigned here, unlike isMatchParent and isShowLoading.
     */
    WebViewBackType backType;
    String answername;//答题人姓名
    String answerPassword;//答题人身份证
    String resultId;
    boolean showClose;
    String from;//来自哪个模块，那个模块做webview返回刷新数据
    String id;//id,给老师端使用
    int titleStyle;//标题样式  0：默认读库样式 1：把webView样式设置成跟默认样式一样，2：跟默认样式背景一样
    boolean isNoTitle;//是否显示标题
    // 添加模考相关参数
    private static final long serialVersionUID = 4791050256493202298L;
    String paperNo;
    String attemptId;
    /**
     * Defaults to true, so a new param fills its parent unless setMatchParent(false) is called; it
     * is read back through getMatchParent.
     */
    boolean isMatchParent = true;
    /**
     * Unlike most fields here it is private, so only the accessors reach it; it stays false until
     * set.
     */
    private boolean needReload;
    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }
    /**
     * Also defaults to true, and it is exposed through getShowLoading rather than an is-prefixed
     * getter.
     */
    boolean isShowLoading = true;

    public boolean isNeedReload() {
        return needReload;
    }

    public String getAnswername() {
        return answername;
    }

    public void setAnswername(String answername) {
        this.answername = answername;
    }

    public String getAnswerPassword() {
        return answerPassword;
    }

    public void setAnswerPassword(String answerPassword) {
        this.answerPassword = answerPassword;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getResultId() {
        return resultId;
    }

    public WebViewType getType() {
        return type;
    }

    public void setType(WebViewType type) {
        this.type = type;
    }

    public WebViewBackType getBackType() {
        return backType;
    }

    public void setBackType(WebViewBackType backType) {
        this.backType = backType;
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

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTitleStyle() {
        return titleStyle;
    }

    public void setTitleStyle(int titleStyle) {
        this.titleStyle = titleStyle;
    }

    public boolean isNoTitle() {
        return isNoTitle;
    }

    /**
     * The setter is named for the property noTitle while the field keeps the is prefix, so bean
     * tools see the property as noTitle.
     */
    public void setNoTitle(boolean noTitle) {
        isNoTitle = noTitle;
    }

    public String getPaperNo() {
        return paperNo;
    }

    public void setPaperNo(String paperNo) {
        this.paperNo = paperNo;
    }

    public String getAttemptId() {
        return attemptId;
    }

    public void setAttemptId(String attemptId) {
        this.attemptId = attemptId;
    }

    public void setMatchParent(boolean matchParent) {
        isMatchParent = matchParent;
    }

    public boolean getMatchParent() {
        return isMatchParent;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public boolean getShowLoading(){
        return isShowLoading;
    }
}
