/*
 * Reports whether the screen has a notch by combining two vendor checks: a reflective call into a
 * vendor platform class with a feature code, and a package-manager system-feature lookup. hasNotch
 * runs both and returns true if either one reports the feature.
 */
package com.pingan.common.core.util.adapter;

import android.content.Context;

import com.pingan.common.core.log.ZNLog;

import java.lang.reflect.Method;

public class UTestAdapterUtil {
    //vivo官方vivo Xfeature
    public static final int VIVO_NOTCH = 0x00000020;//是否为刘海屏
    public static final int VIVO_FILLET = 0x00000008;//是否为圆角
    /**
     * 判断是否有刘海
     * @param context 上下文
     * @return
     */
    public static boolean hasNotch(Context context) {
        boolean ret = false;
        ret = hasNotchOnVivo(context);
        // Both checks always run; there is no short-circuit after the first one returns true.
        boolean retOppo = hasNotchOnOPPO(context);
        return ret || retOppo;
    }

    /**
     * 通过Vivo高科api判断是否有刘海
     * @param context
     * @return
     */
    public static boolean hasNotchOnVivo(Context context){
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            // isFeatureSupport is invoked as a static method, so reflection ignores the receiver
            // argument; the boxed result is unboxed to boolean.
            ret = (boolean)method.invoke(ftFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            ret = false;
            ZNLog.e("Notch" , "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            ret = false;
            ZNLog.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            ret = false;
            ZNLog.e("Notch" , "hasNotchAtVivo Exception");
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 通过OPPO高科api判断是否有刘海
     * @param context
     * @return
     */
    public static boolean hasNotchOnOPPO(Context context) {
        // Unlike the reflective check, this call has no exception handling; devices that do not
        // declare the feature give false.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
