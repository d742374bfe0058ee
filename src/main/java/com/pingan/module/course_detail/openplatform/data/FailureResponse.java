package com.pingan.module.course_detail.openplatform.data;

import com.google.gson.annotations.SerializedName;

/**
 * Failure answer sent back to the page: an error code and its message.
 */
public class FailureResponse {

    /**
     * {@link com.pingan.module.course_detail.openplatform.common.ZNConstants.JSBridge#ERROR_CODE}
     */
    @SerializedName("errorCode")
    private int errorCode;

    /**
     * {@link com.pingan.module.course_detail.openplatform.common.ZNConstants.JSBridge#ERROR_MESSAGE}
     */
    @SerializedName("message")
    private String message;

    /**
     * The values are stored as given; the code is not checked against the known error codes.
     */
    public FailureResponse(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
