/*
 * Builds DingTalk login and share requests from page calls and sends them through the shared
 * IDDShareApi. Each entry point reads the callback id from element 0 of its arguments and hands
 * the request to send, which stores the webview and callback id in static fields before sending.
 * These fields hold one pending request: a new request replaces them, and CallBack2JS answers
 * whichever was stored last. If the API is not set or refuses the request, the page gets the error
 * at once.
 */
package com.ZalviNia.H5PlusPlugin;

import android.content.Context;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;

/**
 * DingTalk login and share. Each request records which webview and callback asked for it; the
 * DingTalk answer comes back through DDShareActivity, which calls CallBack2JS.
 */
public class DingdingPlugin extends StandardFeature {

    /**
     * Created by ZalviNiaWebAppActivity with the app id from the manifest.
     */
    public static IDDShareApi iddShareApi;
    /**
     * Stays set after an answer, until the next request replaces it.
     */
    public static String curCallbackID;
    public static IWebview curWebView;

    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pPlugList) {
    }

    public void auth(final IWebview pWebview, JSONArray array) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SendAuth.Req.SNS_LOGIN;
        // Element 1 is the state text; optString gives an empty string when it is missing.
        req.state = array.optString(1);
        send(pWebview, array.optString(0), req, "授权失败");
    }

    public void shareText(final IWebview pWebview, JSONArray array) {
        DDTextMessage textObject = new DDTextMessage();
        // Element 1 is the text to share.
        textObject.mText = array.optString(1);
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = textObject;
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        send(pWebview, array.optString(0), req, "分享失败");
    }

    // [1] url, [2] title, [3] content, [4] thumbnail url
    public void shareWebPage(final IWebview pWebview, JSONArray array) {
        // Element 0 is the callback id, as in the other calls.
        DDWebpageMessage webPageObject = new DDWebpageMessage();
        webPageObject.mUrl = array.optString(1);
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webPageObject;
        mediaMessage.mTitle = array.optString(2);
        mediaMessage.mContent = array.optString(3);
        mediaMessage.mThumbUrl = array.optString(4);
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        send(pWebview, array.optString(0), req, "分享失败");
    }

    private void send(IWebview pWebview, String cbID, BaseReq req, String failMessage) {
        // Stored before sendReq so both the immediate error below and a later answer find the
        // requester.
        curCallbackID = cbID;
        curWebView = pWebview;
        // The answer arrives later through DDShareActivity; a request DingTalk did not take is
        // answered at once.
        if (iddShareApi == null || !iddShareApi.sendReq(req)) {
            CallBack2JS(JSUtil.ERROR, failMessage);
        }
    }

    public static void CallBack2JS(int status, String message) {
        // Before any request there is no webview, and the message is dropped.
        if (curWebView != null) {
            JSUtil.execCallback(curWebView, curCallbackID, message, status, false);
        }
    }
}
