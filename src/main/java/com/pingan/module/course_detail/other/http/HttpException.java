/*
 * Checked exception for HTTP failures that carries an integer error category from the constants 1
 * to 8, a detail string and its own separate throwable.
 */
package com.pingan.module.course_detail.other.http;

public class HttpException extends Exception {
	// 网络错误
	public static final int NETWORK_ERROR = 1;
	/** http请求回来的json错误*/
	public static final int JSON_ERROR = 2;
	/** 其他错误 */
	public static final int OTHER_ERROR = 3;
	/** null数据*/
	public static final int NULL_ERROR  = 4;
	/** json语法错误*/
	public static final int JSONSYNTAX_ERROR  = 5;
	/**
	 * (Illegal State)非法状态错误
	 */
	public static final int ILLEGAL_STATE_ERROR = 6;
	/** 连接意外中断错误 */
	public static final int CONNENT_INTERRUPT = 7;
	/**
	 * 连接超时
	 *  */
	public static final int CONNENT_ITMEOUT = 8;
	/**
	 * Defaults to 0, which matches no category constant, when the no-arg or cause-only constructor
	 * is used.
	 */
	private int type;
	private String detailMessage;
	private Throwable throwable;
	public static final String TYPE = "type";
	public static final String KEY = "key";

	public HttpException() {
		
	}
	
	public HttpException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Stores path and th in this class's own fields, not in Exception's message or cause.
	 * getMessage() and getCause() stay null here, so read them with getDetailMessage() and
	 * getThrowable().
	 */
	public  HttpException(String path,Throwable th,int type){
		super();
		this.type = type;
		detailMessage = path;
		throwable = th;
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
