/*
 * Builds HTTP requests for H5 pages and sends the JSON replies back into a web view as JavaScript
 * calls. Each send method fills an HttpRequestParam with the server host plus a path, a callback
 * name and parameters. It then runs an HttpRequest whose JsonResult turns the reply into a packet
 * carrying that callback name. A listener such as H5CommentCallback receives the packet and loads
 * a javascript: URL that calls the named page function. The weather variant takes its location
 * from the city_config shared preferences when a province is stored there, and the special-page
 * variant parses a structured body into a SpectifiPageReceiverPacket.
 */
package com.pingan.module.course_detail.other.web;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.ui.webview.WebViewSettingUtil;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;
import com.pingan.jar.utils.http.Response;
import com.pingan.module.course_detail.entity.H5ReceivePacket;
import com.pingan.module.course_detail.entity.SpectifiPageReceiverPacket;
import com.pingan.module.course_detail.other.http.HttpModel;

import org.json.JSONException;
import org.json.JSONObject;

public class H5HttpModel
{

	/**
	 * These keys are read from the shared preferences file named by CITY_CONFIG, and the same
	 * strings are sent as request parameter names in sendWeatherH5Http.
	 */
	public static final String CITY_NAME = "cityName";
	public static final String PROVINCE_NAME = "provinceName";
	public static String CITY_CONFIG = "city_config";

	public static final int REFRESH_WEATHER = 988;

	/**
	 * Listener that logs the callback name on success and does nothing on error; its constructor
	 * builds a JSCallNative for the given view and activity.
	 */
	public static class H5SpectifiPageCallback implements  BaseHttpController.HttpListener
	{
		private static final String TAG = H5CommentCallback.class.getSimpleName();
		private View webview;
		private JSCallNative baseJsCallNative;
		public H5SpectifiPageCallback(View webview, Activity activity)
		{
			this.webview = webview;
			baseJsCallNative = new JSCallNative(webview, activity)
			{
			};
		}

		@Override
		public void onHttpFinish(BaseReceivePacket packet)
		{

			ZNLog.d(TAG, "LIPcallBack" + packet.getCallback());

		}

		@Override
		public void onHttpError(int errCode, Response response)
		{

		}
	}

	public static class H5CommentCallback implements BaseHttpController.HttpListener
	{

		private static final String TAG = H5CommentCallback.class.getSimpleName();
		private View webview;
		
		public H5CommentCallback(View webview)
		{
			this.webview = webview;
		}

		@Override
		public void onHttpFinish(BaseReceivePacket packet)
		{

			ZNLog.d(TAG, "LIPcallBack" + packet.getCallback());
			// The JSON text is escaped to fit inside a single-quoted JavaScript string: pairs of
			// backslashes are dropped, single quotes get a backslash, escaped double quotes become
			// a typographic quote, and the two-character sequences \n and \r are removed. For
			// example {"a":"x'y"} with callback cb becomes javascript:cb('{"a":"x\'y"}').
			String message = packet.getMessage();
			message = message.replace("\\\\", "");
			message = message.replace("'", "\\'");
			message = message.replace("\\\"", "”");
			message = message.replace("\\n", "");
			message = message.replace("\\r", "");
			// The page's getViewRate('1') is called before the callback that carries the data is
			// loaded.
			WebViewSettingUtil.loadUrl(webview, "javascript:getViewRate('1')");
			String str = "javascript:" + packet.getCallback() + "('" + message + "')";

			WebViewSettingUtil.loadUrl(webview, str);

		}

		@Override
		public void onHttpError(int errCode, Response response)
		{
			// When a response exists, its callback and message are passed back to the page with
			// "1" as an extra argument. Whether or not response is null, closeLoading() and
			// timeOut('') then run, so the page always leaves its loading state.
			ZNLog.e(TAG, "H5CommentCallback onHttpError " + errCode);
			if(response!=null){
				WebViewSettingUtil.loadCallbackMore(webview, response.getCallback(),response.getMessage(),"1",response.getCallback());
			}

			WebViewSettingUtil.loadUrl(webview, "javascript:closeLoading()");
			WebViewSettingUtil.loadUrl(webview, "javascript:timeOut('')");
		}
	}

	/**
	 * msg is a query-style string such as a=1&b=2. It is split on & and then on =, and each pair
	 * becomes a URL-encoded body parameter. A piece such as c or d=e=f splits into 1 or 3 parts
	 * and is skipped, and an empty msg adds nothing. The reply JSON is passed on whole as the
	 * packet message, tagged with the callback name.
	 */
	public static void sendH5Http(BaseHttpController.HttpListener httpListener, String url, String callback, String msg)
	{
		final HttpRequestParam param = new HttpRequestParam();
		param.setUrl(HttpModel.getServerHost() + url);

		if (!TextUtils.isEmpty(msg))
		{
			String s[] = msg.split("&");
			for (int n = 0; n < s.length; n++)
			{
				String s1[] = s[n].split("=");
				if (s1.length == 2)
				{
					param.addURLEncoderBodyParameter(s1[0], s1[1]);
				}
			}
		}
		param.setCallback(callback);
		param.setMethod(0);

		HttpRequest httpRequest = new HttpRequest(httpListener, param, new BaseHttpController.JsonResult()
		{
			@Override
			public BaseReceivePacket onJsonAnalysis(JSONObject jsonObject) throws JSONException
			{
				// param is final so that this parser can read back the callback name set before
				// the request runs.
				H5ReceivePacket packet = new H5ReceivePacket();
				packet.setMessage(jsonObject.toString());
				packet.setCallback(param.getCallback());
				return packet;
			}
		});
		httpRequest.run();

	}

