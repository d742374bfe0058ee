/*
 * Holds one page of a paged result: page counters, the items in data, and a have-more flag that
 * isHaveMore forces to false whenever data is null or empty.
 */
package com.pingan.common.core.bean;

import java.util.List;

/**
 * 请求回来如果data有更多的情况
 */
public class ResultMore<T> {


    /**
     * 总页数
     */
    public int pageQuantity;
    /**
     * 当前页
     */
    public int pageNo;

    /**
     * 是否有更多
     */
    public int haveMoreAsInt;

    /**
     * 是否有更多
     */
    private boolean haveMore;

    /**
     * 总数
     */
    public int total;
    /**
     * 当前页显示个数
     */
    public int pageSize;
    public List<T> data;

    /**
     * 是否有更多
     */
    public boolean isHaveMore() {
        //data为空时视为没有更多
        if (data == null || data.size() == 0) {
            // The false is written into the field, not only returned.
            haveMore = false;
        }
        return haveMore;
    }


    public int getListSize() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }


}
