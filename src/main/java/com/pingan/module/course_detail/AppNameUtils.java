/*
 * Sets a TextView's text to a string resource formatted with the app name as its argument. The
 * view is looked up either in an activity or under a given root view.
 */
package com.pingan.module.course_detail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;

public class AppNameUtils {

    public static String getAppName() {
        return StringUtils.getString(R.string.app_name);
    }

    public static void fillAppName(Activity target, int tvViewId, int stringResId) {

        // A finishing activity is skipped, so no text is set on a screen that is closing.
        if(target == null || target.isFinishing()) {
            return;
        }

        View textView = target.findViewById(tvViewId);
        // The instanceof check turns a missing id (null) or a view that is not a TextView into a
        // silent no-op.
        if(textView instanceof TextView) {
            ((TextView)textView).setText(StringUtils.getString(stringResId,getAppName()));
        }
    }

    public static void fillAppName(View v, int tvViewId, int stringResId) {

        if(v == null) {
            return;
        }

        View textView = v.findViewById(tvViewId);
        if(textView instanceof TextView) {
            ((TextView)textView).setText(StringUtils.getString(stringResId,getAppName()));
        }
    }
}
