/*
 * Holds extra details attached to Choice and ColumnElement items: category fields, search-result
 * fields and an optional list of Course entries. Values arrive as strings or ints, and no parsing
 * or checks happen here.
 */
package com.pingan.base.module.http.model;

import java.util.List;

public class Ext {

    /**
     * Matches the audio value 5 listed for coursewareType.
     */
    public static final int COURSE_TYPE_AUDIO = 5;

    public String cateId;
    public String cateName;
    public String cateUrl; // 分类给 banner 和 icon 后面跟的图片地址
    /**
     * 来自搜索接口参数
     */
    public String classifyId;
    /**
     * 来自搜索接口参数
     */
    public String classifyName;
    public List<Course> coursewareList;

    /**
     * 来自搜索接口参数  0：其他 4：视频 5：音频
     */
    public int coursewareType;

    /**
     * 来自搜索接口参数
     */
    public String isAble;//1：可用 0：不为可用

    /**
     * 来自搜索接口参数 1：显示 0：不显示
     */
    public String isshowtt;


    public String name;
    public String pageId; // 触到页面时 后台返回的页面 id
    public String schoolPageId;
    public String showSingleTab;
    public String status;

    /**
     * 来自搜索接口参数
     */
    public String type;


    /**
     * One playable courseware entry. Every field is set through the constructor and stays public
     * for later changes.
     */
    public static class Course {

        public String columnDetailId;
        public String coursewareId;
        public String playType;
        public String playUrl;

        public Course(String columnDetailId, String coursewareId, String playType, String playUrl) {
            this.columnDetailId = columnDetailId;
            this.coursewareId = coursewareId;
            this.playType = playType;
            this.playUrl = playUrl;
        }
    }
}
