/*
 * Pages through lucky-point reward records for the logged-in user. The constructor takes a reward
 * date string and a page number, reads the user id from LoginBusiness and fixes the page size at
 * 15. build() sends these as query parameters and returns a Flowable of GenericResp wrapping
 * Entity, whose list holds ScoreItem rows plus paging fields. Each ScoreItem carries a display
 * type that stays TYPE_DEF unless setType changes it.
 */
package com.pingan.base.module.http.api.user.point;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.jar.utils.common.LoginBusiness;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class LuckyList extends ZNApi<GenericResp<LuckyList.Entity>> {

    private static final String URI = "/learn/app/clientapi/liveschool/point/lucky/list.do";
    private static final String PAGE_NUM = "15";

    @Override
    public Flowable<GenericResp<Entity>> build() {

        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, URI), getRequestMap());
    }

    @ApiParam
    String rewardDateStr;
    @ApiParam
    String userId;
    @ApiParam
    String curPage;
    @ApiParam
    String numPerPage;

    public LuckyList(String rewardDateStr, String pageNo) {
        this.rewardDateStr = rewardDateStr;
        // The chain dereferences getLoginItem() directly, so if that call returns null the
        // constructor throws NullPointerException.
        this.userId = LoginBusiness.getInstance().getLoginItem().getUmId();
        this.curPage = pageNo;
        // The constructor always sets PAGE_NUM here, so each page requests 15 rows; curPage is
        // passed through as given.
        this.numPerPage = PAGE_NUM;
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class ScoreItem {
        public static final int TYPE_DEF = 0;
        public static final int TYPE_ALL = 1;
        public String pointCount;
        public String rewardDate;
        public String rewardName;
        public int rewardNum;

        public String userId;
        public String userName;
        public String orgName;
        /**
         * Set locally through setType rather than read from the response; it starts as TYPE_DEF.
         */
        private int mType = TYPE_DEF;

        public void setType(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

        public String getRewardFrom() {
            // rewardName must be non-null, because new StringBuilder(String) throws on null. A
            // positive rewardNum is appended with the 次 suffix, so the name "Sign-in" with
            // rewardNum 3 gives "Sign-in3次", while 0 or a negative count leaves just the name.
            StringBuilder sb = new StringBuilder(rewardName);
            if (rewardNum > 0) {
                sb.append(rewardNum).append("次");
            }
            return sb.toString();
        }
    }

    public static class Entity {
        public int pageNumber;
        public List<ScoreItem> list;

        //分页字段
        public int objectsPerPage;
        public int startRowNum;
        public int endRowNum;
        public int fullListSize;
    }
}
