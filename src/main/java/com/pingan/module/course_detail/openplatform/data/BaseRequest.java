package com.pingan.module.course_detail.openplatform.data;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * One message of the page's bridge queue: the handler name, its data and the ids of the page
 * callbacks for success and failure.
 */
public class BaseRequest {

    /**
     * The strings are the keys of the page's JSON message; a Java field may be renamed, a key may
     * not.
     */
    @SerializedName("handlerName")
    private String handlerName;

    @SerializedName("data")
    private JsonObject data;

    @SerializedName("successCallbackId")
    private String successCallbackId;

    @SerializedName("failCallbackId")
    private String failCallbackId;

    public JsonObject getData() {
        return data;
    }

    /**
     * Null when the message carries no such id.
     */
    public String getSuccessCallbackId() {
        return successCallbackId;
    }

    public String getFailCallbackId() {
        return failCallbackId;
    }
}
