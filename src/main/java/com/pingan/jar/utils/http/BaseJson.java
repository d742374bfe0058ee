/*
 * Builds the common reply header from a JSON object by copying its "code" and "message" fields
 * into a new BaseReceivePacket.
 */
package com.pingan.jar.utils.http;

import com.pingan.common.core.bean.BaseReceivePacket;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJson implements BaseHttpController.JsonResult {

    public static final String LABEL_CODE = "code";
    public static final String LABEL_MESSAGE = "message";

    @Override
    public BaseReceivePacket onJsonAnalysis(JSONObject jsonObject) throws JSONException {
        // If either field is missing, getString throws JSONException, which reaches the caller
        // instead of a half-filled packet.
        BaseReceivePacket basePacket = new BaseReceivePacket();
        basePacket.setCode(jsonObject.getString(LABEL_CODE));
        basePacket.setMessage(jsonObject.getString(LABEL_MESSAGE));

        return basePacket;
    }
}
