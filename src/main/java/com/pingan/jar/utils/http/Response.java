package com.pingan.jar.utils.http;

import com.pingan.common.core.bean.BaseReceivePacket;

import org.json.JSONObject;

/**
 * 一次http请求的结果
 * type is 0 when the request and the server code were fine, else the server code or the
 * HttpException type; message is the raw body text.
 */
public class Response {
	/**
	 * All fields start as null or 0 and are filled in by the caller, so a fresh Response reads as
	 * type 0, i.e. success.
	 */
	private JSONObject jsonObject;
	private String message;
	private String url;
	private int type;
	private BaseReceivePacket baseReceivePacket;

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public BaseReceivePacket getBaseReceivePacket() {
		return baseReceivePacket;
	}

	public void setBaseReceivePacket(BaseReceivePacket baseReceivePacket) {
		this.baseReceivePacket = baseReceivePacket;
	}

	/**
	 * The js callback name the parser put on the packet (H5 requests).
	 */
	public String getCallback() {
		// Null until setBaseReceivePacket has been given a packet.
		return baseReceivePacket == null ? null : baseReceivePacket.getCallback();
	}
}
