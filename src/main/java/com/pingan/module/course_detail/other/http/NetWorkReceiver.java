/*
 * Turns connectivity-change broadcasts into a NetworkChangeEvent that carries the current network
 * state. The event is posted on the default EventBus for every registered subscriber.
 */
package com.pingan.module.course_detail.other.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pingan.base.ZNApplication;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.data.event.NetworkChangeEvent;
import com.pingan.jar.utils.common.CommonUtil;

import de.greenrobot.event.EventBus;

/**
 * 网络变化监听广播
 */
public class NetWorkReceiver extends BroadcastReceiver {
    public static final int noNet = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
            // instanceof is also false for null. So nothing runs unless the application instance
            // is a ZNApplication.
            if (!(ZNApplication.getAppInstance() instanceof ZNApplication)) {
                return;
            }
            CommonUtil.init(context);
            String action = intent.getAction();
            if (StringUtils.isEmpty(action)) {
                return;
            }

            // Broadcasts with any other action are dropped without posting an event.
            if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                /** 获取网络状态 */
                int netWorkState = NetUtil.getNetWorkState(context);
                NetworkChangeEvent event = new NetworkChangeEvent();
                event.setNetStatus(netWorkState);

                EventBus.getDefault().post(event);
            }
    }

}
