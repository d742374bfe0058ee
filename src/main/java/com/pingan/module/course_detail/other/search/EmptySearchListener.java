/*
 * No-op ISearchListener in which every callback has an empty body, including onSuccess and onFail
 * inherited through IDataListener. Subclasses can override only the callbacks they need, and any
 * result or failure they do not override is dropped.
 */
package com.pingan.module.course_detail.other.search;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.jar.utils.http.Response;

import java.util.List;

public class EmptySearchListener implements ISearchListener {
    @Override
    public void onFetchFailure() {

    }

    /**
     * Failures are swallowed with no logging, so relying on this default means errors pass
     * silently.
     */
    @Override
    public void onFail(int requestId, Response response) {

    }

    @Override
    public void onFetchSearchHistory(List<SearchHistoryItem> list) {

    }

    @Override
    public void onSuccess(BaseReceivePacket response) {

    }

    @Override
    public void onSearchCourseAssovite(BaseReceivePacket response) {

    }

    /**
     * Tag suggestion results are ignored here; a tag search screen must override this to see them.
     */
    @Override
    public void onSearchCommentTagAssovite(BaseReceivePacket response) {
    }

    @Override
    public void onSearchMyCompanyCourse(BaseReceivePacket response) {

    }

    @Override
    public void onSearchOtherCompanyCourse(BaseReceivePacket response) {

    }

    @Override
    public void onSearchLiveMore(BaseReceivePacket response) {

    }

    @Override
    public void onSearchPersonCourse(BaseReceivePacket response) {

    }

    @Override
    public void onSearchCompanyCourse(BaseReceivePacket response) {

    }

    @Override
    public void onSearchDiscussTopic(BaseReceivePacket response) {

    }

    @Override
    public void onSearchShopCourse(BaseReceivePacket response) {

    }

    @Override
    public void onSearchShopService(BaseReceivePacket response) {

    }

    @Override
    public void onSearchSystemResult(BaseReceivePacket response) {

    }


}
