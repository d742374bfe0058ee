/*
 * Fixed values used by other code: a 1280 by 720 frame size and the language tags sent to web
 * pages for Simplified Chinese, English and Traditional Chinese.
 */
package com.pingan.module.course_detail;

public class KeyConstants {
    /**
     * 屏幕分辨率,1280×720
     */
    public static final int P720_WIDTH =  1280;
    public static final int P720_HEIGHT = 720;

    /** H5使用*/
    public static final String H5_LANGUAGE_CH = "zh-Hans";
    public static final String H5_LANGUAGE_EN = "en";
    public static final String H5_LANGUAGE_TW = "zh-Hant";

}