	/**
	 * A stored province takes precedence. In that case the stored province and the city, if
	 * non-empty, are sent URL-encoded and msg is ignored. Only when no province is stored are
	 * msg's key=value pairs sent, and they go through addBodyParameter instead of the URL-encoded
	 * variant. So with a stored province and msg cityName=X, the request carries the stored city,
	 * not X.
	 */
	public static void sendWeatherH5Http(BaseHttpController.HttpListener httpListener, String url, String callback, String msg)
	{
		final HttpRequestParam param = new HttpRequestParam();
		SharedPreferences preferences = ZNApplication.getZNContext().getSharedPreferences(CITY_CONFIG, Context.MODE_PRIVATE);
		String city = preferences.getString(CITY_NAME, "");
		String province = preferences.getString(PROVINCE_NAME, "");

		System.out.println("----->REQUEST_TYPE_H5_WEATHER "+city);
		if (!TextUtils.isEmpty(province))
		{
			if (!TextUtils.isEmpty(province))
			{
				param.addURLEncoderBodyParameter(PROVINCE_NAME, province);
			}
			if (!TextUtils.isEmpty(city))
			{
				param.addURLEncoderBodyParameter(CITY_NAME, city);
			}

		}else {
			if (!TextUtils.isEmpty(msg))
			{
				String s[] = msg.split("&");
				for (int n = 0; n < s.length; n++)
				{
					String s1[] = s[n].split("=");
					if (s1.length == 2)
					{
						param.addBodyParameter(s1[0], s1[1]);
					}
				}
			}
		}
		param.setUrl(HttpModel.getServerHost() + url);

		param.setCallback(callback);
		param.setMethod(0);

		HttpRequest httpRequest = new HttpRequest(httpListener, param, new BaseHttpController.JsonResult()
		{
			@Override
			public BaseReceivePacket onJsonAnalysis(JSONObject jsonObject) throws JSONException
			{
				H5ReceivePacket packet = new H5ReceivePacket();
				packet.setMessage(jsonObject.toString());
				packet.setCallback(param.getCallback());
				return packet;
			}
		});
		httpRequest.run();

	}

	/**
	 * Requests a fixed page-lookup path for pageId. Here the callback argument also selects which
	 * body fields the parser reads.
	 */
	public static void sendSpecialH5Http(BaseHttpController.HttpListener httpListener, String callback,String pageId )
	{
		final HttpRequestParam param = new HttpRequestParam();
		param.addBodyParameter("pageId",pageId);
		param.setUrl( HttpModel.getServerHost() + "/learn/app/gotoSpecificPage.do");

		param.setCallback(callback);
		param.setMethod(0);

		HttpRequest httpRequest = new HttpRequest(httpListener, param, new BaseHttpController.JsonResult()
		{
			@Override
			public BaseReceivePacket onJsonAnalysis(JSONObject jsonObject) throws JSONException
			{
				SpectifiPageReceiverPacket packet = new SpectifiPageReceiverPacket();
				JSONObject jsonObject2 = jsonObject.getJSONObject("body");
				// The body's type string is parsed to an int, so a non-numeric value throws out of
				// the parser. Callback "0" reads cateId and cateName, and "2" reads classifyId and
				// classifyName; both use getString, so a missing key throws JSONException. Any
				// other callback uses optString, which gives an empty string for a missing key.
				packet.setType(Integer.valueOf(jsonObject2.getString("type")));
				if (param.getCallback().equals("0")){
					packet.setCateId(jsonObject2.getString("cateId"));
					packet.setCateclassifyName(jsonObject2.getString("cateName"));
				}else if (param.getCallback().equals("2")){
					packet.setCateId(jsonObject2.getString("classifyId"));
					packet.setCateclassifyName(jsonObject2.getString("classifyName"));
				}else {
					packet.setCateId(jsonObject2.optString("cateId"));
					packet.setCateclassifyName(jsonObject2.optString("classifyName"));
				}
				if(jsonObject.getString("code")==null){
					packet.setCode("0");
				}
				else {
					packet.setCode(jsonObject.getString("code"));
				}
				// If the top-level message is missing, getString throws and no packet is returned.
				packet.setMessage(jsonObject.getString("message"));
				return packet;
			}
		});
		httpRequest.run();

	}

}
