/*
 * Stores the face-detection status codes and per-account face flags, and maps detector result
 * codes to prompt strings. The flags live in a SharedPreferences file named after the logged-in
 * account's phone or email, so each account keeps its own enabled, verified and uploaded state,
 * and a login must exist before any accessor runs. Storing a verified value of 1 also sets the
 * uploaded flag, and every uploaded-flag write is also sent to the host bridge under the user's UM
 * id. getDescription gives capture prompts, while getSuperviseDetectTip and getSuperviseStatus
 * classify the same codes for supervision.
 */
package com.pingan.course.module.ai.face.utils;

import android.content.Context;

import com.pingan.base.ZNApplication;
import com.pingan.base.bridge.BridgeFactory;
import com.pingan.course.module.ai.R;
import com.pingan.jar.utils.common.LoginBusiness;

/**
 * Desc: 现场人脸检测常量
 */

public class FaceConstant {
        
        /**
         * Negative, so it lies outside every 1xxx and 2xxx result code switched on below and
         * cannot collide with any of them.
         */
        public static final int DETECT_STATUS_SUCCESS = -10001;
        
        public static final int SUPERVISE_STATUS_FAIL = -1;
        public static final int SUPERVISE_STATUS_NULL = 0;
        public static final int SUPERVISE_STATUS_PASS = 1;
        public static final int SUPERVISE_STATUS_ARTIFICIAL = 2;

        /**
         * Keys inside the per-account preference file from getSPName, so the same key holds a
         * separate value for each account.
         */
        public static final String KEY_FACE_IS_ENABLED = "key_is_enabled";
        public static final String KEY_FACE_IS_VERIFIED = "key_face_is_verified";
        public static final String KEY_FACE_IS_UPLOAD = "key_face_is_upload";

        /**
         * Both are non-final and are read by FaceDetectorInitHelper.initDetectorManager when it
         * registers the log collector, so any reassignment must happen before that call.
         */
        public static String LOG_APP_ID = "YOUR_LOG_APP_ID";
        public static String URL = "https://log-service.example/";

        public static String getSPName() {
                return "face_" + LoginBusiness.getInstance().getTelOrEmail();
        }

        /**
         * apply() updates the in-memory preferences at once and writes to disk in the background,
         * so a read right after this call already sees the new value.
         */
        public static void setFaceEnabled(Context context, boolean isEnabled) {
                context.getSharedPreferences(getSPName(), Context.MODE_PRIVATE)
                        .edit().putBoolean(KEY_FACE_IS_ENABLED, isEnabled).apply();
        }

        /**
         * Returns false when the flag was never stored for this account.
         */
        public static boolean isFaceEnabled(Context context) {
                return context.getSharedPreferences(getSPName(), Context.MODE_PRIVATE)
                        .getBoolean(KEY_FACE_IS_ENABLED, false);
        }

        /**
         * The raw value is stored first, and then setFaceEnabledByVerified derives the upload flag
         * from it, so one call can change two keys.
         */
        public static void setFaceVerified(Context context, int isVerified) {
                context.getSharedPreferences(getSPName(), Context.MODE_PRIVATE)
                        .edit().putInt(KEY_FACE_IS_VERIFIED, isVerified).apply();
                setFaceEnabledByVerified(context, isVerified);

        }

        /**
         * Returns 0 when nothing was stored for this account.
         */
        public static int getFaceVerified(Context context) {
                return context.getSharedPreferences(getSPName(), Context.MODE_PRIVATE)
                        .getInt(KEY_FACE_IS_VERIFIED, 0);
        }

        /**
         * Only the value 1 changes anything, and it sets the upload flag to true; any other value
         * leaves the upload flag as it was and does not clear it.
         */
        private static void setFaceEnabledByVerified(Context context, int isVerified) {
                if (isVerified == 1) {
                        setIsFaceUpload(context, true);
                }
        }

        public static boolean isFaceUpload(Context context) {
                return context.getSharedPreferences(getSPName(), Context.MODE_PRIVATE)
                        .getBoolean(KEY_FACE_IS_UPLOAD, false);
        }

        /**
         * The local write and the host notification happen on every call, even when the stored
         * value does not change.
         */
        public static void setIsFaceUpload(Context context, boolean value) {
                context.getSharedPreferences(getSPName(), Context.MODE_PRIVATE)
                        .edit().putBoolean(KEY_FACE_IS_UPLOAD, value).apply();
                // The bridge update is keyed by the UM id of the current login item, so it also
                // needs an active login.
                BridgeFactory.getInstance().getHostBridge()
                        .updateFaceImageUploadColumn(LoginBusiness.getInstance().getLoginItem().getUmId(),value);
        }

