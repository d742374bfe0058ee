/*
 * Reads dimension resources through the app from Utils.getApp, either as whole pixels or converted
 * to sp, and returns 0 when no app is available.
 */
package com.pingan.module.course_detail.other;

import android.app.Application;
import android.content.res.Resources;

import com.blankj.utilcode.util.Utils;

public class ZnSizeUtil {
    public static int getDP(int res) {
        Application application = Utils.getApp();
        if (application == null) return 0;
        // getDimension yields pixels, and the cast truncates the fraction.
        return (int) application.getApplicationContext().getResources().getDimension(res);
    }

    public static int getSP(int res) {
        Application application = Utils.getApp();
        if (application == null) return 0;
        return px2sp(application.getApplicationContext().getResources().getDimension(res));
    }

    /**
     * Divides by the system scaled density and adds 0.5 to round. For example, 45 px at density
     * 2.0 gives 22.5 + 0.5 = 23.
     */
    private static int px2sp(float pxValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
