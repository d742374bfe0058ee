/*
 * An exception that carries an integer category (one of the constants below), a detail message and
 * a cause in its own fields. getType, getDetailMessage and getThrowable, not the inherited
 * getMessage and getCause, return what the three-argument constructor or the setters store.
 */
package com.pingan.common.core.bean;

public class HttpException extends Exception {
	public static final String KEY = "key";
	/**
	 * 异常类型的key
	 */
	public static final String TYPE = "type";
	public static final int OTHER_ERROR = 3;
	// 网络异常
	public static final int NETWORK_ERROR = 1;
	// json解析错误
	public static final int JSON_ERROR = 2;
	// 还没呢解析时，数据为空值
	public static final int NULL_ERROR = 4;

	public static final int JSONSYNTAX_ERROR = 5;
	
//	非法状态异常
	public static final int ILLEGAL_STATE_ERROR = 6;
	//获取网络链接失败
	public static final int CONNENT_INTERRUPT = 7;
	// 获取网络链接超时
	public static final int CONNENT_ITMEOUT = 8;

	/**
	 * Stays 0 unless set, and 0 matches none of the category constants, so entities built with the
	 * no-argument or Throwable constructor report no category.
	 */
	private int type;

	private String detailMessage;

	private Throwable throwable;

	public HttpException() {
	}

	/**
	 * Passes the cause to Exception only; throwable and detailMessage stay null.
	 */
	public HttpException(Throwable e) {
		super(e);
	}

	public HttpException(String detailMessage, Throwable e, int type) {
		this.type = type;
		this.detailMessage = detailMessage;
		this.throwable = e;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDetailMessage(String detailMessage) {
		this.detailMessage = detailMessage;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

	public int getType() {
		return type;
	}

	public String getDetailMessage() {
		return detailMessage;
	}

	public Throwable getThrowable() {
		return throwable;
	}

}