        /**
         * @TIP: 根据检测结果返回错误提示
         * @PARAM: [context, detectResult]
         * @RETURN: java.lang.String
         */
        public static String getDescription(Context context, int detectResult) {
                // A code without a case keeps this empty string; for example 1020 returns "" here,
                // while getSupervisestatus counts it as passing.
                String result = "";
                // 检测结果码对应的提示文案
                switch (detectResult) {
                        case 1008: // 偏上
                                result = context.getString(R.string.face_capture_tips_too_up);
                                break;
                        case 1009: // 偏下
                                result = context.getString(R.string.face_capture_tips_too_down);
                                break;
                        case 1005: // 偏右
                                result = context.getString(R.string.face_capture_tips_too_right);
                                break;
                        case 1004: // 偏左
                                result = context.getString(R.string.face_capture_tips_too_left);
                                break;
                        case 1016: // 未检测到人脸
                                result = context.getString(R.string.face_capture_tips_no_face);
                                break;
                        case 1017: // 多张人脸
                                result = context.getString(R.string.face_capture_tips_multi_face);
                                break;
                        case 1014: // 太远
                                result = context.getString(R.string.face_capture_tips_too_far);
                                break;
                        case 1013: // 太近
                                result = context.getString(R.string.face_capture_tips_too_near);
                                break;
                        case 1011: // 太亮
                                result = context.getString(R.string.face_capture_tips_too_light);
                                break;
                        case 1010: // 太暗
                                result = context.getString(R.string.face_capture_tips_too_dark);
                                break;
                        case 1012: // 模糊
                                result = context.getString(R.string.face_capture_tips_too_blur);
                                break;
                        case 1023: // 人脸被遮挡
                        // These three codes fall through to one shared tip.
                        case 1024:
                        case 1025:
                                result = context.getString(R.string.face_capture_tips_cover_face);
                                break;
                        case 1001: // 检测到人脸
                                result = context.getString(R.string.face_capture_tips_has_face);
                                break;
                        case 2000: // 眨眼
                                result = context.getString(R.string.face_capture_tips_detect_blink_eye);
                                break;
                        case 2010: // 张嘴
                                result = context.getString(R.string.face_capture_tips_detect_mouth_start);
                                break;
                        case 2020: // 摇头
                                result = context.getString(R.string.face_capture_tips_detect_head_start);
                                break;
                        case 2040:
                                result = context.getString(R.string.face_capture_tips_detect_head_left);
                                break;
                        case 2030:
                                result = context.getString(R.string.face_capture_tips_detect_head_right);
                                break;
                }
                return result;
        }

        /**
         * Uses the application context, so it can be called without a Context; any code without a
         * case, like 1016, gets the generic exception message.
         */
        public static String getSuperviseDetectTip(int detectResult) {
                Context context = ZNApplication.getZNContext();
                switch (detectResult) {
                        case DETECT_STATUS_SUCCESS:
                        case 1020:
                        case 1001:
                                return context.getString(R.string.face_decetor_detecting_message);
                        case 1016:
                        case 1005:
                        case 1004:
                                return context.getString(R.string.face_decetor_exception_message);
                        case 1017:
                                return context.getString(R.string.face_supervise_tips_multi_face);
                        case 1008:
                        case 1009:
                        case 1012:
                                return context.getString(R.string.face_decetor_exception_message);
                        case 1011:
                                return context.getString(R.string.face_capture_tips_too_light);
                        case 1010:
                                return context.getString(R.string.face_capture_tips_too_dark);
                        case 1014:
                                return context.getString(R.string.face_supervise_tips_too_far);
                        case 1013:
                                return context.getString(R.string.face_supervise_tips_too_close);
                        default:
                                return context.getString(R.string.face_decetor_exception_message);
                }
        }

        /**
         * Returns true for exactly three codes: DETECT_STATUS_SUCCESS, 1001 and 1020. Every other
         * code, such as 1017, returns false.
         */
        public static boolean getSuperviseStatus(int detectResult) {
                switch (detectResult) {
                        case DETECT_STATUS_SUCCESS:
                        case 1001:
                        case 1020:
                                return true;
                        default:
                                return false;
                }
        }

}
