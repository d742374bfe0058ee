/*
 * Maps device model strings to overrides of the UTestMobileIssueSettings switches, one method per
 * manufacturer, each called with Build.MODEL from that class's static initializer after the
 * manufacturer has been matched. The singleton holds no state of its own; each method only writes
 * public static fields of the settings class. Matching differs by method: most compare the whole
 * model ignoring case, the HTC check is case-sensitive, and the Huawei checks match substrings.
 * Several methods are empty, so those manufacturers keep every default.
 */
package com.pingan.common.core.util.adapter;

/**
 * 映射表，凡是修改UTestMobileIssueSettings的内容请在该类进行
 *
 */
public class UTestMoblieConfig {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UTestMoblieConfig mInstance;

    private UTestMoblieConfig() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check under the class lock stops two racing threads from each creating one.
     */
    public static UTestMoblieConfig getInstance() {
        if (null == mInstance) {
            synchronized (UTestMoblieConfig.class) {
                if (null == mInstance) {
                    mInstance = new UTestMoblieConfig();
                }
            }
        }
        return mInstance;
    }

    public void updateHtcConfig(String device) {
        // Case-sensitive exact match, so "htc m9et" does not match.
        if ("HTC M9et".equals(device)) {
            UTestMobileIssueSettings.IS_LINESPACING_IN = true;
        }
    }

    public void updateSamSungConfig(String device) {
        // An else-if chain: at most one model matches, and each match changes a single switch.
        if (device.equalsIgnoreCase("GT-S7562i")) {
            UTestMobileIssueSettings.IS_SUPPORT_VIDEOFRAMERATE = false;

        } else if (device.equalsIgnoreCase("GT-I9268")) {
            UTestMobileIssueSettings.IS_SUPPORT_VIDEOFRAMERATE = false;
        } else if (device.equalsIgnoreCase("GT-I9100")) {
            // UI严重错位出现过
            UTestMobileIssueSettings.IS_SUPPORT_LAYOUT_MARGIN = false;
        } else if (device.equalsIgnoreCase("GT-I8268")) {
            UTestMobileIssueSettings.IS_SYSTEMCAMERA_APKPLUGIN = false;
        } else if (device.equalsIgnoreCase("GT-I9500")) {
            UTestMobileIssueSettings.IS_SYSTEMCAMERA_APKPLUGIN = false;
        } else if (device.equalsIgnoreCase("SM-N7506V")) {
            // 倒计时不能播放动画
            UTestMobileIssueSettings.LIVE_COUNTDOWN_ANI_NORMAL = false;
        }
    }

    /**
     * No Motorola model has overrides; the method exists so the dispatcher has a target.
     */
    public void updateMotorolaConfig(String device) {
    }

    public void updateHuaWeiConfig(String device) {
        // Substring match, so any model string containing "GRA-UL00" qualifies; this check and the
        // next are independent.
        if (device.contains("GRA-UL00")) {
            UTestMobileIssueSettings.IS_SUPPORT_VIDEOFRAMERATE = false;
        }
        // For example a model "CLT-AL01" contains one of the listed codes and sets
        // LIVE_RESET_SURFACEVIEW_HEIGHT to true.
        if (device.contains("EML-AL00") || device.contains("EML-AL01")
                || device.contains("EML-TL00") || device.contains("EML-TL01")
                || device.contains("CLT-AL00") || device.contains("CLT-AL01")
                || device.contains("CLT-TL00") || device.contains("CLT-TL01")) {
            // 部分华为手机 surface view 尺寸不对
            UTestMobileIssueSettings.LIVE_RESET_SURFACEVIEW_HEIGHT = true;
        }

    }

    /**
     * Empty: ZTE, Meizu, Alps, K-Touch, BBK, Eton, Doov, Sony Ericsson and SPRD devices keep all
     * defaults.
     */
    public void updateZteConfig(String device) {
    }

    public void updateMeizuConfig(String device) {
    }

    public void updateAlpsConfig(String device) {
    }

    public void updateKTouchConfig(String device) {
    }

    public void updateYulongConfig(String device) {
        // Reached for manufacturer "yulong" or "coolpad"; the model is compared whole, ignoring
        // case.
        if (device.equalsIgnoreCase("Coolpad 8730L")) {
            // 通知拉起聊天框崩溃
            UTestMobileIssueSettings.IS_ChATMSSAGEITEM_CLICK = false;
        }
    }

    public void updateLenovoConfig(String device) {
        if (device.equalsIgnoreCase("Lenovo S820")) {
            UTestMobileIssueSettings.IS_SMART_ROTATION = true;
        }
    }

    public void updateVivoConfig(String device) {
    }

    public void updateGioneeConfig(String device) {
        if (device.equalsIgnoreCase("GN9000")) {
            // view.setPadding(l,t,r,b),可能set失败处理。
            UTestMobileIssueSettings.IS_NORLENGTH_BLANK = false;
        }
    }

    public void updateEtonConfig(String device) {
    }

    public void updateDoovConfig(String device) {
    }

    public void updateSonyConfig(String device) {
    }

    public void updateSPRDConfig(String device) {
    }

    public void updateNubiaConfig(String device) {
        if (device.equalsIgnoreCase("NX511J")) {
            // 不支持设置截屏 flag
            UTestMobileIssueSettings.IS_SUPPORT_FLAG_SECURE = false;
        }
    }

    public void updateOppoConfig(String device){
        // Three independent checks; each compares the full model ignoring case, so "oppo r9m"
        // still clears SUPPORT_BACKGROUND.
        if (device.equalsIgnoreCase("U707T")) {
            // 退出直播间 不放大视频播放器
            UTestMobileIssueSettings.IS_SUPPORT_ZOOM = false;
        }
        if (device.equalsIgnoreCase("OPPO R9s")) {
            // OPPO R9s全局布局变化引起的
          UTestMobileIssueSettings.IS_GLOBAL_LAYOUT_NORMAL = false;
        }
        if (device.equalsIgnoreCase("OPPO A59s") || device.equalsIgnoreCase("OPPO R9m") ) {
          UTestMobileIssueSettings.SUPPORT_BACKGROUND = false;
      }
    }

    public void updateNexusConfig(String device){
        // Reached only when the manufacturer is "LGE".
        if (device.equalsIgnoreCase("Nexus 5X")) {
            UTestMobileIssueSettings.BACK_CAMERA_ANGLE_90 = true;
        }
    }
}
