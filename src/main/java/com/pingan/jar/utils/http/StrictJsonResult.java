/*
 * Parses responses that must carry code, message and body, and fails instead of using defaults.
 */
package com.pingan.jar.utils.http;

import com.pingan.common.core.bean.BaseReceivePacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按具体的返回结构解析：code、message和body都必须存在，缺少任何一个抛出JSONException
 */
public class StrictJsonResult extends SimpleJsonResult {

	public StrictJsonResult(Class<? extends BaseReceivePacket> analysisClass) {
		super(analysisClass);
	}

	@Override
	public BaseReceivePacket onJsonAnalysis(JSONObject jsonObject) throws JSONException {
		// Each getter throws JSONException when its key is missing, before any mapping is done.
		String code = jsonObject.getString(BaseJson.LABEL_CODE);
		String message = jsonObject.getString(BaseJson.LABEL_MESSAGE);
		BaseReceivePacket packet = toPacket(jsonObject.getJSONObject(LABEL_BODY));
		packet.setCode(code);
		packet.setMessage(message);
		return packet;
	}
}
