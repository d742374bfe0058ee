/*
 * Starts X5 core initialization through QbSdk. The callback logs whether view initialization
 * succeeded and ignores core-initialization completion.
 */
package com.pingan.common.ui.webview;

import android.content.Context;

import com.pingan.common.core.log.ZNLog;
import com.tencent.smtt.sdk.QbSdk;

/**
 * <pre>
 *     desc   : X5内核初始化
 * </pre>
 */
public class X5WebSdk {

    public static void initX5Environment(Context context){
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                ZNLog.d("app" , " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
    }



}
