package com.pingan.jar.utils.http;

import org.apache.http.client.HttpClient;

/**
 * https请求连接单例
 * HttpInit's clients already register the https scheme, so both names share its clients.
 */
public class HttpsInit {

	private final static HttpsInit httpsInit = new HttpsInit();

	public static HttpsInit getInstance() {
		return httpsInit;
	}

	public void init() {
		// Delegates entirely, so init on either singleton prepares the same clients.
		HttpInit.getInstance().init();
	}

	public HttpClient getHttpsClient() {
		return HttpInit.getInstance().getHttpClient();
	}

	public HttpClient getUploadClient() {
		return HttpInit.getInstance().getUploadClient();
	}
}
