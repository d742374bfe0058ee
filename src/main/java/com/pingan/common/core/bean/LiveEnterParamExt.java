/*
 * Holds two optional values: an int recommend-playback flag that defaults to 0, and a
 * LiveCommentListApi.Item that stays null until setCommentItem is called.
 */
package com.pingan.common.core.bean;

import com.pingan.common.core.livetemp.LiveCommentListApi;

public class LiveEnterParamExt {
    int isRecommendPlayback;

    public int getIsRecommendPlayback() {
        return isRecommendPlayback;
    }
    LiveCommentListApi.Item commentItem;
    public void setIsRecommendPlayback(int isRecommendPlayback) {
        this.isRecommendPlayback = isRecommendPlayback;
    }

    public LiveCommentListApi.Item getCommentItem() {
        return commentItem;
    }

    public void setCommentItem(LiveCommentListApi.Item commentItem) {
        this.commentItem = commentItem;
    }
}
