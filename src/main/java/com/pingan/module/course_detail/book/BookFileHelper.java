/*
 * Builds the local storage paths for course resources under one folder per logged-in user. It uses
 * the external storage path and falls back to the app's internal files directory. Each public
 * method returns an empty string when no base path can be found.
 */
package com.pingan.module.course_detail.book;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.base.util.FileUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.tools.FileUtil;
import com.pingan.jar.utils.tools.SdcardUtil;

public class BookFileHelper {

    private static final String TAG = "BookFileHelper";
    private static final String PATH_APP = "acmecorp/acmelearn/course";

    public static String getResourcePath(Context context) {
        String sdcardPath = SdcardUtil.getSDPath(true);
        if (TextUtils.isEmpty(sdcardPath)) {
            sdcardPath = context.getFilesDir().getAbsolutePath();
        }
        // Every other method here checks for this empty result and returns empty in turn.
        if (TextUtils.isEmpty(sdcardPath)) {
            return "";
        }
        // Avoids a doubled separator: a base of "/x/" becomes "/x/" + PATH_APP, and a base of "/x"
        // gets a slash added first.
        if (sdcardPath.endsWith("/")) {
            sdcardPath += PATH_APP;
        } else {
            sdcardPath += "/" + PATH_APP;
        }
        // Appends the login id so each user's files sit in a separate folder.
        sdcardPath += "/" + LoginBusiness.getInstance().getLoginUmid();
        // The .nomedia marker keeps Android's media scanner from indexing the downloaded files.
        FileUtil.createFile(sdcardPath + "/.nomedia");
        return sdcardPath;
    }

    public static String getNewFilePath(Context context, String courseID, String folder, String path, String typeString) {
        String resourcePath = getResourcePath(context);
        if (TextUtils.isEmpty(resourcePath)) {
            return "";
        }
        // Missing values get defaults: with both folder and courseID empty, a path "a" becomes
        // base + "/temp/temp/a".
        if (TextUtils.isEmpty(folder)) {
            folder = "temp";
        }
        if (TextUtils.isEmpty(courseID)) {
            courseID = folder;
        }
        resourcePath += "/" + courseID + "/" + folder + "/" + path;
        // The type string is appended with no separator, so path "a" with ".pdf" gives "a.pdf".
        if (!TextUtils.isEmpty(typeString)) {
            resourcePath += typeString;
        }
        // Only the parent directories are created, not the file itself.
        FileUtil.createPreDir(resourcePath);
        ZNLog.d(TAG, "getNewFileName() called : courseID = [" + courseID + "], typeString = [" + typeString + "], path = [" + resourcePath + "]");
        return resourcePath;
    }

    public static String getBookFilePath(Context context, String courseId, String bookId) {
        String resourcePath = getResourcePath(context);
        if (TextUtils.isEmpty(resourcePath)) {
            return "";
        }
        // Unlike getNewFilePath, no defaults apply here, so the path is always
        // base/courseId/bookId.
        return resourcePath + "/" + courseId + "/" + bookId;
    }

    public static void deleteBookFile(Context context, String courseId, String bookId) {
        String resourcePath = getBookFilePath(context, courseId, bookId);
        // Deletes only if the path is a directory; a plain file at that path is left alone.
        if (FileUtils.isDir(resourcePath)) {
            FileUtils.deleteDir(resourcePath);
        }
    }
}
