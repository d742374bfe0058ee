package com.lorbezo.relanamelibrary.utils;

import com.google.gson.Gson;

/**
 * Request beans to JSON and JSON answers to response beans. Null fields are left out, so a first
 * page sends no queryId.
 */
public class GsonUtils {

    /**
     * One shared instance. Gson is thread-safe, so OkHttp callback threads can use it too.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
