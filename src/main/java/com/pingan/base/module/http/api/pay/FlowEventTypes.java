/*
 * Lists the transaction event types for one currency by form-posting its currencyCode and returns
 * key and value pairs in a list.
 */
package com.pingan.base.module.http.api.pay;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

public class FlowEventTypes extends ZNApi<GenericResp<List<FlowEventTypes.Entity>>> {
    /**
     * The payload inside GenericResp is declared as a List, so the reply's body is read as an
     * array of Entity rather than a single object.
     */
    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<List<Entity>>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    public static class Entity {
        public String key;
        public String value;
    }

    /**
     * @apiParam {String} currencyCode 货币编码:创建账户去货币编码
     * bird_coin:蓝豆
     * zhi_dou:脂豆
     * zhi_piao:脂飘
     */
    @ApiParam
    private String currencyCode;

    /**
     * currencyCode takes one of the codes named in the field comment, the same strings as the
     * TYPE_ constants in AccountFlowList.
     */
    public FlowEventTypes(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public Flowable<GenericResp<List<Entity>>> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/account/flow/event/types"), getRequestMap());
    }
}
