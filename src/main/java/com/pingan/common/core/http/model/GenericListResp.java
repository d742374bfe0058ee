/*
 * Response model whose body is a ResultMore page of items. Callers read the list raw through
 * getList, which may be null, or null-guarded through getListSafe. They ask about further pages
 * either from the body's own flag or from the list size.
 */
package com.pingan.common.core.http.model;

import com.pingan.common.core.bean.ResultMore;

import java.util.ArrayList;
import java.util.List;

public class GenericListResp<Item> extends ZNResp {

    private ResultMore<Item> body;

    public ResultMore<Item> getBody() {
        return body;
    }

    public void setBody(ResultMore<Item> body) {
        this.body = body;
    }

    /**
     * 获取 body.data
     *
     * @return body.data 为非空防护
     */
    public List<Item> getListSafe() {
        // A missing body or missing data yields a new empty list, so callers can iterate without
        // null checks; adding to that list does not change the response.
        if (body == null || body.data == null) {
            return new ArrayList<>();
        } else {
            return body.data;
        }
    }

    public List<Item> getList() {
        return body != null ? body.data : null;
    }

    /**
     * 返回是否还有更多的数据
     *
     * @return 返回是否还有更多的数据
     */
    public boolean haveMore() {
        if (body == null) {
            return false;
        }
        return body.isHaveMore();
    }

    /**
     * Infers more pages when the returned list filled the page: with pageSize 20, 20 items gives
     * true and 19 gives false.
     */
    public boolean haveMore(int pageSize) {
        if (body == null) {
            return false;
        }
        return body.getListSize() >= pageSize;
    }

}
