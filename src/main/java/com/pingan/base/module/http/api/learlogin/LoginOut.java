/*
 * Logs the session out with a gzip GET to the main server host, not the login host. The class
 * declares no request fields of its own, so only what the base class getRequestMap() supplies is
 * sent.
 */
package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.GET;
import paretrofit2.http.Headers;
import paretrofit2.http.QueryMap;
import paretrofit2.http.Url;

public class LoginOut extends ZNApi<LoginOut.Entity> {

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/loginOut.do"), getRequestMap());
    }

    public interface Api {
        @GET @Headers("Accept-Encoding:gzip")
        Flowable<Entity> of(@Url String url, @QueryMap Map<String, String> requestMap);
    }

    public static class Entity extends ZNResp {
        /**
         * This is a primitive int, so it reads 0 unless assigned.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }


    }
}
