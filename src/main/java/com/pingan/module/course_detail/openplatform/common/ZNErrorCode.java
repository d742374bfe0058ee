/*
 * Defines the integer error codes the bridge reports and turns each into a message through
 * getMessage. The table is filled once in the static block and only read afterwards; any code
 * without an entry gets "unhandled error".
 */
package com.pingan.module.course_detail.openplatform.common;

import java.util.HashMap;
import java.util.Map;

public final class ZNErrorCode {

    /**
     * http 请求失败
     */
    public static final int ERROR_HTTP_REQUEST_FAILED = 1000;

    /**
     * 调用本地功能 参数不正确
     */
    public static final int ERROR_TO_NATIVE_INVALID_PARAMS = 1048;

    /**
     * 调用本地功能 执行失败
     */
    public static final int ERROR_TO_NATIVE_FAILED = 1049;

    /**
     * 用户取消选择图片
     */
    public static final int ERROR_CANCEL_CHOOSE_PHOTO_BY_USER = 1050;

    /**
     * 扫描二维码被取消
     */
    public static final int ERROR_SCAN_CANCELLED = 1062;

    //没有相机权限
    public static final int ERROR_SCAN_HAS_NO_CAMERA_PERMISSION = 1061;

    /**
     * 定位相关
     */
    public static final int ERROR_GET_LOCATION_FAILED = 1100;
    public static final int ERROR_GET_LOCATION_TIMEOUT = 1101;


    /**
     * 没有调用权限
     */
    public static final int ERROR_NO_PERMISSION = 9999;

    private static final String UNHANDLED_ERROR_MESSAGE = "unhandled error";

    /**
     * Written only in the static block; after that getMessage only reads it.
     */
    private static final Map<Integer, String> sErrorMap = new HashMap<>();

    static {
        sErrorMap.put(ERROR_HTTP_REQUEST_FAILED, "http request failed");
        sErrorMap.put(ERROR_TO_NATIVE_INVALID_PARAMS, "params invalid");
        sErrorMap.put(ERROR_TO_NATIVE_FAILED, "execute to native task failed");
        sErrorMap.put(ERROR_CANCEL_CHOOSE_PHOTO_BY_USER, "cancel choose photo by user");
        sErrorMap.put(ERROR_SCAN_CANCELLED, "cancel scan by user");

        sErrorMap.put(ERROR_SCAN_HAS_NO_CAMERA_PERMISSION, "has no camera permission");

        sErrorMap.put(ERROR_GET_LOCATION_FAILED, "定位失败，请检查是否开启定位！");
        sErrorMap.put(ERROR_GET_LOCATION_TIMEOUT, "定位超时，请检查网络连接情况！");

        sErrorMap.put(ERROR_NO_PERMISSION, "you have no permission to call function");
    }

    public static String getMessage(int errorCode) {
        // containsKey is checked first, so an unknown code such as 1234 returns "unhandled error"
        // rather than null.
        return !sErrorMap.containsKey(errorCode) ? UNHANDLED_ERROR_MESSAGE : sErrorMap.get(errorCode);
    }
}
