/*
 * Turns every IShare entry point into one flow: take the given channel, or let the user pick one
 * through choose, then call send. send checks for WeChat, reports OnStartShare, fetches any image
 * on a worker thread and posts back to the main thread, where sendToWX builds and sends the WeChat
 * request. Link shares send a webpage message with an optional thumbnail; picture shares send the
 * image itself and fail without it. Each failure passes through failure, which logs it and calls
 * the callback when there is one. mActivity is the only shared state, and once destroy clears it,
 * later shares fail at their first check.
 */
package com.pingan.module.course_detail.openplatform.iweb.apdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pingan.base.bridge.BridgeFactory;
import com.pingan.base.bridge.IBridge;
import com.pingan.common.core.bean.StartShareEvent;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.encrypt.MD5;
import com.pingan.jar.utils.http.HttpUtils;
import com.pingan.module.course_detail.openplatform.business.IShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares a page's link or picture to WeChat (WEIXIN_FRIEND a chat, WEIXIN the timeline) through
 * the WeChat OpenSDK. The channel goes to OnStartShare as its StartShareEvent code; the share
 * succeeds when WeChat takes the request. IM has no module in this tree and is not supported.
 */
public class WebShareAdapter implements IShare {

    private static final String TAG = "WebShareAdapter";
    /**
     * The app's WeChat id, the one WXPlugin opens mini programs under.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Side in pixels of the square thumbnail. Any bitmap is scaled to exactly 150 by 150, so a 300
     * by 150 image is squeezed to half its width.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Code for every failure raised here except the IM case, which takes its code from
     * BridgeFactory.
     */
    private static final int FAIL = -1;

    /**
     * Needed for the dialog and for the application context; destroy sets it to null.
     */
    private Activity mActivity;
    /**
     * Bound to the main looper, so sendToWX and the callbacks it fires run on the main thread even
     * after a background image download.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Continuation that choose calls with the channel the user tapped.
     */
    private interface OnChannelChosen {
        void onChosen(ShareType type);
    }

    public WebShareAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * A null type lets the user pick one of the offered channels (StartShareEvent codes; all when
     * none are offered).
     */
    @Override
    public void share(String shareBusiness, ShareType type, String[] shareTypes, final String url,
                      final String title, final String content, final String image, final OnShareCallBack callBack) {
        // With a given channel, the dialog and shareTypes are skipped. This is link mode, so image
        // is used only as the thumbnail.
        if (type != null) {
            send(type, false, url, title, content, image, callBack);
            return;
        }
        choose(shareTypes, callBack, new OnChannelChosen() {
            @Override
            public void onChosen(ShareType type) {
                send(type, false, url, title, content, image, callBack);
            }
        });
    }

    @Override
    public void shareShow(String type, final String url, final String imageUrl, final String title,
                          final String introduction, String isHide, final OnShareOptionCallBack callBack) {
        // Adapts the option callback. OnStartShare has no counterpart there and is dropped;
        // success and failure pass straight through.
        final OnShareCallBack shareCallBack = new OnShareCallBack() {
            @Override
            public void OnStartShare(String shareChannel) {
            }

            @Override
            public void OnSuccess() {
                callBack.OnSuccess();
            }

            @Override
            public void OnFailure(int code, String message) {
                callBack.OnFailure(code, message);
            }
        };
        // Offers every channel. introduction is sent as the description and imageUrl as the
        // thumbnail.
        choose(null, shareCallBack, new OnChannelChosen() {
            @Override
            public void onChosen(ShareType type) {
                send(type, false, url, title, introduction, imageUrl, shareCallBack);
            }
        });
    }

    @Override
    public void sharePic(ShareType shareType, int type, String thumUrl, final String url, boolean uiType,
                         final OnShareCallBack callBack) {
        // Picture mode: url is the picture to fetch and share, with no link, title or description.
        if (shareType != null) {
            send(shareType, true, null, null, null, url, callBack);
            return;
        }
        sharePicByChoice(url, callBack);
    }

    @Override
    public void bankDataShare(String url, JsonObject response) {
        // With no callback, the result is only logged by failure.
        sharePicByChoice(url, null);
    }

    @Override
    public void shareAwardPic(int type, String url, OnShareCallBack callBack) {
        sharePicByChoice(url, callBack);
    }

    /**
     * The pet share picture: the tree has no pet-share page to draw it from.
     */
    @Override
    public void generateSharePic(int type, String data) {
        ZNLog.d(TAG, "generateSharePic: no share picture to make, type " + type);
    }

    /**
     * Picture share with every channel offered. The picked channel and url go to send in image
     * mode.
     */
    private void sharePicByChoice(final String url, final OnShareCallBack callBack) {
        choose(null, callBack, new OnChannelChosen() {
            @Override
            public void onChosen(ShareType type) {
                send(type, true, null, null, null, url, callBack);
            }
        });
    }

