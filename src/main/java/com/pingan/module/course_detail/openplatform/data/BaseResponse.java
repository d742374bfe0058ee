package com.pingan.module.course_detail.openplatform.data;

import com.google.gson.annotations.SerializedName;
import com.pingan.module.course_detail.openplatform.common.ZNConstants;

/**
 * The answer handed to WebViewJavascriptBridge._handleMessageFromNative: the state
 * (0 success, 1 failure), the id of the page callback and the answer data as a JSON string.
 */
public class BaseResponse {

    /**
     * Keys must match what _handleMessageFromNative reads.
     */
    @SerializedName("state")
    private int state;

    @SerializedName("responseId")
    private String responseId;

    @SerializedName("responseData")
    private String responseData;

    /**
     * The state can only be one of the two constants.
     */
    public void setState(boolean success) {
        state = success ? ZNConstants.JSBridge.STATE_SUCCESS : ZNConstants.JSBridge.STATE_FAILED;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    /**
     * The data goes as a JSON string nested in the response, so callers serialize it first.
     */
    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }
}
