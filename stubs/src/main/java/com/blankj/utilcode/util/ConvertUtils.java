// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util), not the real one: the only served
// version (1.30.7) is built on AndroidX and returns an enum from ImageUtils.getImageType, so it
// does not fit this support-library app. A small working replacement with the members the app
// calls.
package com.blankj.utilcode.util;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }
}
