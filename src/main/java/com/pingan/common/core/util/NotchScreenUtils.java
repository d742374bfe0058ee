/*
 * Both methods return UTestAdapterUtil's answer unchanged, one general and one vendor-specific,
 * adding no null checks or caching.
 */
package com.pingan.common.core.util;

import android.content.Context;

import com.pingan.common.core.util.adapter.UTestAdapterUtil;

/**
 * 刘海屏判断, over UTestAdapterUtil
 */
public class NotchScreenUtils {

    public static boolean hasNotchScreen(Context context) {
        return UTestAdapterUtil.hasNotch(context);
    }

    public static boolean hasNotchAtOPPO(Context context) {
        return UTestAdapterUtil.hasNotchOnOPPO(context);
    }
}
