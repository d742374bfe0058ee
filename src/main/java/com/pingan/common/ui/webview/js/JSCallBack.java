/*
 * A single-method callback through which a close request is handed back to whoever supplied it.
 */
package com.pingan.common.ui.webview.js;

public interface JSCallBack {

    void close();
}
