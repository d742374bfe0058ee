/*
 * Keeps a static list of registered contexts and uses ActivityManager's running tasks to find
 * which registered Activity is on top. Callers add a context and later delete it.
 * getActivityContext and isTopActivity compare class names against the top activity of the most
 * recent task.
 */
package com.pingan.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ContextManager {
    /**
     * Insertion order matters: when getActivityContext is called with a null context, it returns
     * the last added entry.
     */
    private static ArrayList<Context> mContextList = new ArrayList<Context>();

    public static void addActivityContext(Context context) {
        // There is no duplicate check. A context added twice needs two deletes to clear it, since
        // ArrayList.remove drops only the first match.
        mContextList.add(context);
    }

    public static void delActivityContext(Context context) {
        mContextList.remove(context);
    }

    /**
     * 获取栈顶activity对应的上下文，context为空时返回最后加入的上下文
     *
     * @param context
     * @return
     */
    public static Context getActivityContext(Context context) {
        if (null != context) {
            String topActiviyName = getTopActivityName(context);

            if (null == topActiviyName)
                return null;

            // Matching is by class name. If two registered instances of the same Activity class
            // exist, the earlier one wins.
            for (Context vContext : mContextList) {
                if (vContext instanceof Activity
                        && ((Activity) vContext).getComponentName().getClassName().equals(topActiviyName)) {
                    return vContext;
                }
            }
        } else {
            if (0 < mContextList.size()) {
                return mContextList.get(mContextList.size() - 1);
            }
        }

        return null;
    }

    /**
     * 判断是否是有效的activity上下文环境
     *
     * @param context
     * @return
     */
    public static boolean isValidActivity(Context context) {
        if (null == context)
            return false;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A finishing Activity counts as invalid, as does any context that is not an Activity.
            if (!activity.isFinishing())
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * 判断是否为栈顶activity
     *
     * @param context
     * @return
     */
    public static boolean isTopActivity(Context context) {
        if (!isValidActivity(context))
            return false;
        Activity activity = (Activity) context;

        boolean istop = false;
        String topActiviyName = getTopActivityName(context);

        if (null == topActiviyName)
            return false;

        if (activity.getComponentName().getClassName().equals(topActiviyName)) {
            istop = true;
        }

        return istop;
    }

    /**
     * 获取栈顶activity name
     *
     * @param context
     * @return
     */
    private static String getTopActivityName(Context context) {
        String topActiviyName = null;

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Asks for at most one task, the most recent, and reads the class name of its top
        // activity.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (null != runningTaskInfos) {
            topActiviyName = runningTaskInfos.get(0).topActivity
                    .getClassName();
        }

        return topActiviyName;
    }
}
