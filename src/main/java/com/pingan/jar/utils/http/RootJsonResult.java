/*
 * Maps the whole response object, not a body node, onto analysisClass through the shared Gson, so
 * a response without a body is not an error.
 */
package com.pingan.jar.utils.http;

import com.pingan.common.core.bean.BaseReceivePacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按根节点结构解析：整个返回串映射到analysisClass（code、message也由同名字段取得）
 */
public class RootJsonResult extends SimpleJsonResult {

	public RootJsonResult(Class<?> analysisClass) {
		super(analysisClass);
	}

	@Override
	public BaseReceivePacket onJsonAnalysis(JSONObject jsonObject) throws JSONException {
		return toPacket(jsonObject);
	}
}
