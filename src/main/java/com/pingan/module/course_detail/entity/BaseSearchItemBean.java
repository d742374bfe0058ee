/*
 * Base for serializable search result items, tagging each with a type that starts as TYPE_DEF (0);
 * TYPE_ALL (1) is the other defined value.
 */
package com.pingan.module.course_detail.entity;

import java.io.Serializable;

/**
 * <p>
 *     搜索结果item的JavaBean基类
 *
 * </p>
 *
 */

public class BaseSearchItemBean implements Serializable{

    public static final int TYPE_DEF    = 0;//默认
    public static final int TYPE_ALL    = 1;//全部

    private int mType = TYPE_DEF;//默认为默认类型

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }
}
