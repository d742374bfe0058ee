/*
 * Recording adapter; stopRecord takes the nested CallBack, not the package-level one, and its
 * onFinish receives a URL string.
 */
package com.pingan.module.course_detail.openplatform.business;

import com.pingan.module.course_detail.openplatform.iweb.listener.IWebAdapter;

/**
 * 说明：录音和播放相关代码
 */
public interface IAudio extends IWebAdapter{

    void startRecord();

    void stopRecord(CallBack callBack);

    interface CallBack {
        void onFinish(String url);
    }

}
