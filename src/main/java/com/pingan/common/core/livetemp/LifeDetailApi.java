/*
 * Describes one GET request for a live room's detail. The constructor fills the annotated fields,
 * and build() passes getRequestMap() as the query map to a fixed path on the server host. The
 * reply arrives as an Entity whose body holds the room detail.
 */
package com.pingan.common.core.livetemp;

import com.pingan.common.core.bean.LifeRoomDetail;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * @des 生活直播房间详情接口
 */
public class LifeDetailApi extends ZNApi<LifeDetailApi.Entity> {
    @ApiParam
    String roomId;

    @ApiParam
    String fromType;

    @ApiParam
    int isRecommendPlayback;

    public LifeDetailApi(String roomId, int from, int isRecommendPlayback) {
        super();
        this.roomId = roomId;
        // Any negative source becomes "-1", so -5 and -1 both send "-1", while 3 sends "3".
        this.fromType = from < 0 ? "-1" : String.valueOf(from);
        this.isRecommendPlayback = isRecommendPlayback;
    }

    @Override
    public Flowable<LifeDetailApi.Entity> build() {
        return createApi(LifeDetailApi.Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/live/detailInfo.do"), getRequestMap());
    }


    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<LifeDetailApi.Entity> of(@Url String url, @QueryMap Map<String, String> params);
    }

    /**
     * Response wrapper; the room detail sits in body next to the fields inherited from ZNResp.
     */
    public static class Entity extends ZNResp {
        public LifeRoomDetail body;

        public LifeRoomDetail getBody() {
            return body;
        }
    }
}
