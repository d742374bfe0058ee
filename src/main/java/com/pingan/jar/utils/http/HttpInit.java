/*
 * Owns two Apache HttpClient instances, a general one and one for uploads, both built by
 * createHttpClient with the same timeouts, strict HTTPS host checking and retry rule.
 * getHttpClient builds the general client on first use under a class lock, and init replaces it.
 * getUploadClient builds the upload client lazily, and closeUploadClient shuts it down and clears
 * it so the next call builds a fresh one.
 */
package com.pingan.jar.utils.http;

import com.pingan.common.core.log.ZNLog;

import java.io.IOException;

import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * http请求连接单例
 *
 */
public class HttpInit {

	private static final String TAG = "HttpInit";

	/**
	 * 单例
	 */
	public final static HttpInit httpInit = new HttpInit();

	public static HttpInit getInstance() {
		return httpInit;
	}

	private HttpClient httpClient = null;
	private HttpClient httpUploadClient = null;

	/**
	 * 获取上传用的HttpClient
	 * 
	 * @return httpUploadClient
	 */
	public HttpClient getUploadClient() {
		if (httpUploadClient == null) {
			httpUploadClient = createHttpClient();
		}
		return httpUploadClient;
	}

	/**
	 * 关闭upload请求
	 */
	public void closeUploadClient() {
		if (httpUploadClient != null && httpUploadClient.getConnectionManager() != null) {
			try {
				httpUploadClient.getConnectionManager().shutdown();
			} catch (Exception e) {
				ZNLog.d(TAG, "http close:" + e.getMessage());
			}
		}
		// Cleared even when shutdown threw, so getUploadClient never returns this closed client.
		httpUploadClient = null;
	}

	/**
	 * 创建HttpClient
	 */
	public void init() {
		// Assigns a new client without shutting down the previous one.
		httpClient = createHttpClient();
	}

	private HttpClient createHttpClient() {
		final BasicHttpParams params = new BasicHttpParams();

		// Set the specified protocol attributes
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, true);

		// Both the read timeout and the connect timeout are 30000 ms, and the wait for a pooled
		// connection is limited separately to 5000 ms below.
		HttpConnectionParams.setSoTimeout(params, 30000);
		HttpConnectionParams.setConnectionTimeout(params, 30000);

		// Set the specified net attributes
		ConnManagerParams.setTimeout(params, 5000);

		SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

		// Requires the server certificate to match the requested host name under the strict rules.
		sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		// 注册http和https协议端口
		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// Registering the same scheme name again replaces the earlier entry, so the last one, 443,
		// is the port of an https URL that names none; a URL's own port (43053, 43443) is used as
		// given.
		schemeRegistry.register(new Scheme("https", sf, 43053));
		schemeRegistry.register(new Scheme("https", sf, 43443));
		schemeRegistry.register(new Scheme("https", sf, 443));

		final ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);

		final DefaultHttpClient client = new DefaultHttpClient(manager, params);

		client.setCookieStore(null);
		client.setCookieSpecs(null);

		/** 设置重试机制 */
		client.setHttpRequestRetryHandler(new HttpRequestRetryHandler() {
			@Override
			public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
				// 重试次数
				int mMaxRetries = 3;
				// executionCount counts the attempts made so far, starting at 1, so a dropped
				// response is retried after the first and second attempts, for at most three
				// attempts in total.
				if (executionCount >= mMaxRetries) {
					return false;
				}
				if (exception instanceof NoHttpResponseException) {
					// 如果服务器丢掉了连接，那么就重试
					return true;
				}
				return false;
			}
		});
		return client;
	}

	/**
	 * 关闭httpclient
	 */
	public void shutdownHttpClient() {
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			// This leaves the field set, so getHttpClient keeps returning the same client until
			// init assigns a new one.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 获取httpclient
	 * 
	 * @return the httpClient
	 */
	public HttpClient getHttpClient() {
		if (httpClient == null) {
			// The outer test skips the lock once the client exists, and the inner test stops two
			// threads that both saw null from each building a client.
			synchronized (HttpInit.class) {
				if (httpClient == null) {
					httpClient = createHttpClient();
				}
			}

		}
		return httpClient;
	}
}
