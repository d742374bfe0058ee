/*
 * Callback contract for search results. On top of IDataListener, it adds a failure hook, a
 * search-history delivery, and one callback per search kind, each receiving that kind's parsed
 * packet. Implementers must cover all of them, and EmptySearchListener provides empty bodies to
 * start from.
 */
package com.pingan.module.course_detail.other.search;

import com.pingan.base.activity.IDataListener;
import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.List;

public interface ISearchListener extends IDataListener {
    void onFetchFailure();

    void onFetchSearchHistory(List<SearchHistoryItem> list);

    void onSearchCourseAssovite(BaseReceivePacket response);
    /**
     * Receives comment-tag suggestion results, kept apart from the course suggestions above.
     */
    void onSearchCommentTagAssovite(BaseReceivePacket response);

    void onSearchMyCompanyCourse(BaseReceivePacket response);

    void onSearchOtherCompanyCourse(BaseReceivePacket response);

    void onSearchLiveMore(BaseReceivePacket response);

    void onSearchPersonCourse(BaseReceivePacket response);

    void onSearchCompanyCourse(BaseReceivePacket response);

    void onSearchDiscussTopic(BaseReceivePacket response);

    void onSearchShopCourse(BaseReceivePacket response);

    void onSearchShopService(BaseReceivePacket response);

    void onSearchSystemResult(BaseReceivePacket response);
}
