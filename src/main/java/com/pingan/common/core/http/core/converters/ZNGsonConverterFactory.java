/*
 * Retrofit converter factory that builds request and response body converters around one Gson
 * instance. Each factory method looks up Gson's TypeAdapter for the declared type and passes it,
 * with the same Gson, to the converter for that direction. Annotations are ignored, so every type
 * is claimed by this factory.
 */
package com.pingan.common.core.http.core.converters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import paokhttp3.RequestBody;
import paokhttp3.ResponseBody;

import paretrofit2.Converter;
import paretrofit2.Retrofit;

public class ZNGsonConverterFactory extends Converter.Factory {

    public static ZNGsonConverterFactory create() {
        // A plain new Gson has no custom adapters registered, so only Gson's built-in handling
        // applies.
        return create(new Gson());
    }

    public static ZNGsonConverterFactory create(Gson gson) {
        return new ZNGsonConverterFactory(gson);
    }

    private final Gson gson;

    private ZNGsonConverterFactory(Gson gson) {
        // Rejecting null here lets every converter built later rely on a non-null Gson.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ZNGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ZNGsonRequestBodyConverter<>(gson, adapter);
    }
}
