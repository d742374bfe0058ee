package com.pingan.base.util;

import com.pingan.base.ZNApplication;

/**
 * String helpers that accept null.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for null, "" or whitespace only.
     */
    public static boolean isBlank(String s) {
        // trim only strips characters up to U+0020, so other Unicode spaces make the text
        // non-blank.
        return s == null || s.trim().length() == 0;
    }

    /**
     * Resolves the string through the application context.
     */
    public static String getString(int resId) {
        // Resolved against whatever getZNContext returns, so the host's resources when embedded.
        return ZNApplication.getZNContext().getString(resId);
    }
}
