package com.pingan.base.util;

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
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * 0 for null or unparsable text.
     */
    public static float toFloat(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True for plain numeric text, integers included: "12", "-3", "12.5". False for null, "" and
     * anything else.
     */
    public static boolean isDoubleOrFloat(String s) {
        return s != null && s.matches("[-+]?\\d+(\\.\\d+)?");
    }
}
