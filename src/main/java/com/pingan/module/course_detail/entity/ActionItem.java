/*
 * Plain holder for one activity entry: its content, coin amount, end time, id, publish time and
 * whether it has been obtained. Each field is set and read through a matching accessor with no
 * validation or conversion.
 */
package com.pingan.module.course_detail.entity;

/**
 * 
 * @ClassName: ActionItem
 * @Description: 活动ItemBean
 * 
 */
public class ActionItem{

    private String string_content;
    /**
     * The coin amount and end time stay strings; nothing here parses or checks them.
     */
    private String string_coin;
    private String string_endTime;

    private String id;
    /**
     * False until setObtaind is called.
     */
    private boolean isObtaind;
    private String pubTime;

    public String getString_content() {
        return string_content;
    }

    public void setString_content(String string_content) {
        this.string_content = string_content;
    }

    public String getString_coin() {
        return string_coin;
    }

    public void setString_coin(String string_coin) {
        this.string_coin = string_coin;
    }

    public String getString_endTime() {
        return string_endTime;
    }

    public void setString_endTime(String string_endTime) {
        this.string_endTime = string_endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isObtaind() {
        return isObtaind;
    }

    public void setObtaind(boolean obtaind) {
        isObtaind = obtaind;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }
}
