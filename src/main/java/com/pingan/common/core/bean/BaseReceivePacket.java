package com.pingan.common.core.bean;

/**
 * 旧接口返回数据包基类
 * code/message come from the server answer; result is the raw answer text, url the request address.
 * Subclasses are created by reflection (ZNHttpClient) or by Gson, so they keep a public no-arg
 * constructor.
 */
public class BaseReceivePacket {
	/**
	 * The server code kept as text, so compare it with equals; null until a parser sets it.
	 */
	private String code;
	private String message;
	/** 原始返回串 */
	private String result;
	private String url;
	/** H5请求的js回调名 */
	private String callback;
	/** HttpController的请求类型 */
	private int receivePacketType;
	/**
	 * 0 until set, the same value a fresh packet holds.
	 */
	private int currentPage;
	/** 异常类型，见HttpException，0为成功 */
	private int exceptionType;
	/** 解析后的原始返回对象 */
	private Object object;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public int getReceivePacketType() {
		return receivePacketType;
	}

	public void setReceivePacketType(int receivePacketType) {
		this.receivePacketType = receivePacketType;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * 0 means success, and a fresh packet also reads 0, so every failure path has to set this.
	 */
	public int getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(int exceptionType) {
		this.exceptionType = exceptionType;
	}
}