    /**
     * Offers the channels in a list; cancelling it fails the share.
     */
    private void choose(String[] shareTypes, final OnShareCallBack callBack, final OnChannelChosen chosen) {
        // A dialog cannot be shown on a finished or released activity, so the share fails before
        // anything is offered.
        if (mActivity == null || mActivity.isFinishing()) {
            failure(callBack, FAIL, "页面已关闭");
            return;
        }
        final ShareType[] offered = channels(shareTypes);
        // labels runs parallel to offered, so the tapped index which selects the matching
        // ShareType.
        String[] labels = new String[offered.length];
        for (int i = 0; i < offered.length; i++) {
            labels[i] = label(offered[i]);
        }
        new AlertDialog.Builder(mActivity)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen.onChosen(offered[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Back or a tap outside closes the list through cancel. Picking an item
                    // dismisses the dialog without reaching this listener.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        failure(callBack, FAIL, "取消分享");
                    }
                })
                .show();
    }

    /**
     * Maps StartShareEvent codes to channels, keeping the order of the codes and dropping unknown
     * codes and repeats. For example, the timeline code given twice plus an unknown code yields
     * just WEIXIN. A null array, or one where no code matches, falls back to all three channels,
     * IM included.
     */
    private static ShareType[] channels(String[] shareTypes) {
        ArrayList<ShareType> list = new ArrayList<>();
        if (shareTypes != null) {
            for (String code : shareTypes) {
                for (ShareType type : ShareType.values()) {
                    if (channel(type).equals(code) && !list.contains(type)) {
                        list.add(type);
                    }
                }
            }
        }
        return list.isEmpty() ? new ShareType[]{ShareType.WEIXIN_FRIEND, ShareType.WEIXIN, ShareType.IM}
                : list.toArray(new ShareType[list.size()]);
    }

    /**
     * Any type other than the two WeChat ones maps to the IM code.
     */
    private static String channel(ShareType type) {
        switch (type) {
            case WEIXIN_FRIEND:
                return StartShareEvent.START_SHARE_WEIXIN_FRIEND;
            case WEIXIN:
                return StartShareEvent.START_SHARE_WEIXIN_TIMELINE;
            default:
                return StartShareEvent.START_SHARE_ZHINIAO_IM;
        }
    }

    private static String label(ShareType type) {
        switch (type) {
            case WEIXIN_FRIEND:
                return "微信好友";
            case WEIXIN:
                return "微信朋友圈";
            default:
                return "知鸟IM";
        }
    }

    /**
     * WeChat must be there before the share starts; an image (the picture, or the link's thumb)
     * is fetched first.
     */
    private void send(final ShareType type, final boolean asImage, final String url, final String title,
                      final String description, final String imageUrl, final OnShareCallBack callBack) {
        // IM is rejected here, possibly after the dialog offered it, using the bridge's
        // not-supported code and message.
        if (type == ShareType.IM) {
            failure(callBack, BridgeFactory.NOT_SUPPORT_RETURN.getInt(IBridge.PARAM_RETURN_CODE),
                    BridgeFactory.NOT_SUPPORT_RETURN.getString(IBridge.PARAM_RETURN_MSG));
            return;
        }
        // The application context feeds both the WeChat API and the image cache. With the activity
        // gone, api stays null and the share fails the same way as when WeChat is missing.
        final Context context = mActivity != null ? mActivity.getApplicationContext() : null;
        final IWXAPI api = context != null ? WXAPIFactory.createWXAPI(context, WX_APP_ID) : null;
        if (api == null || !api.isWXAppInstalled()) {
            failure(callBack, FAIL, "未安装微信");
            return;
        }
        // Start is reported before any download, so a failure from sendToWX can still follow it.
        if (callBack != null) {
            callBack.OnStartShare(channel(type));
        }
        // With no image, the request is sent at once on the calling thread. In picture mode this
        // ends in the image failure inside sendToWX.
        if (TextUtils.isEmpty(imageUrl)) {
            sendToWX(api, type, asImage, url, title, description, null, callBack);
            return;
        }
        // The download blocks, so it runs on its own thread. The result, null on failure, is
        // posted back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetchImage(context, imageUrl);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendToWX(api, type, asImage, url, title, description, bitmap, callBack);
                    }
                });
            }
        }).start();
    }

    private void sendToWX(IWXAPI api, ShareType type, boolean asImage, String url, String title,
                          String description, Bitmap bitmap, OnShareCallBack callBack) {
        WXMediaMessage message;
        // Picture mode needs the bitmap. Link mode builds a webpage message and treats the bitmap
        // as optional.
        if (asImage) {
            if (bitmap == null) {
                failure(callBack, FAIL, "图片获取失败");
                return;
            }
            message = new WXMediaMessage(new WXImageObject(bitmap));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            message = new WXMediaMessage(webpage);
            message.title = title;
            message.description = description;
        }
        // In both modes, a fetched bitmap also becomes the scaled thumbnail.
        if (bitmap != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Labels the request with a mode prefix followed by the current time in milliseconds.
        req.transaction = (asImage ? "img" : "webpage") + System.currentTimeMillis();
        req.message = message;
        // Only WEIXIN goes to the timeline; every other type reaching here goes to a chat session.
        req.scene = type == ShareType.WEIXIN ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        if (api.sendReq(req)) {
            if (callBack != null) {
                callBack.OnSuccess();
            }
        } else {
            failure(callBack, FAIL, "分享失败");
        }
    }

    /**
     * Downloads into files/image_cache as the page's image downloads do; null when it fails.
     */
    private static Bitmap fetchImage(Context context, String imageUrl) {
        // The file name is the MD5 of the URL, so a given URL always maps to the same file and a
        // later share reuses it without downloading.
        String path = context.getFilesDir().getAbsolutePath() + "/image_cache/"
                + MD5.getMD5MessageDigest(imageUrl) + ".jpg";
        try {
            if (!new File(path).exists()) {
                HttpUtils.downloadFile(imageUrl, path);
            }
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, which the
            // caller treats like a failed download.
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
            return null;
        }
    }

    /**
     * Logs every failure, whether or not a callback is there to receive it.
     */
    private static void failure(OnShareCallBack callBack, int code, String message) {
        ZNLog.d(TAG, "share failed: " + code + " " + message);
        if (callBack != null) {
            callBack.OnFailure(code, message);
        }
    }

    @Override
    public void destroy() {
        // After this, choose and send fail early instead of using the released activity.
        mActivity = null;
    }

    @Override
    public void resume() {

    }

    /**
     * Empty because the outcome is reported from sendToWX when the request is handed to WeChat,
     * not from an activity result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
