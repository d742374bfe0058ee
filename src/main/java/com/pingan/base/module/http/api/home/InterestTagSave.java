/*
 * Saves the user's chosen interest tags. The constructor joins the tag id list into one
 * comma-separated string, and build() sends it as a GET query parameter to interestTag/save.do.
 * The Entity is empty, so only the response wrapper carries information.
 */
package com.pingan.base.module.http.api.home;

import com.pingan.base.util.CollectionUtil;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

/**
 * 功能：保存用户的兴趣标签
 */
public class InterestTagSave extends ZNApi<GenericResp<InterestTagSave.Entity>> {
    @ApiParam
    public String tagIdListStr;

    /**
     *
     * @param tagIdList 兴趣标签id列表（提交时以逗号隔开）
     */
    public InterestTagSave(List<String> tagIdList) {
        // When CollectionUtil.isEmpty reports the list empty, the field is set to an empty string
        // and does not stay null.
        if(CollectionUtil.isEmpty(tagIdList)) {
            tagIdListStr = "";
        } else {
            StringBuilder idList = new StringBuilder();
            // The first id is written bare and every later id follows a comma, so ["3","7","9"]
            // becomes "3,7,9" with no trailing comma; ids are not trimmed or deduplicated, and a
            // null element is appended as the text "null".
            for(int i=0;i<tagIdList.size();i++) {
                if(i==0) {
                    idList.append(tagIdList.get(i));
                } else {
                    idList.append(",");
                    idList.append(tagIdList.get(i));
                }
            }
            tagIdListStr = idList.toString();
        }
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/home/interestTag/save.do"), getRequestMap());
    }

    public static class Entity {
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }
}
