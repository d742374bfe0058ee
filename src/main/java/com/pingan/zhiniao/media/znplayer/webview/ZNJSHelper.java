/*
 * Bridges Java objects to page JavaScript. addJSSupport enables JavaScript and, on API 17 and up,
 * registers the binder under the name android directly; below that it only records the binder in
 * mJsInterfaceMap. For that map, genSaftyJSString builds a javascript: URL script that defines
 * window objects whose functions call prompt with an android: prefix and a JSON payload.
 * handlePrompt parses such prompts and runs the matching public method by reflection, confirming
 * its result back to the page. With an empty map the script is null and every android: prompt is
 * cancelled.
 */
package com.pingan.zhiniao.media.znplayer.webview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pingan.zhiniao.media.znplayer.log.ZNMediaLog;
import com.pingan.zhiniao.media.znplayer.webview.jsbinder.ZNJSBinder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description :WebView的JS交互
 */

public class ZNJSHelper {
    // key of field
    private static final String KEY_INTERFACE_NAME = "obj";
    private static final String KEY_FUNCTION_NAME = "func";
    private static final String KEY_ARG_ARRAY = "args";

    /**
     * The public methods every object inherits from java.lang.Object, which the generated script
     * skips.
     */
    private final static String[] mFilterMethods = {"getClass", "hashCode", "notify", "notifyAll", "equals", "toString", "wait"};
    private static final String MSG_PROMPT_HEADER = "android:";
    private static final String MSG_SCRIPT_HEADER = "<!-- safeJsForHtml -->";
    private static final String VAR_ARG_PREFIX = "arg";
    /**
     * Filled only below API 17; holds the objects the prompt bridge may call, keyed by their
     * window name.
     */
    private HashMap<String, Object> mJsInterfaceMap = new HashMap<>();

