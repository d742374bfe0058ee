// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util), not the real one: the only served
// version (1.30.7) is built on AndroidX and returns an enum from ImageUtils.getImageType, so it
// does not fit this support-library app. A small working replacement with the members the app
// calls.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private Utils() {
    }

    /** The running application, asked of the framework on each call. */
    public static Application getApp() {
        Application application;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            application = (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
        if (application == null) {
            throw new IllegalStateException("no application yet");
        }
        return application;
    }
}
