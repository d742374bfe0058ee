// Stand-in for the DCloud 5+ runtime SDK (io.dcloud), not the real one: the plug-ins' way back to
// the page. The message goes to the page's IWebview, which keeps it.
package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

public class JSUtil {

    public static final int OK = 1;
    public static final int ERROR = 2;

    public static void execCallback(IWebview pWebview, String pCallbackId, String pMessage, int pStatus, boolean pKeepCallback) {
        pWebview.callbackFromNative(pCallbackId, pStatus, pMessage, pKeepCallback);
    }
}
