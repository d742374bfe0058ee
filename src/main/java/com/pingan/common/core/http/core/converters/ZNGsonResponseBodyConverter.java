/*
 * Decodes a response body into the declared type with a Gson adapter and turns listed server error
 * codes into exceptions. A decoded ZNResp whose code is non-zero and contained in
 * ErrorCode.sServerApiError causes a ZNApiException carrying that code and message. Everything
 * else is returned as decoded.
 */
package com.pingan.common.core.http.core.converters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.pingan.common.core.http.core.exception.ErrorCode;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.http.model.ZNResp;

import java.io.IOException;

import paokhttp3.ResponseBody;

import paretrofit2.Converter;

public class ZNGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ZNGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);
            if (result instanceof ZNResp) {
                int code = ((ZNResp) result).getCode();
                // Code 0 skips the lookup. Non-zero codes not in the list reach the caller as
                // ordinary results.
                if (code != 0) {
                    if (ErrorCode.sServerApiError.contains(code)) {
                        throw new ZNApiException(code, ((ZNResp) result).getMessage());
                    }
                }
            }
            return result;
        } finally {
            // The body is closed whether decoding succeeds, fails, or throws the API exception.
            value.close();
        }
    }
}
