/*
 * Fetches one page of the course list for a school page as a GET query and maps the reply into
 * Entity, whose list holds SubjectItem rows. Callers choose the page number and school page id in
 * the constructor, while the page size is always COUNT_PER_PAGE. The item getters normalise
 * missing or odd values so views can bind them directly.
 */
package com.pingan.base.module.http.api.life;

import com.pingan.base.util.StringUtils;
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
 * 查看课程列表
 */
public class SubjectList extends ZNApi<GenericResp<SubjectList.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<SubjectList.Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public List<SubjectList.SubjectItem> list;
    }

    public static class SubjectItem {
        private String id;
        private String title;
        private String cover;
        private int viewCount;

        /**
         * A blank id, as judged by StringUtils.isBlank, comes back as an empty string. The title
         * and cover getters follow the same rule.
         */
        public String getId() {
            if (StringUtils.isBlank(id)) {
                return "";
            }
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            if (StringUtils.isBlank(title)) {
                return "";
            }
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            if (StringUtils.isBlank(cover)) {
                return "";
            }
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        /**
         * Zero or negative counts read as 0, so a reply with -3 yields 0 while 42 stays 42.
         */
        public int getViewCount() {
            if (viewCount > 0) {
                return viewCount;
            }
            return 0;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }
    }

    private static final String URL = "/learn/app/clientapi/live/school/subject/list.do";

    /**
     * Every request of this class sends this value as numPerPage, and the constructor gives
     * callers no way to change it.
     */
    public static final int COUNT_PER_PAGE = 15;

    public SubjectList(int curPage, String schoolPageId) {
        this.curPage = curPage;
        this.numPerPage = COUNT_PER_PAGE;
        this.schoolPageId = schoolPageId;
    }

    /**
     * @apiParam {int} curPage 页码数
     */
    @ApiParam
    int curPage;

    /**
     * @apiParam {int} numPerPage 每页显示数据量
     */
    @ApiParam
    int numPerPage;

    /**
     * @apiParam {String} schoolPageId 学堂页面id
     */
    @ApiParam
    String schoolPageId;

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, URL), getRequestMap());
    }
}
