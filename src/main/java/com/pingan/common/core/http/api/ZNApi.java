package com.pingan.common.core.http.api;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.UploadFileEntity;
import com.pingan.common.core.http.util.ZNApiParseFactory;

import io.reactivex.Flowable;

import java.util.Map;

import paokhttp3.MultipartBody;
import paokhttp3.OkHttpClient;
import paokhttp3.RequestBody;

/**
 * One server API: the subclass holds the parameters as @ApiParam fields and build() makes the
 * call, which ZNApiExecutor then runs.
 *
 * @param <T> the response
 */
public abstract class ZNApi<T> {

    public abstract Flowable<T> build();

    protected <S> S createApi(Class<S> service) {
        // Uses HttpCore's shared Retrofit, so HttpCore.initialize must have run first.
        return HttpCore.getInstance().getRetrofit().create(service);
    }

    protected <S> S createApiCustomClient(Class<S> service, OkHttpClient client) {
        // newBuilder keeps converters and call adapters and swaps only the client; the shared
        // Retrofit stays unchanged.
        return HttpCore.getInstance().getRetrofit().newBuilder().client(client).build().create(service);
    }

    /**
     * @param path the API path, appended to the host's URL
     */
    protected String getUrl(HttpCore.HostType type, String path) {
        // Plain concatenation without a separator, so path must bring its own leading slash; an
        // unset host gives text starting with "null".
        return EnvConfig.getConfig(type.getTag()) + path;
    }

    /**
     * the common parameters and the @ApiParam fields
     */
    protected Map<String, String> getRequestMap() {
        return ZNApiParseFactory.parseRequestMap(this);
    }

    /**
     * getRequestMap as multipart parts
     */
    protected Map<String, RequestBody> getRequestBodyMap() {
        return ZNApiParseFactory.getRequestBodyMap(this);
    }

    protected MultipartBody.Part createPart(UploadFileEntity entity) {
        return ZNApiParseFactory.prepareFilePart(entity.mPartName, entity.mPath, entity.mUri);
    }
}
