/*
 * A listener with an open call that takes a face string and a matching close call.
 */
package com.pingan.common.ui.webview.js;

/**
 * 对应JS中的camera相关的控制
 * */
public interface OnCameraChangeListener {

    void open(String face);

    void close();
}
