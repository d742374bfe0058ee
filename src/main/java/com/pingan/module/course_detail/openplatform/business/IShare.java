/*
 * Sharing contract with two callback styles: OnShareCallBack, taken by share, sharePic and
 * shareAwardPic, also reports the chosen channel when sharing starts, while OnShareOptionCallBack,
 * taken by shareShow, reports only success or a failure code with its message.
 */
package com.pingan.module.course_detail.openplatform.business;

import com.google.gson.JsonObject;
import com.pingan.module.course_detail.openplatform.iweb.listener.IWebAdapter;

/**
 * 说明：分享相关代码
 */
public interface IShare extends IWebAdapter{

    // popup
    enum ShareType{ WEIXIN, IM, WEIXIN_FRIEND}
    interface OnShareCallBack {
        void OnStartShare(String shareChannel);
        void OnSuccess();
        void OnFailure(int code, String message);
    }

    /**
     * content is an array while every other text argument is a single String; type picks WEIXIN,
     * IM or WEIXIN_FRIEND.
     */
    void share(String thumUrl, ShareType type, String[] content, String url, String askContent, String startContent, String imageUrl, OnShareCallBack callBack);

    // show 模式
    interface OnShareOptionCallBack {
        void OnSuccess();
        void OnFailure(int code, String message);
    }

    void shareShow(String thumUrl, String title, String description, String image, String wUrl, String iUrl, OnShareOptionCallBack onShareOptionCallBack);

    /**
     * 分享图片
     */
    void sharePic(ShareType shareType, int type, String thumUrl, String url, boolean uiType, OnShareCallBack callBack);

    /**
     * 银行数据分享
     */
    void bankDataShare(String url, JsonObject response);

    /**
     * 中奖信息图片分享
     */
    void shareAwardPic(int type, String url, OnShareCallBack callBack);

    /**
     * 宠物分享
     */
    void generateSharePic(int type, String data);
}
