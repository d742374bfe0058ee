/*
 * Opens a WeChat mini program through the Tencent OpenSDK. openApp reads the mini program's user
 * name and page path, sends a launch request for the release build and reports the result to the
 * page. The callback ID and webview are also kept in static fields, where they stay until the next
 * call replaces them.
 */
package com.ZalviNia.H5PlusPlugin;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;

public class WXPlugin extends StandardFeature {

    public static String curCallbackID;
    public static IWebview curWebView;

    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pPlugList) {
    }
    public void openApp(final IWebview pWebview, JSONArray array) {
        String cbID = array.optString(0);
        String userName = array.optString(1);
        String path =  array.optString(2);

        // These are static fields written through this; each call overwrites the previous call's
        // values.
        this.curCallbackID = cbID ;
        this.curWebView = pWebview ;
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(pWebview.getContext(), "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req  req = new WXLaunchMiniProgram.Req ();
            req.userName = userName;
            req.path = path;// 拉起小程序页面的可带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);

            // Reported as soon as sendReq returns without throwing, without waiting for any
            // response from WeChat.
            JSUtil.execCallback(pWebview, cbID, "启动小程序成功", JSUtil.OK, false);
        }catch (Exception ee){
            JSUtil.execCallback(pWebview, cbID, "启动小程序失败", JSUtil.ERROR, false);
        }
    }
}
