/*
 * Connects a WebView to a JSCallNative object that page scripts reach under the name "android".
 * From API 17 on it registers the object with addJavascriptInterface. On older versions it keeps
 * the object in a map and generates a script that defines window.android with one stub per public
 * method; each stub sends {obj, func, args} as JSON through prompt() with an "android:" prefix.
 * handlePrompt parses that message, calls the matching method by reflection and confirms the
 * prompt with its return value. Call bindWebView before setOnCameraChangeListener, bindFragment,
 * bindFaceRecognize and handleFaceCallback, because these use the JSCallNative it creates without
 * a null check.
 */
package com.pingan.module.course_detail.other.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.pingan.base.activity.BaseFragment;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.ui.webview.js.FaceRecognize;
import com.pingan.common.ui.webview.js.IJSCallNativeHelper;
import com.pingan.common.ui.webview.js.JSCallBack;
import com.pingan.common.ui.webview.js.OnCameraChangeListener;
import com.pingan.jar.utils.file.FileUtils;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSInterfaceHelper implements IJSCallNativeHelper {

	private static final String TAG = "JSInterfaceHelper";
	/**
	 * Marks a prompt message as a bridge call: the generated stubs prepend it, and handlePrompt
	 * returns false for any prompt without it.
	 */
	private static final String MSG_PROMPT_HEADER = "android:";
	/**
	 * Written before the injected script tag in an HTML file; if a file already contains it, the
	 * file is not patched again.
	 */
	private static final String MSG_SCRIPT_HEADER = "<!-- safeJsForHtml -->";
	/**
	 * JSON keys of the bridge message; VAR_ARG_PREFIX names the generated parameters arg0, arg1,
	 * and so on.
	 */
	private static final String KEY_INTERFACE_NAME = "obj";
	private static final String KEY_FUNCTION_NAME = "func";
	private static final String KEY_ARG_ARRAY = "args";
	private static final String VAR_ARG_PREFIX = "arg";

	/**
	 * Methods every class inherits from Object; createJsMethod generates no stub for these names.
	 */
	private static final String mFilterMethods[] = new String[] { "getClass",
			"hashCode", "notify", "notifyAll", "equals", "toString", "wait" };



	/** 上下文 */
	private Activity mActivity = null;
	/** WebView */
	private WebView mWebView = null;

	/** JS交互对象*/
	private JSCallNative mJSCallNative = null;
	/** 存储JS交互对象 */
	private HashMap<String, Object> mJsInterfaceMap = new HashMap<String, Object>();
	private JSCallBack jsCallBack;

	public JSInterfaceHelper(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * mJSCallNative is null until bindWebView runs.
	 */
	public void setOnCameraChangeListener(OnCameraChangeListener lisener) {
		mJSCallNative.setOnCameraChangeListener(lisener);
	}
	public void bindFragment(BaseFragment mContext){
		mJSCallNative.setFragment(mContext);
	}
	public void bindFaceRecognize(FaceRecognize mFaceRecognize){
		mJSCallNative.setFaceRecognize(mFaceRecognize);
	}		
	
	
	@Override
	public void bindWebView(WebView webView, JSCallBack jSCallBack) {
		mWebView = webView;
		mJSCallNative = new JSCallNative(webView,mActivity);
		mJSCallNative.setJsCallBack(jSCallBack);
		addJSSupport(webView, mJSCallNative);
	}

	@Override
	public void injectSaftyJS() {
		// Acts only below API 17. The script is built from mJsInterfaceMap, so nothing is loaded
		// until bindWebView has stored an entry.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			String js = genSaftyJSString();
			if (mWebView != null && !TextUtils.isEmpty(js)) {
				mWebView.loadUrl(js);
			}
		}
	}

	public void stopAudioPlayer() {
	}

	/**
	 * @category 添加交互方法
	 * @param mWebView
	 * @param mJsInterface
	 */
	private void addJSSupport(WebView mWebView, JSCallNative mJsInterface) {
		try {
			mWebView.getSettings().setJavaScriptEnabled(true);
			// The accessibility interfaces are removed on every version; below API 17 the object
			// is only recorded in the map for the prompt path, and searchBoxJavaBridge_ is removed
			// as well. Exceptions are logged and bindWebView still returns normally.
			mWebView.removeJavascriptInterface("accessibility");
			mWebView.removeJavascriptInterface("accessibilityTraversal");
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				mWebView.addJavascriptInterface(mJsInterface, "android");
			} else {
				mJsInterfaceMap.put("android", mJsInterface);
				mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			}
		} catch (Exception e) {
			ZNLog.printStacktrace(e);
		}
	}

	/**
	 * goBack and goBack2 differ only in the case of the page function they call: jsgoBack or
	 * jsGoBack.
	 */
	public void goBack() {
		if (mJSCallNative != null) {
			mJSCallNative.loadCallbackMore("jsgoBack");
		}
	}

	public void goBack2() {
		if (mJSCallNative != null) {
			mJSCallNative.loadCallbackMore("jsGoBack");
		}
	}

	public void handleOpenCamera(int resultCode, String callback) {
		if (mJSCallNative != null) {
			// resultCode reaches the page callback as its decimal string, so -1 becomes "-1".
			mJSCallNative.loadCallback(callback, String.valueOf(resultCode));
		}
	}
	public void handleFaceCallback(boolean result, String callback) {


		mJSCallNative.loadCallbackMore(callback, ""
				+ result);
	}

	/**
	 * Strips the "android:" prefix and parses obj, func and args. JSON null entries are dropped
	 * from args, so [1, null, "x"] becomes [1, "x"] and a two-parameter method is looked up. An
	 * empty list leaves values null, which matches a method with no arguments. Any parse error or
	 * missing key is logged and the prompt is cancelled.
	 */
	public boolean handlePrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		// 返回true表示处理此方法
		// 返回false系统会调用本身的方法进行处理，有可能使网页崩溃
		if (!message.startsWith(MSG_PROMPT_HEADER)) {
			return false;
		}
		String jsonStr = message.substring(MSG_PROMPT_HEADER.length());
		try {
			JSONObject jsonData = new JSONObject(jsonStr);
			String obj = jsonData.getString(KEY_INTERFACE_NAME);
			String func = jsonData.getString(KEY_FUNCTION_NAME);
			JSONArray argArray = jsonData.getJSONArray(KEY_ARG_ARRAY);
			JSONArray orderArray = new JSONArray();
			// 注意:强制把为NULL的值转化一下
			for (int n = 0; n < argArray.length(); n++) {
				if (argArray.get(n) != JSONObject.NULL) {
					orderArray.put(argArray.get(n));
				}
			}

			int arrSize = orderArray.length();// 实际顺序的对象
			Object[] values = null;
			if (arrSize > 0) {
				values = new Object[arrSize];
				for (int i = 0; i < arrSize; i++) {
					values[i] = orderArray.get(i);
				}
			}

			if (invokeJSInterfaceMethod(result, obj, func, values)) {
				return true;
			}
		} catch (Exception e) {
			ZNLog.printStacktrace(e);
		}
		// Reached after an exception or a failed call, so the page's prompt() gets no value and
		// the caller is told the prompt was not handled.
		result.cancel();
		return false;
	}

	public void handleJSCallback(JSCallBackEvent jsCallBackEvent) {
		// Returns early before bindWebView; the one event type, COURSE_INFO, triggers no action
		// here.
		if(mJSCallNative == null){
			return;
		}
		JSCallBackEvent.JSEventType eventType = jsCallBackEvent.getJSEventType();
		switch (eventType) {
		case COURSE_INFO:
			break;
		default:
			break;
		}
	}

	
	/**
	 * @category 方法
	 * @param result
	 * @param obj
	 * @param func
	 * @param values
	 * @return true if the method was invoked
	 */
	private boolean invokeJSInterfaceMethod(JsPromptResult result, String obj,
			String func, Object[] values) {
		// Interfaces are looked up by name in mJsInterfaceMap, which is filled only below API 17.
		Object interfaceObj = mJsInterfaceMap.get(obj);
		if (interfaceObj == null) {
			result.cancel();
			return false;
		}

		boolean callback = false;
		Method method = null;
		Class<?> classType = interfaceObj.getClass();
		Class<?>[] paramTypes = null;

		int arrSize = (values != null) ? values.length : 0;
		if (arrSize > 0) {
			paramTypes = new Class<?>[arrSize];
			for (int i = 0; i < arrSize; i++) {
				paramTypes[i] = getClassFromJsonObject(values[i]);
			}
		}

		try {
			// getMethod finds only public methods, inherited ones included. A null paramTypes
			// matches a method with no parameters, and a lookup failure is logged as
			// NoSuchMethodException.
			method = classType.getMethod(func, paramTypes);
			Object objResult = method.invoke(interfaceObj, values);
			// A void method's invoke result is null, so void and null results both confirm the
			// prompt with an empty string; any other result is confirmed with its toString().
			boolean bReturn = (objResult == null || objResult.getClass() == void.class);
			if (bReturn) {
				objResult = "";
			}
			result.confirm(objResult.toString());
			callback = true;
		} catch (NoSuchMethodException e) {
			ZNLog.printStacktrace(e);
		} catch (Exception e) {
			ZNLog.printStacktrace(e);
		}

		// On any failure the prompt is cancelled, so the page's prompt() call returns null.
		if (!callback) {
			result.cancel();
		}
		return callback;
	}

	/**
	 * @category 取得JSON class type
	 * @param jsonValue
	 * @return
	 */
	private Class<?> getClassFromJsonObject(Object jsonValue) {
		// Maps each JSON value to a parameter type: Integer becomes int, Boolean becomes boolean,
		// and anything else becomes String, including Double, Long and nested objects. So a JS
		// call passing 1.5 looks for a String parameter in that position.
		Class<?> type = jsonValue.getClass();
		if (type == Integer.class) {
			type = int.class;
		} else if (type == Boolean.class) {
			type = boolean.class;
		} else {
			type = String.class;
		}
		return type;
	}

	/**
	 * @category 生成Js脚本
	 * @return
	 */
	private String genSaftyJSString() {
		// Wraps the definitions for every stored interface in one immediately invoked function.
		// With an empty map it returns null, so callers load nothing.
		if (mJsInterfaceMap.size() == 0) {
			return null;
		}
		Iterator iterator = mJsInterfaceMap.entrySet().iterator();
		StringBuilder resultPrompt = new StringBuilder();
		resultPrompt.append("javascript:(function JsAddJavascriptInterface_(){");
		try {
			while (iterator.hasNext()) {
				Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator
						.next();
				String key = entry.getKey();
				Object interfaceObj = entry.getValue();
				createJsMethod(key, interfaceObj, resultPrompt);
			}
		} catch (Exception e) {
			ZNLog.printStacktrace(e);
		}
		resultPrompt.append("})()");
		return resultPrompt.toString();
	}
	
	/**
	 * 匹配匹配HTML Script
	 *
	 * @param aFilePath
	 */
	public void injectSaftJS2HTML(WebView webview, String aFilePath) {
		// Below API 17 it reads the whole file. If the marker is missing, it inserts the marker
		// and a script tag right after the six-character "<head>" tag so the bridge exists when
		// the page loads. Whether it inserts or not, it then returns without loading script into
		// the view. The view fallback runs only when the path is null or reading or writing
		// throws.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (aFilePath != null) {
				try {
					String s = "";
					String strScriptPrompt = "\n" + MSG_SCRIPT_HEADER // 必须含有此标记
							+ "\n"
							+ "<script type=\"text/javascript\">"
							+ genSaftyJSString() + "</script>";
					BufferedReader reader;
					reader = new BufferedReader(new FileReader(aFilePath));
					String tempString = null;
					char[] buf = new char[1024];
					int len;
					while ((len = reader.read(buf)) != -1) {
						s += new String(buf, 0, len);
					}
					reader.close();

					if (!s.contains(MSG_SCRIPT_HEADER)) {
						int index = 0;
						if (s.contains("<head>")) {
							index = s.indexOf("<head>");
						}
						index = index + 6;
						FileUtils.insertString2File(aFilePath, index,
								strScriptPrompt);
					}
					return;
				} catch (Exception e) {
					ZNLog.printStacktrace(e);
				}
			}
			// 没有文件或写入失败时直接注入交互脚本
			if (webview != null) {
				// The script is built and loaded inside a runnable posted with runOnUiThread, so
				// the view is touched on the UI thread.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							String js = genSaftyJSString();
							if (!TextUtils.isEmpty(js)) {
								webview.loadUrl(js);
							}
						} catch (Exception e) {
							ZNLog.printStacktrace(e);
						}
					}
				});
			}
		}
	}

	/**
	 * @category 创Js脚本
	 * @param key
	 * @param interfaceObj
	 * @param resultPrompt
	 */
	private void createJsMethod(String key, Object interfaceObj,
			StringBuilder resultPrompt) {
		// For one interface, emits a guard that leaves an existing window.<key> untouched;
		// otherwise it emits an object literal with one function per public method. For String
		// foo(String,int) on key android it emits foo:function(arg0,arg1) { return
		// prompt('android:'+JSON.stringify({obj:'android',func:'foo',args:[arg0,arg1]})); }, and
		// for a void method the same without return.
		if (TextUtils.isEmpty(key) || interfaceObj == null || resultPrompt == null) {
			return;
		}
		Class<?> classType = interfaceObj.getClass();
		Method[] methods = classType.getMethods();

		// exist
		resultPrompt.append("if(typeof(window.");
		resultPrompt.append(key);
		resultPrompt.append(")!='undefined'){");
		resultPrompt.append("}else {");

		// method
		resultPrompt.append("    window.");
		resultPrompt.append(key);
		resultPrompt.append("={");
		for (Method item : methods) {
			Class<?> returnType = item.getReturnType();
			String content = item.getName();
			if (filterMethods(content)) {
				continue;
			}
			resultPrompt.append("        ");
			resultPrompt.append(content);
			resultPrompt.append(":function(");
			Class<?>[] params = item.getParameterTypes();

			final int arrSize = (params == null || params.length == 0) ? 0
					: params.length;
			// Writes arg0 to argN-1 separated by commas with no trailing comma. The same list is
			// repeated inside args, so JS parameters map by position to the JSON array.
			if (arrSize > 0) {
				for (int n = 0; n < arrSize - 1; n++) {
					resultPrompt.append(VAR_ARG_PREFIX);
					resultPrompt.append(n);
					resultPrompt.append(",");
				}
				resultPrompt.append(VAR_ARG_PREFIX);
				resultPrompt.append((arrSize - 1));
			}
			resultPrompt.append(") {");
			// Only non-void methods return the string from prompt(), which handlePrompt fills
			// through confirm.
			if (returnType != void.class) {
				resultPrompt.append("            return ");
				resultPrompt.append("prompt('");
				resultPrompt.append(MSG_PROMPT_HEADER);
				resultPrompt.append("'+");
			} else {
				resultPrompt.append("            prompt('");
				resultPrompt.append(MSG_PROMPT_HEADER);
				resultPrompt.append("'+");
			}
			resultPrompt.append("JSON.stringify({");
			resultPrompt.append(KEY_INTERFACE_NAME);
			resultPrompt.append(":'");
			resultPrompt.append(key);
			resultPrompt.append("',");
			resultPrompt.append(KEY_FUNCTION_NAME);
			resultPrompt.append(":'");
			resultPrompt.append(content);
			resultPrompt.append("',");
			resultPrompt.append(KEY_ARG_ARRAY);
			resultPrompt.append(":[");
			if (arrSize > 0) {
				for (int n = 0; n < arrSize - 1; n++) {
					resultPrompt.append(VAR_ARG_PREFIX);
					resultPrompt.append(n);
					resultPrompt.append(",");
				}
				resultPrompt.append(VAR_ARG_PREFIX);
				resultPrompt.append((arrSize - 1));
			}
			resultPrompt.append("]})");
			resultPrompt.append(");");
			resultPrompt.append("        }, ");
		}
		resultPrompt.append("    };");
		resultPrompt.append("}");
	}

	/**
	 * 过滤方法
	 * 
	 * @param aContent
	 * @return
	 */
	private boolean filterMethods(String aContent) {
		// Compares each name exactly and case-sensitively against mFilterMethods.
		for (String item : mFilterMethods) {
			if (item.equals(aContent)) {
				return true;
			}
		}
		return false;
	}

	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Activity results are passed to the JSCallNative; before bindWebView they are dropped.
		if(mJSCallNative != null){
			mJSCallNative.onFragmentResult(requestCode, resultCode, data);
		}
	}
}
