// Stand-in for KLog 1.x (com.socks.library), not the real one: no registry serves it. A small
// working replacement over android.util.Log: the tag is the calling class, the message starts with
// the calling place, and json() pretty-prints.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLog {

    private static final int JSON_INDENT = 4;
    private static boolean sShowLog = true;

    /** Whether anything is logged. */
    public static void init(boolean isShowLog) {
        sShowLog = isShowLog;
    }

    public static void d(String msg) {
        if (sShowLog) {
            StackTraceElement caller = caller();
            Log.d(tag(caller), place(caller) + msg);
        }
    }

    public static void json(String json) {
        if (!sShowLog) {
            return;
        }
        StackTraceElement caller = caller();
        String message;
        try {
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                message = new JSONObject(trimmed).toString(JSON_INDENT);
            } else if (trimmed.startsWith("[")) {
                message = new JSONArray(trimmed).toString(JSON_INDENT);
            } else {
                message = json;
            }
        } catch (JSONException e) {
            message = json;
        }
        Log.d(tag(caller), place(caller) + "\n" + message);
    }

    private static StackTraceElement caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(KLog.class.getName())) {
                return element;
            }
        }
        return stack[stack.length - 1];
    }

    private static String tag(StackTraceElement caller) {
        String className = caller.getClassName();
        String simple = className.substring(className.lastIndexOf('.') + 1);
        int inner = simple.indexOf('$');
        return inner > 0 ? simple.substring(0, inner) : simple;
    }

    private static String place(StackTraceElement caller) {
        return "[ (" + caller.getFileName() + ":" + caller.getLineNumber() + ")#" + caller.getMethodName() + " ] ";
    }
}
