/*
 * Returns a fully qualified class name, built by joining a package string and a class-path suffix.
 */
package com.pingan.common.ui.webview;

public class JSCallNativeManager {
    public static String getZNJSHelper() {
        String zn = "com.pingan.course.module.webview.activity";
        String zn_af = ".fragment.helper.JSInterfaceHelper";
        return zn + zn_af;
    }
}
