// Stand-in for the DCloud 5+ runtime SDK (io.dcloud), not the real one: a web page of the app as
// the plug-ins see it. Written from the app's callers only.
package io.dcloud.common.DHInterface;

import android.content.Context;

public interface IWebview {

    Context getContext();

    /**
     * Takes a plug-in's answer to the page's call callbackId (see JSUtil.execCallback).
     */
    void callbackFromNative(String callbackId, int status, String message, boolean keepCallback);
}
