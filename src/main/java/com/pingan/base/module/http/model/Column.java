/*
 * Plain data holder for one column of a page: layout numbers, title and image, plus the list of
 * ColumnElement items it shows.
 */
package com.pingan.base.module.http.model;

import java.util.List;

public class Column {


    public String homeDetailId;
    public String id;
    public int lineQuantity;
    public int orderNumber;
    public int showType;//(展示方式,1:不设置,2:跳转更多,3:点击切换)
    public int styleType;
    public int titlePosition;//(标题位置,1:不设置,2:上标题,3:下标题)
    public String title;
    public String imgUrl;
    public int total;

    /**
     * Compare these with showType; value 1 has no constant.
     */
    public static int SHOW_TYPE_MORE = 2;//(展示方式,1:不设置,2:更多,3:点击切换)
    public static int SHOW_TYPE_CHANGE = 3;

    public String dynamicContent;
    public List<ColumnElement> columnElementList;

    // 只针对于探索页动态更新标签
    public String updateType;

}
