/*
 * Holds app style settings in static fields and turns the stored navigation color string into the
 * title bar background color.
 */
package com.pingan.base.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

/**
 * APP加载UI样式
 */

public class LoadingUI {
    // final color setting
    private static final int COLOR_MAX_LENGTH = 9;
    private static final int COLOR_MIN_LENGTH = 7;

    public static final String COMPANY_APP_STYLE_FILE_NAME = "companyAppStyle";
    public static final String COMPANY_SKIN = "skin";
    public static final String COMPANY_NAV_BORDER_COLOR = "navBorderColor";

    private final static String DEFAULT_COLOR = "#f55848";
    /**
     * Mutable and shared; a value of the wrong length is reset to the default when the color is
     * read.
     */
    public static String navBorderColor = DEFAULT_COLOR;//顶部导航栏颜色色值
    public static int appStyleId;//加载样式id，默认为0

    /**
     * 设置标题栏背景色
     *
     * @param titleBarView 当前页面标题栏View
     */
    public static void setTitleBarBackGroundColor(View titleBarView) {
        if (titleBarView != null) {
            titleBarView.setBackgroundColor(getTitleBarBackGroundColor());
        }
    }

    /**
     * 获取标题栏背景色
     *
     * @return 返回标题栏背景色
     */
    public static int getTitleBarBackGroundColor() {
        // Only lengths 7 and 9 pass, matching the "#RRGGBB" and "#AARRGGBB" forms. An empty value,
        // or one like "#FFF" of length 4, is replaced by the default and stored back.
        if (TextUtils.isEmpty(navBorderColor) || (navBorderColor.length() != COLOR_MIN_LENGTH && navBorderColor.length() != COLOR_MAX_LENGTH)) {
            navBorderColor = DEFAULT_COLOR;
        }
        // A string of the right length is parsed as it is, and Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        return Color.parseColor(navBorderColor);
    }


}
