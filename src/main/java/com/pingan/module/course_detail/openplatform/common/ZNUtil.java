package com.pingan.module.course_detail.openplatform.common;

import android.content.Context;

import com.pingan.common.core.log.ZNLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * Asset and reflection helpers of the open platform.
 */
public final class ZNUtil {
    /**
     * Tag of every log line written by this class.
     */
    private static final String TAG = "ZNUtil";

    private ZNUtil() {
    }

    /**
     * Reads a whole asset file as UTF-8 text; an unreadable file gives an empty string.
     */
    public static String assetFile2Str(Context context, String assetName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
            // Chunks are collected first and decoded once at the end, so a multibyte character
            // split across two 4096-byte reads stays whole.
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = is.read(buffer)) != -1) {
                // Only count bytes are written, because a short read leaves stale bytes in the
                // rest of the buffer.
                os.write(buffer, 0, count);
            }
            return os.toString("UTF-8");
        } catch (Exception e) {
            ZNLog.e(TAG, String.format("read asset %s failed: %s", assetName, e.getMessage()));
            return "";
        } finally {
            if (is != null) {
                try {
                    // A close failure is ignored so it cannot replace the text already returned.
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * @return the class, or null when it is not in the app
     */
    public static Class<?> getClass(String className) {
        try {
            // forName also initializes the class, so a static initializer failure lands in the
            // catch below.
            return Class.forName(className);
        } catch (Throwable e) {
            ZNLog.w(TAG, String.format("class %s not found", className));
            return null;
        }
    }

    /**
     * @return the public method, or null when the class has none of that name and parameters
     */
    public static Method getMethod(Class<?> cls, String name, Class<?>... params) {
        try {
            return cls.getMethod(name, params);
        } catch (Throwable e) {
            ZNLog.w(TAG, String.format("method %s not found in %s", name, cls.getName()));
            return null;
        }
    }

    /**
     * Calls the method (target is ignored for a static one); a failure is logged and gives null.
     */
    public static Object invoke(Object target, Method method, Object... args) {
        try {
            // An exception from the called method arrives wrapped in InvocationTargetException;
            // null is also the result of a void method.
            return method.invoke(target, args);
        } catch (Throwable e) {
            ZNLog.printStacktrace(e);
            return null;
        }
    }
}
