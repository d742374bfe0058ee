/*
 * Reads and appends query parameters by plain string scanning rather than URI parsing. Values are
 * written and returned exactly as given, without encoding or decoding.
 */
package com.pingan.module.course_detail.utils;

import android.text.TextUtils;

/**
 * url参数工具，按字符串处理，所以 "#/" 之后的H5路由参数也能读写
 */
public class UrlUtils {

    /**
     * 追加参数，如 addUrlParam("a.html", "k", "v") 得到 "a.html?k=v"，已有参数时以 "&" 连接
     */
    public static String addUrlParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        // Only a '?' after the last '#' counts, e.g. "p.html?a=1#/home" plus k=v gives
        // "p.html?a=1#/home?k=v"; with no '#', the search starts at index 0.
        String sep = url.indexOf('?', url.lastIndexOf('#')) >= 0 ? "&" : "?";
        // A URL already ending in a separator gets none added, e.g. "a.html?" plus k=v gives
        // "a.html?k=v".
        if (url.endsWith("?") || url.endsWith("&")) {
            sep = "";
        }
        return url + sep + key + "=" + (value == null ? "" : value);
    }

    /**
     * 读取参数值，没有该参数时返回null
     */
    public static String getUrlParam(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        int start = url.indexOf('?');
        while (start >= 0) {
            int nameStart = start + 1;
            int end = nameStart;
            while (end < url.length() && url.charAt(end) != '&' && url.charAt(end) != '#') {
                end++;
            }
            String pair = url.substring(nameStart, end);
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            if (key.equals(name)) {
                // A name present without '=' yields an empty string, not null.
                return eq >= 0 ? pair.substring(eq + 1) : "";
            }
            if (end >= url.length()) {
                break;
            }
            // After '&' the next pair follows directly; after '#' the scan jumps to the next '?',
            // so "a?x=1#/p?y=2" still finds y as "2".
            start = url.charAt(end) == '&' ? end : url.indexOf('?', end);
        }
        return null;
    }
}
