/*
 * Sends one GET or POST request in the background and hands the outcome to a HttpListener. run()
 * checks the parameters, then starts an HttpTask on a shared five-thread pool. The task's
 * doInBackground picks httpRequestGet or httpRequestPost by the parameter's method, and its
 * onPostExecute passes the Response to PostResult on the main thread. Both request methods parse
 * the JSON body through the optional JsonResult, never let an exception escape, and encode the
 * outcome as an integer type on the Response. PostResult treats type 0 with a packet as success;
 * otherwise it reports the error, may hand it to HttpError, logs it, and then drops the listener.
 */
package com.pingan.jar.utils.http;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.bean.HttpException;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.encrypt.MD5;
import com.pingan.jar.utils.log.ErrLog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest extends BaseHttpController {
	public final int LAUNCH_HEAD_TIME_OUT = 5 * 1000;
	private HttpListener httpListener;
	private HttpRequestParamBase httpRequestParam;
	private JsonResult result;
	private HttpError httpError;
	/**
	 * Error category set by the catch blocks of the request methods and used as the Response type
	 * when the JSON code is 0: 1 for no network or I/O failure, 2 for a JSON error, 3 for any
	 * other exception, 4 for a null pointer, 5 for a Gson syntax error, 6 for illegal state and 8
	 * for a timeout. It starts at 0 and is only written by those catch blocks.
	 */
	private int eType;
	private static final String TAG = HttpRequest.class.getSimpleName();
	private String id;// 请求的标识，由URL的MD5生成

	/**
	 * When true, PostResult passes every non-success response to HttpError for its default
	 * handling; when false, only types 41767 and 41766 are passed.
	 */
	private boolean showDefaultErrorToast = true;

	public void setShowDefaultErrorToast(boolean showDefaultErrorToast) {
		this.showDefaultErrorToast = showDefaultErrorToast;
	}

	public HttpRequest() {
	}

	public void setResult(JsonResult result) {
		this.result = result;
	}

	public void setHttpListener(HttpListener httpListener) {
		this.httpListener = httpListener;
	}

	public HttpRequestParamBase getHttpRequestParam() {
		return httpRequestParam;
	}

	public void setHttpRequestParam(HttpRequestParam httpRequestParam) {
		this.httpRequestParam = httpRequestParam;
	}

	/**
	 * 简单构造(使用SimpleJsonResult解析)
	 * 
	 * @param httpListener
	 * @param httpRequestParam
	 * @param classAnalysis
	 */
	public HttpRequest(HttpListener httpListener, HttpRequestParamBase httpRequestParam, Class<?> classAnalysis) {

		// The response JSON is parsed into classAnalysis through a SimpleJsonResult.
		this(httpListener, httpRequestParam, new SimpleJsonResult(classAnalysis));
	}

	/**
	 * 根据参数构造
	 * 
	 * @param httpListener
	 * @param httpRequestParam
	 */
	public HttpRequest(HttpListener httpListener, HttpRequestParam httpRequestParam) {
		// With no JsonResult the request methods skip JSON parsing, so the code stays 0 and a bare
		// BaseReceivePacket is built from the raw response message.
		this(httpListener, httpRequestParam, (JsonResult) null);
	}

	/**
	 * 主要构造 后面的JsonResult构造到了类中
	 * 
	 * @param httpListener
	 * @param httpRequestParam
	 */
	public HttpRequest(HttpListener httpListener, HttpRequestParamBase httpRequestParam, JsonResult result) {
		initParam(httpListener, httpRequestParam, result);
	}

	private void initParam(HttpListener httpListener, HttpRequestParamBase httpRequestParam, JsonResult result) {
		this.httpListener = httpListener;
		this.httpRequestParam = httpRequestParam;
		this.result = result;
		// A shared HttpError instance, used by PostResult and HttpTask to turn type codes into
		// error text.
		this.httpError = HttpError.getInstance();
	}

	/**
	 * 构造 添加了isRoot参数
	 * 
	 * @param httpListener
	 * @param httpRequestParam
	 * @param classAnalysis
	 */
	public HttpRequest(HttpListener httpListener, HttpRequestParam httpRequestParam, Class<?> classAnalysis,
							boolean isRoot) {
		// Same as the three-argument form, but parses through a RootJsonResult.
		this(httpListener, httpRequestParam, new RootJsonResult(classAnalysis));
	}

	@Override
	public Response httpRequestGet(HttpRequestParamBase... httpRequestParam) throws HttpException {

		Response result = null;
		BaseReceivePacket baseReceivePacket = null;
		int code = 0;
		String message = null;
		try {
			HttpException httpException = new HttpException();

			ZNLog.d(TAG, "LIPURL" + httpRequestParam[0].getUrl());
			result = HttpRequestGet.requestGet(httpRequestParam[0].getUrl(), httpRequestParam[0].getBodyParams(),
							httpRequestParam[0].isGzip());
			if (result != null) {
				if (this.result != null && result.getJsonObject() != null) {
					// A JSON body without a "code" field yields 3 here, so the request counts as
					// failed; the POST method defaults to 0 instead. Both branches below call the
					// same parser.
					code = result.getJsonObject().optInt("code", 3);
					message = result.getJsonObject().optString("message");
					if (code != 0) {
						baseReceivePacket = this.result.onJsonAnalysis(result.getJsonObject());
					} else {
						baseReceivePacket = this.result.onJsonAnalysis(result.getJsonObject());
					}
					ZNLog.d(TAG, "Jsonobject" + result.getJsonObject());
				}
				// When no parser ran or it returned null, a fresh packet carries the raw response
				// text, the server message and the response URL, so the listener still gets a
				// packet.
				if (baseReceivePacket != null) {
					baseReceivePacket.setResult(result.getMessage());
					baseReceivePacket.setUrl(result.getUrl());
				} else {
					baseReceivePacket = new BaseReceivePacket();
					baseReceivePacket.setResult(result.getMessage());
					baseReceivePacket.setMessage(message);
					baseReceivePacket.setUrl(result.getUrl());

				}
				result.setBaseReceivePacket(baseReceivePacket);
			}
		} catch (HttpUtils.NoNetworkException e) {
			eType = 1;
			ZNLog.printStacktrace(e);
		} catch (SocketTimeoutException e) {
			ZNLog.printStacktrace(e);
			eType = 8;
		} catch (ConnectTimeoutException e) {
			ZNLog.printStacktrace(e);
			eType = 8;
		} catch (IOException e) {
			eType = 1;
			ZNLog.printStacktrace(e);
		} catch (JSONException e) {
			eType = 2;
			ZNLog.printStacktrace(e);
		} catch (JsonSyntaxException e) {
			eType = 5;
			ZNLog.printStacktrace(e);
		} catch (NullPointerException e) {
			eType = 4;
			ZNLog.printStacktrace(e);
		} catch (IllegalStateException e) {
			eType = 6;
			ZNLog.printStacktrace(e);
		} catch (Exception e) {
			eType = 3;
			ZNLog.printStacktrace(e);
		} finally {

			if (result == null) {
				result = new Response();
			}
			// A nonzero server code takes precedence over the exception type. For example, a body
			// {"code":41767} yields type 41767, while a body with code 0 yields eType, which is 0
			// unless a catch block set it.
			if (code != 0) {
				result.setType(code);
			} else {
				result.setType(eType);
			}
			// 在finally中返回，任何异常都不向外抛出
			return result;
		}
	}

	@Override
	public Response httpRequestPost(HttpRequestParamBase... httpRequestParam) throws HttpException {
		Response result = null;
		BaseReceivePacket baseReceivePacket = null;
		int code = 0;
		try {
			HttpException httpException = new HttpException();

			ZNLog.d(TAG, "LIPURL" + httpRequestParam[0].getUrl());
			result = HttpRequestPost.requestPost(httpRequestParam[0].getUrl(), httpRequestParam[0].getBodyParams(),
							httpRequestParam[0].isGzip());
			if (result != null) {
				if (this.result != null && result.getJsonObject() != null) {
					// Without a "code" field optInt returns 0, so such a POST counts as successful
					// unless an exception set eType.
					code = result.getJsonObject().optInt("code");
					if (code != 0) {
						baseReceivePacket = this.result.onJsonAnalysis(result.getJsonObject());
					} else {
						baseReceivePacket = this.result.onJsonAnalysis(result.getJsonObject());
					}
					ZNLog.d(TAG, "Jsonobject" + result.getJsonObject());
				}
				if (baseReceivePacket == null) {
					baseReceivePacket = new BaseReceivePacket();
				}

				// Unlike GET, the packet URL comes from the request parameter, and the server
				// message is not copied into a new packet.
				baseReceivePacket.setResult(result.getMessage());
				baseReceivePacket.setUrl(httpRequestParam[0].getUrl());
				result.setBaseReceivePacket(baseReceivePacket);
			}
		} catch (HttpUtils.NoNetworkException e) {
			eType = 1;
			ZNLog.printStacktrace(e);
		} catch (SocketTimeoutException e) {
			eType = 8;
			ZNLog.printStacktrace(e);
		} catch (ConnectTimeoutException e) {
			eType = 8;
			ZNLog.printStacktrace(e);
		} catch (IOException e) {
			eType = 1;
			ZNLog.printStacktrace(e);
		} catch (JSONException e) {
			eType = 2;
			ZNLog.printStacktrace(e);
		} catch (JsonSyntaxException e) {
			eType = 5;
			ZNLog.printStacktrace(e);
		} catch (NullPointerException e) {
			eType = 4;
			ZNLog.printStacktrace(e);
		} catch (IllegalStateException e) {
			eType = 6;
			ZNLog.printStacktrace(e);
		} catch (Exception e) {
			eType = 3;
			ZNLog.printStacktrace(e);
		} finally {
			if (result == null) {
				result = new Response();
			}
			if (code != 0) {
				result.setType(code);
			} else {
				result.setType(eType);
			}
			// 在finally中返回，任何异常都不向外抛出
			return result;
		}

	}

	@Override
	public void PostResult(Response result) {
		if (result != null) {
			if (httpListener != null) {
				ZNLog.d(TAG, "LIPPostResult");
				try {
					// Success needs both type 0 and a packet; a Response with type 0 but no packet
					// goes to onHttpError with type 0.
					if (result.getType() == 0 && result.getBaseReceivePacket() != null) {
						httpListener.onHttpFinish(result.getBaseReceivePacket());
					} else {
						httpListener.onHttpError(result.getType(), result);

						if (showDefaultErrorToast || 41767 == result.getType()
								|| 41766 == result.getType()) {

							// The response message must be JSON. An empty message gives new
							// JSONObject(""), which throws, so the catch below logs it and ErrLog
							// is not written for that response.
							JSONObject object = new JSONObject(TextUtils.isEmpty(result.getMessage()) ? ""
											: result.getMessage());
							httpError.onErrorCode(result.getType(),
											object.has("message") ? object.getString("message") : "");
						}
						// -4 类型的错误不保存日志
						if (-4 != result.getType()) {
							ErrLog.saveLog("" + result.getType(), httpError.getErrorString(result.getType()),
											httpRequestParam.getUrl());
						}
					}
				} catch (Exception e) {
					ZNLog.printStacktrace(e);
					ZNLog.d(TAG, "onHttpFinish出错了" + e.getMessage());
				}
			}
		}
		// Clearing the listener means a later PostResult on this instance reaches no one, so each
		// listener hears at most one result.
		httpListener = null;
	}

	public void run() {

		if (httpRequestParam == null || httpRequestParam.getUrl() == null) {// 没有请求参数
			ZNLog.e(TAG, "run 请求参数不能为空");
			return;
		}

		HttpTask httpTask = new HttpTask();
		id = MD5.getMD5MessageDigest(httpRequestParam.getUrl());
		ZNLog.e(TAG, "LIP增加新任务:" + httpRequestParam.getUrl());

		if (httpTask.getStatus() == AsyncTask.Status.PENDING) {
			// executeOnExecutor exists from Honeycomb on; older platforms use AsyncTask's default
			// executor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// All instances share the static five-thread pool, so at most five requests run at
				// once and the rest queue.
				httpTask.executeOnExecutor(executor, httpRequestParam);
			} else {
				httpTask.execute(httpRequestParam);
			}

		} else {
			ZNLog.d(TAG, "此task已被执行");
		}
	}

	public void execute(Runnable runnable) {
		// Runs on one static thread shared by every instance, so runnables passed here execute one
		// at a time in submission order.
		singleScheduledThreadPool.execute(runnable);
	}

	private static final ScheduledExecutorService singleScheduledThreadPool = Executors
					.newSingleThreadScheduledExecutor();

	/**
	 * Threads are named HttpRequest-1, HttpRequest-2 and so on, from a counter shared by the pool.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(5, new ThreadFactory() {

		private final AtomicInteger mCount = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			return new Thread(r, "HttpRequest-" + mCount.getAndIncrement());
		}
	});

	/**
	 * The request runs on a pool thread in doInBackground, and the result is delivered on the main
	 * thread in onPostExecute.
	 */
	private class HttpTask extends AsyncTask<HttpRequestParamBase, Void, Response> {
		@Override
		protected Response doInBackground(HttpRequestParamBase... httpRequestParams) {
			if (httpRequestParam == null) {
				ZNLog.d(TAG, "亲您还没有设置请求参数哦！！！");
			}
			Response result = null;
			try {
				// Method 1 is POST; 0 and any other value fall back to GET. The outer field is
				// used rather than the task argument, though run passes the same object.
				switch (httpRequestParam.getMethod()) {
				case 1:
					result = httpRequestPost(httpRequestParam);
					break;
				case 0:
					result = httpRequestGet(httpRequestParam);
					break;
				default:
					result = httpRequestGet(httpRequestParam);
					break;
				}
				if (httpRequestParams != null && httpRequestParams.length > 0) {
					if (result != null && result.getBaseReceivePacket() != null) {
						BaseReceivePacket baseReceivePacket = result.getBaseReceivePacket();
						// A page of 0 or less from the server is replaced by the page that was
						// requested, so paging callers see the page they asked for.
						if (baseReceivePacket.getCurrentPage() <= 0) {
							baseReceivePacket.setCurrentPage(httpRequestParams[0].getPage());
						}
					}
				}
			} catch (HttpException e) {
				ZNLog.printStacktrace(e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(Response result) {
			if (result != null) {
				PostResult(result);
			} else {
				// A null Response never reaches the listener; only an error log with type -1001 is
				// saved.
				ErrLog.saveLog("-1001", httpError.getErrorString(-1001), httpRequestParam.getUrl());
			}
			super.onPostExecute(result);
		}
	}

}
