package com.pingan.base.util;

import com.pingan.jar.utils.common.CommonUtil;

/**
 * Number parsing that never throws.
 */
public class NumberUtil {

    /**
     * 0 for null or unparsable text.
     */
    public static int toInt(String s) {
        return toInt(s, 0);
    }

    public static int toInt(String s, int def) {
        // Surrounding spaces are trimmed first, so " 42 " gives 42.
        return s == null ? def : CommonUtil.getIntValue(s.trim(), def);
    }

    /**
     * 0 for null or unparsable text.
     */
    public static float toFloat(String s) {
        return s == null ? 0 : CommonUtil.getFloatValue(s.trim(), 0);
    }

    /**
     * True for plain numeric text, integers included: "12", "-3", "12.5". False for null, "" and
     * anything else.
     */
    public static boolean isDoubleOrFloat(String s) {
        // No exponent and no bare dot: "1e3", ".5" and "5." all give false.
        return s != null && s.matches("[-+]?\\d+(\\.\\d+)?");
    }
}
