package com.pingan.module.course_detail.openplatform.iweb.helper;

/**
 * 人脸识别工具类
 */

public class FaceDetectorUtils {
    /**
     * @param actionCode actionCode
     * @return true 表示 人脸已经显示在屏幕上，false 表示人脸未显示在屏幕上
     */
    public static boolean checkFaceOnScreen(int actionCode) {
        // Only 1016 counts as off screen. Every other code, including unknown ones, counts as on
        // screen.
        return actionCode != 1016;
    }

    /**
     * @param actionCode actionCode
     * @return true 表示人脸通过，false表示人脸未通过
     */
    public static boolean checkFaceValid(int actionCode) {
        // Only these two codes pass.
        return actionCode == 1020 || actionCode == 1022;
    }
}
