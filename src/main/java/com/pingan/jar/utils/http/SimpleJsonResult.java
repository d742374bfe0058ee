/*
 * Turns a server JSON response into a BaseReceivePacket. The body object is mapped to
 * analysisClass by a Gson with custom boolean handling, and then the root's code and message are
 * copied onto the packet. Subclasses override onJsonAnalysis to change which object is mapped, and
 * reuse toPacket.
 */
package com.pingan.jar.utils.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pingan.common.core.bean.BaseReceivePacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单解析：body节点按analysisClass映射，code和message取自根节点
 * A missing body or code gives an empty packet / null code instead of an error.
 */
public class SimpleJsonResult implements BaseHttpController.JsonResult {

	public static final String LABEL_BODY = "body";

	/** "1"转为true, 其余为false */
	protected static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(boolean.class, new BooleanSerializer())
			.registerTypeAdapter(Boolean.class, new BooleanSerializer())
			.create();

	protected final Class<?> analysisClass;

	public SimpleJsonResult(Class<?> analysisClass) {
		this.analysisClass = analysisClass;
	}

	@Override
	public BaseReceivePacket onJsonAnalysis(JSONObject jsonObject) throws JSONException {
		// optJSONObject gives null when body is absent or not an object; mapping an empty object
		// then yields a packet with default field values.
		JSONObject body = jsonObject.optJSONObject(LABEL_BODY);
		BaseReceivePacket packet = toPacket(body == null ? new JSONObject() : body);
		// The null fallback keeps a missing code or message null instead of an empty string.
		packet.setCode(jsonObject.optString(BaseJson.LABEL_CODE, null));
		packet.setMessage(jsonObject.optString(BaseJson.LABEL_MESSAGE, null));
		return packet;
	}

	protected BaseReceivePacket toPacket(JSONObject jsonObject) {
		// analysisClass must be a BaseReceivePacket type, or the cast throws; JSON that does not
		// fit the class throws a Gson exception, not a JSONException.
		return (BaseReceivePacket) GSON.fromJson(jsonObject.toString(), analysisClass);
	}
}
