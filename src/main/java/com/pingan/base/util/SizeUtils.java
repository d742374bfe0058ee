package com.pingan.base.util;

import android.content.Context;

import com.pingan.base.ZNApplication;
import com.pingan.jar.utils.common.CommonUtil;

/**
 * dp to pixel conversions.
 */
public class SizeUtils {

    /**
     * Rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 28.
     */
    public static int dp2pix(Context context, float dp) {
        return CommonUtil.dip2px(context, dp);
    }

    /**
     * Same as dp2pix(Context, float), with the application context.
     */
    public static int dp2pix(float dp) {
        // Falls back to the application instance while no context has been set.
        return dp2pix(ZNApplication.getZNContext(), dp);
    }

    /**
     * Pixel size of a dimension resource.
     */
    public static int dp2pixFromDimens(Context context, int dimenRes) {
        // Rounds to a whole pixel, and a nonzero size gives at least 1.
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getScreenWidth(Context context) {
        // The current width, so it changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
