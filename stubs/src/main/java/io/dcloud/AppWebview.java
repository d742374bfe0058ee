// Stand-in for the DCloud 5+ runtime SDK (io.dcloud), not the real one: the page of the web app
// that WebAppActivity hosts. It renders nothing; it keeps every callback the plug-ins send it, in
// order, so a run can print them.
package io.dcloud;

import android.content.Context;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppWebview implements IWebview {

    private final Context mContext;
    private final List<JSONObject> mCallbacks = new ArrayList<>();

    public AppWebview(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public synchronized void callbackFromNative(String callbackId, int status, String message, boolean keepCallback) {
        try {
            mCallbacks.add(new JSONObject()
                    .put("callbackId", callbackId)
                    .put("status", status == JSUtil.OK ? "OK" : "ERROR")
                    .put("message", message)
                    .put("keepCallback", keepCallback));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The callbacks received so far, oldest first. */
    public synchronized List<JSONObject> getCallbacks() {
        return new ArrayList<>(mCallbacks);
    }
}
