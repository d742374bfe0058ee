// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util), not the real one: the only served
// version (1.30.7) is built on AndroidX and returns an enum from ImageUtils.getImageType, so it
// does not fit this support-library app. A small working replacement with the members the app
// calls.
package com.blankj.utilcode.util;

import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class UriUtils {

    private UriUtils() {
    }

    /**
     * A uri other apps may be given for file: from Android 7 a content uri of the FileProvider
     * with authority "<package>.utilcode.provider" (declared in the manifest), before that a file uri.
     */
    public static Uri file2Uri(File file) {
        if (file == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Application app = Utils.getApp();
            return FileProvider.getUriForFile(app, app.getPackageName() + ".utilcode.provider", file);
        }
        return Uri.fromFile(file);
    }
}