    /**
     * Picks the parameter type used to look up the Java method: Integer gives int, Boolean gives
     * boolean, and anything else, including doubles, longs and nested JSON, is looked up as
     * String. So args [3, true, "a"] look for (int, boolean, String).
     */
    private Class<?> getClassFromJsonObject(Object obj) {
        Class<?> cls = obj.getClass();
        if (cls == Integer.class) {
            cls = int.class;
        } else if (cls == Boolean.class) {
            cls = boolean.class;
        } else {
            cls = String.class;
        }
        return cls;
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void addJSSupport(WebView webview, ZNJSBinder znJSBinder) {
        try {
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // From API 17 the platform bridge exposes only @JavascriptInterface methods; below it
            // the prompt path is used and the built-in searchBoxJavaBridge_ object is removed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webview.addJavascriptInterface(znJSBinder, "android");
            } else {
                // The following operations can only be executed on low version devices.
                mJsInterfaceMap.put("android", znJSBinder);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    webview.removeJavascriptInterface("searchBoxJavaBridge_");
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                //隐藏读屏返回文字
                webview.removeJavascriptInterface("accessibility");
                webview.removeJavascriptInterface("accessibilityTraversal");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Scripts in file pages may not read content from other origins.
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
        } catch (Exception e) {
            ZNMediaLog.printStacktrace(e);
        }
    }

    /**
     * Returns false without touching result when the prompt lacks the android: prefix, so other
     * prompts pass through. Otherwise the rest must be JSON with obj, func and args. JSON nulls
     * are dropped, which shifts later arguments left: args [1, null, "x"] becomes (1, "x"). With
     * no arguments methodArgs stays null, which reflection treats as a no-argument call. Returns
     * true only when the method ran; any parse or call failure cancels the result.
     */
    public boolean handlePrompt(String url, String prompt, String defaultValue, JsPromptResult result) {

        if (!prompt.startsWith(MSG_PROMPT_HEADER)) {
            return false;
        }

        String methodAndArgs = prompt.substring(MSG_PROMPT_HEADER.length());

        try {
            JSONObject jsonObj = new JSONObject(methodAndArgs);
            String interfaceName = jsonObj.getString(KEY_INTERFACE_NAME);
            String methodName = jsonObj.getString(KEY_FUNCTION_NAME);
            JSONArray argsArray = jsonObj.getJSONArray(KEY_ARG_ARRAY);

            Object[] methodArgs = null;
            JSONArray finalArgs = new JSONArray();
            for (int i = 0; i < argsArray.length(); i++) {
                if (argsArray.get(i) != JSONObject.NULL) {
                    finalArgs.put(argsArray.get(i));
                }
            }

            int size = finalArgs.length();
            if (size > 0) {
                methodArgs = new Object[size];
                for (int k = 0; k < size; k++) {
                    methodArgs[k] = finalArgs.get(k);
                }
            }

            // 参数已经准备好，通过反射来调用对象的方法
            if (invokeJSInterfaceMethod(result, interfaceName, methodName, methodArgs)) {
                return true;
            }
        } catch (Exception e) {
            ZNMediaLog.printStacktrace(e);
        }

        result.cancel();
        return false;
    }

    /**
     * Looks up the target by window name, then finds a public method, inherited ones included,
     * whose parameter types match exactly what getClassFromJsonObject derived. A null return,
     * which includes every void method, is confirmed as an empty string; any other value goes back
     * through toString, so an Integer 5 becomes "5".
     */
    private boolean invokeJSInterfaceMethod(JsPromptResult result, String interfaceName, String methodName, Object[] methodArgs) {
        Object templateObject = mJsInterfaceMap.get(interfaceName);
        if (templateObject == null) {
            result.cancel();
            return false;
        }
        Object methodResultObj = null;
        Class<?>[] parameterTypes = null;
        Method method = null;
        boolean success = false;
        int size = methodArgs != null ? methodArgs.length : 0;
        if (size > 0) {
            parameterTypes = new Class[size];
            for (int i = 0; i < size; i++) {
                parameterTypes[i] = getClassFromJsonObject(methodArgs[i]);
            }
        }

        try {
            method = templateObject.getClass().getMethod(methodName, parameterTypes);
            methodResultObj = method.invoke(templateObject, methodArgs);
            boolean isVoidReturn = (methodResultObj == null || methodResultObj.getClass() == void.class);
            String ret = isVoidReturn ? "" : methodResultObj.toString();
            result.confirm(ret);
            success = true;
        } catch (NoSuchMethodException e) {
            ZNMediaLog.printStacktrace(e);
        } catch (Exception e) {
            ZNMediaLog.printStacktrace(e);
        }

        if (!success) {
            result.cancel();
        }
        return success;
    }

    public String genSaftyJSString() {

        // Empty whenever addJSSupport registered through the platform or was not called, so there
        // is nothing to inject.
        if (mJsInterfaceMap.size() == 0) {
            return null;
        }

        Iterator<Map.Entry<String, Object>> iter = mJsInterfaceMap.entrySet().iterator();
        Map.Entry<String, Object> tempEntry;
        StringBuilder sb = new StringBuilder();
        // The result is a javascript: URL wrapping an immediately invoked function; an exception
        // stops the loop and is logged, and the wrapper is still closed.
        sb.append("javascript:(function JsAddJavascriptInterface_(")
                .append("){");
        try {
            while (iter.hasNext()) {
                tempEntry = iter.next();
                createJsMethod(tempEntry.getKey(), tempEntry.getValue(), sb);
            }
        } catch (Exception ex) {
            ZNMediaLog.printStacktrace(ex);
        }

        sb.append("})()");
        return sb.toString();
    }

    /**
     * @param objName this name will be a object in window
     * @param obj     class instance
     * @param sb      builder the script is appended to
     */
    private void createJsMethod(String objName, Object obj, StringBuilder sb) {
        // Empty names, null objects or a null builder add nothing.
        if (TextUtils.isEmpty(objName) || obj == null || sb == null) {
            return;
        }

        String methodName;
        Class<?> objClass = obj.getClass();

        // An existing window object of the same name is left as it is, so injecting the script
        // again does not replace it.
        sb.append("if(typeof(window.").append(objName).append(")")
                .append("!=").append("'undefined')").append("{")
                .append("}")
                .append("else {");

        sb.append("    window.").append(objName).append("={");
        Method[] methods = objClass.getMethods();
        for (Method method : methods) {
            methodName = method.getName();
            if (filterMethods(methodName)) {
                continue;
            }
            // Parameters are named arg0 to argN-1 from the Java parameter count, and the same
            // names are then placed in the args array, so JS call order maps straight to Java
            // parameter order.
            sb.append("        ").append(methodName)
                    .append(":function(");
            int argsCount = method.getParameterTypes().length;
            if (argsCount > 0) {
                int max = argsCount - 1;
                for (int i = 0; i < max; i++) {
                    sb.append(VAR_ARG_PREFIX + i).append(",");
                }
                sb.append(VAR_ARG_PREFIX + max);
            }
            sb.append(") {");
            // Only non-void methods return the prompt value to the page; that value is the string
            // handlePrompt confirmed.
            if (method.getReturnType() != void.class) {
                sb.append("            return ").append("prompt").append("('")
                        .append(MSG_PROMPT_HEADER).append("'+");
            } else {
                sb.append("            prompt").append("('")
                        .append(MSG_PROMPT_HEADER).append("'+");
            }
            // For a one-argument method play on object android this yields
            // prompt('android:'+JSON.stringify({obj:'android',func:'play',args:[arg0]})), which
            // handlePrompt later splits at the prefix.
            sb.append("JSON.stringify({").append(KEY_INTERFACE_NAME).append(":'").append(objName).append("',")
                    .append(KEY_FUNCTION_NAME).append(":'").append(methodName).append("',")
                    .append(KEY_ARG_ARRAY).append(":[");

            if (argsCount > 0) {
                int max = argsCount - 1;
                for (int i = 0; i < max; i++) {
                    sb.append(VAR_ARG_PREFIX + i).append(",");
                }
                sb.append(VAR_ARG_PREFIX + max);
            }

            sb.append("]})");

            sb.append(");");

            sb.append("        }, ");

        }
        sb.append("    };");
        sb.append("}");

    }

    /**
     * Linear scan over the seven Object method names; true means the method is left out of the
     * script.
     */
    private boolean filterMethods(String methodName) {
        for (String filterMethod : mFilterMethods) {
            if (filterMethod.equals(methodName)) {
                return true;
            }
        }
        return false;
    }
}
