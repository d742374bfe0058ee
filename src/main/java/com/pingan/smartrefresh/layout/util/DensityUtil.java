package com.pingan.smartrefresh.layout.util;

import android.content.res.Resources;

/**
 * dp 与 px 转换
 */
public class DensityUtil {

    /**
     * Read once per instance from the system display metrics, not from any Context's resources.
     */
    private final float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Rounds to the nearest pixel, e.g. 3dp at density 2.75 gives 8.
     */
    public int dip2px(float dpValue) {
        return (int) (0.5f + dpValue * density);
    }
}
