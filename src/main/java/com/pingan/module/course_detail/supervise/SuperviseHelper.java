/*
 * Shows a draggable supervision overlay (a SuperviseView hosting a SuperviseFragment) in
 * whitelisted activities and carries it along as the user moves between screens. init registers
 * application-wide lifecycle callbacks. On resume, a whitelisted activity gets the overlay from
 * the current or stashed SuperviseInfo; on pause, the fragment is stopped, its info is stashed and
 * the fragment is removed. All state is static: the current info, a stashed info, and one
 * CountDownTask shared by course and courseware id. Creating or destroying the root screen
 * unregisters the callbacks and clears all of it.
 */
package com.pingan.module.course_detail.supervise;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.activity.DetailLandActivity;
import com.pingan.base.util.CollectionUtil;
import com.pingan.base.util.ContextManager;
import com.pingan.common.core.log.ZNLog;
import com.pingan.course.module.ai.R;
import com.pingan.module.course_detail.CMWmlFragment;
import com.pingan.module.course_detail.activity.CommentActivity;
import com.pingan.module.course_detail.activity.VideoBiliActivity;
import com.pingan.module.course_detail.fragment.CourseCatalogFragment;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.other.web.WebViewFragmentNew;

import java.util.ArrayList;
import java.util.List;

public class SuperviseHelper {

    private static final String TAG = "SuperviseHelper";

    /**
     * Kept so that release can unregister the same callbacks object.
     */
    private static Application.ActivityLifecycleCallbacks sLifecycleCallbacks;
    /**
     * Simple class names of activities that qualify for the overlay on their own.
     */
    private static List<String> sWhiteActivityList = new ArrayList<>();
    /**
     * DetailActivity qualifies when any fragment in its manager has one of these simple names.
     */
    private static List<String> sWhiteFragmentList = new ArrayList<>();
    /**
     * Activity and fragment simple names that together mark the root screen; see ifRootRelease.
     */
    private static Pair<String, String> sRoot = new Pair<>(DetailActivity.class.getSimpleName(), PaCourseInfoFragment.class.getSimpleName());
    /**
     * One countdown shared across activities, so its remaining time survives the overlay being
     * removed and added again; it is replaced when the course-courseware tag changes.
     */
    private static CountDownTask sCountDownTask;
    static {
        sWhiteActivityList.add(VideoBiliActivity.class.getSimpleName());
        sWhiteActivityList.add(DetailLandActivity.class.getSimpleName());
        sWhiteActivityList.add(CommentActivity.class.getSimpleName());

        sWhiteFragmentList.add(WebViewFragmentNew.class.getSimpleName());
        sWhiteFragmentList.add(CourseCatalogFragment.class.getSimpleName());
        sWhiteFragmentList.add(CMWmlFragment.class.getSimpleName());
    }

    /**
     * Matching is by simple class name only. Example: a DetailActivity holding
     * CourseCatalogFragment returns true, while one holding only PaCourseInfoFragment returns
     * false.
     */
    private static boolean isInWhiteList(FragmentActivity activity) {
        if (activity == null) {
            return false;
        }
        String simpleActivityName = activity.getClass().getSimpleName();
        for (String activityName : sWhiteActivityList) {
            if (activityName.equals(simpleActivityName)) {
                ZNLog.i(TAG, "isInWhiteList sWhiteActivityList");
                return true;
            }
        }

        // DetailActivity only counts when it hosts a whitelisted fragment
        if (!simpleActivityName.equals(DetailActivity.class.getSimpleName())) {
            return false;
        }
        List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
        if (CollectionUtil.isEmpty(fragmentList)) {
            return false;
        }
        for (Fragment fragment : fragmentList) {
            String simpleFragmentName = fragment.getClass().getSimpleName();
            for (String whiteName : sWhiteFragmentList) {
                if (simpleFragmentName.equals(whiteName)) {
                    ZNLog.i(TAG, "isInWhiteList sWhiteFragmentList");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each call creates and registers a new callbacks object and overwrites the stored one;
     * release unregisters only the stored one.
     */
    public static void init(FragmentActivity activity) {

        sLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ZNLog.i(TAG, "onActivityCreated:" + activity.getClass().getSimpleName());
                // 当root 重新进入时 认为是重新开始学习了 清空 人脸的缓存
                ifRootRelease(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

                ZNLog.i(TAG, "onActivityResumed:" + activity.getClass().getSimpleName());
                // The overlay is managed through the support FragmentManager, so other activities
                // are skipped.
                if (!(activity instanceof FragmentActivity)) {
                    return;
                }

                FragmentActivity fragmentActivity = (FragmentActivity) activity;

                if (!isInWhiteList(fragmentActivity)) {
                    return;
                }
                // A single-type session restarts only in activities that isSingleSupervise
                // accepts, and it never falls back to the stashed temp info.
                if (sCurInfo != null && sCurInfo.isSingle()) {
                    if (isSingleSupervise(activity)) {
                        startSupervise(fragmentActivity, sCurInfo);
                    }
                    return;
                }
                // Normal sessions restart from the info stashed on the previous pause; nothing
                // happens if no info was stashed.
                startSuperviseTemp(fragmentActivity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

                ZNLog.i(TAG, "onActivityPaused:" + activity.getClass().getSimpleName());
                if (!(activity instanceof FragmentActivity)) {
                    return;
                }

                // For single-type screens the info goes to sCurInfo instead of the temp slot, so
                // the resume branch above restores it.
                if (isSingleSupervise(activity)) {
                    tempSuperviseInfo = null;
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;

                    FragmentManager manager = fragmentActivity.getSupportFragmentManager();
                    Fragment fragment = manager.findFragmentByTag(SuperviseHelper.class.getName());
                    if (fragment != null) {
                        SuperviseFragment superviseFragment = (SuperviseFragment) fragment;
                        superviseFragment.stopSupervise();
                        sCurInfo = superviseFragment.getSuperViseInfo();
                        manager.beginTransaction().remove(superviseFragment).commitAllowingStateLoss();
                    }

                    return;
                }

                // Every other FragmentActivity stashes the info, so the next resumed whitelisted
                // activity can restart the overlay.
                tempStorageSupervise((FragmentActivity) activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Leaving the root screen tears everything down as well.
                ifRootRelease(activity);
            }
        };

        activity.getApplication().registerActivityLifecycleCallbacks(sLifecycleCallbacks);
    }

    /**
     * True for VideoBiliActivity, for DetailLandActivity, and for a DetailActivity holding a
     * CMWmlFragment.
     */
    private static boolean isSingleSupervise(Activity activity) {
        if (activity.getClass().getSimpleName().equals(VideoBiliActivity.class.getSimpleName())
                || activity.getClass().getSimpleName().equals(DetailLandActivity.class.getSimpleName())) {
            return true;
        }

        if (activity.getClass().getSimpleName().equals(DetailActivity.class.getSimpleName())) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            List<Fragment> fragmentList = fragmentActivity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment.getClass().getSimpleName().equals(CMWmlFragment.class.getSimpleName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Releases only when the activity is DetailActivity and its manager holds a
     * PaCourseInfoFragment; it is called from both create and destroy.
     */
    private static void ifRootRelease(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // 返回到root
        if (activity.getClass().getSimpleName().equals(sRoot.first)) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            List<Fragment> fragmentList = fragmentActivity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment.getClass().getSimpleName().equals(sRoot.second)) {
                    release(fragmentActivity);
                    break;
                }
            }
        }
    }

    /**
     * Removes the overlay view from this activity, clears both stored infos and releases the
     * shared countdown, so a later session needs init again.
     */
    public static void release(FragmentActivity fragmentActivity) {
        ZNLog.i(TAG, "release:" + fragmentActivity.getClass().getSimpleName());
        fragmentActivity.getApplication().unregisterActivityLifecycleCallbacks(sLifecycleCallbacks);

        removeSupervise(fragmentActivity);
        tempSuperviseInfo = null;
        sCurInfo = null;
        if (sCountDownTask != null) {
            sCountDownTask.release();
            sCountDownTask = null;
        }
    }

    private static SuperviseInfo sCurInfo;
    /**
     * sCurInfo is recorded before the top-activity check, so even a call that returns early
     * changes what the resume callback will restore.
     */
    public static void startSupervise(FragmentActivity activity, SuperviseInfo info) {
        sCurInfo = info;
        ZNLog.i(TAG, "startSupervise:" + activity.getClass().getSimpleName());

        // 不是当前在栈顶的 则不再显示
        if (!ContextManager.isTopActivity(activity)) {
            return;
        }

        // 开启窗口硬件加速
        Window window = activity.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // The overlay is added once under the content root, 80 by 98 dp at the bottom right with
        // margins of 54 dp below and 8 dp to the right; later calls reuse it by id.
        ViewGroup parent = activity.findViewById(android.R.id.content);
        SuperviseView superviseView = parent.findViewById(R.id.ai_supervise_view);
        if (superviseView == null) {
            superviseView = new SuperviseView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtils.dp2px(80f), SizeUtils.dp2px(98f));
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.bottomMargin = SizeUtils.dp2px(54f);
            params.rightMargin = SizeUtils.dp2px(8f);
            superviseView.setId(R.id.ai_supervise_view);
            parent.addView(superviseView, params);
        } else {
            parent.bringToFront();
        }

        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(SuperviseHelper.class.getName());
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // An existing fragment under the helper's tag is updated in place; otherwise a new one is
        // placed into the overlay. Either way it is then linked to the shared countdown.
        if (fragment != null) {
            SuperviseFragment superviseFragment = (SuperviseFragment) fragment;
            superviseFragment.setSuperviseInfo(info);
            setCountDownTask(superviseFragment, info);
        } else {
            SuperviseFragment superviseFragment = SuperviseFragment.newInstance(info);
            // commitAllowingStateLoss lets this run from lifecycle callbacks even after the state
            // has been saved.
            fragmentTransaction.replace(R.id.ai_supervise_view, superviseFragment, SuperviseHelper.class.getName())
                    .commitAllowingStateLoss();
            setCountDownTask(superviseFragment, info);

        }
    }

    /**
     * Example: course "c1" and courseware "w2" give the tag "c1-w2". A task with the same tag is
     * reused with its remaining count and only pointed at the new fragment; otherwise the old task
     * is released and a fresh one is started. Null ids concatenate as "null".
     */
    private static void setCountDownTask(SuperviseFragment superviseFragment, SuperviseInfo info) {
        String tag = info.getCourseId() + "-" + info.getCourseWareId();
        if (sCountDownTask != null) {
            if (tag.equals(sCountDownTask.getTag())) {
                sCountDownTask.setListener(superviseFragment);
                superviseFragment.setCountDownTask(sCountDownTask);
                return;
            }
            sCountDownTask.release();
            sCountDownTask = null;
        }

        CountDownTask countDownTask = new CountDownTask(30);
        countDownTask.setTag(tag);
        countDownTask.setListener(superviseFragment);
        // resume starts ticking at once from 30.
        countDownTask.resume();
        sCountDownTask = countDownTask;

        superviseFragment.setCountDownTask(countDownTask);
    }

    /**
     * Entry point for a normal, non-single session that starts with hasDetected set to false.
     */
    public static void startSupervise(FragmentActivity fragmentActivity, String courseId, String courseWareId) {
        SuperviseInfo superviseInfo = new SuperviseInfo(courseId, courseWareId, false);

        startSupervise(fragmentActivity, superviseInfo);
    }

    private static SuperviseInfo tempSuperviseInfo;
    /**
     * Restarts from the stash without clearing it, unlike reStorageSupervise.
     */
    public static void startSuperviseTemp(FragmentActivity activity) {
        if (tempSuperviseInfo == null) {
            return;
        }

        startSupervise(activity, tempSuperviseInfo);
    }

    /**
     * 移除当前activity中的人脸监控控件
     * @param fragmentActivity
     */
    public static void removeSupervise(FragmentActivity fragmentActivity) {
        ZNLog.i(TAG, "startSupervise:" + fragmentActivity.getClass().getSimpleName());
        ViewGroup parent = fragmentActivity.findViewById(android.R.id.content);
        // Returns quietly when the content root cannot be found.
        if (parent == null) {
            return;
        }
        SuperviseView superviseView = parent.findViewById(R.id.ai_supervise_view);
        if (superviseView != null) {
            // Clears the overlay's children before detaching it from the content root.
            superviseView.removeAllViews();
            parent.removeView(superviseView);
        }
    }

    public static void setTempSuperviseInfo(SuperviseInfo info) {
        tempSuperviseInfo = info;
    }

    /**
     * @param activity 检查act 中是 在监控
     * @return  返回监 否则null
     */
    public static SuperviseFragment hasThisActivitySupervise(FragmentActivity activity) {
        // Looks the fragment up by the same tag that startSupervise uses; a different fragment
        // type under that tag yields null.
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(SuperviseHelper.class.getName());
        if (fragment == null) {
            return null;
        }
        if (fragment instanceof SuperviseFragment) {
            return (SuperviseFragment) fragment;
        }
        return null;
    }

    /**
     * 保存 关断当前activity随的人脸监控控件
     * 方便切换后重新展示 人脸识修
     */
    public static void tempStorageSupervise(FragmentActivity activity) {
        // The shared countdown is not released here, so a later restart with the same course tag
        // keeps its remaining count.
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(SuperviseHelper.class.getName());

        // With no fragment attached, any earlier stash is left as it is.
        if (fragment != null) {
            SuperviseFragment superviseFragment = (SuperviseFragment) fragment;
            superviseFragment.stopSupervise();
            tempSuperviseInfo = superviseFragment.getSuperViseInfo();
            manager.beginTransaction().remove(superviseFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 用保存的监控信息在 activity 中重新启动监控
     * @param activity
     */
    public static void reStorageSupervise(FragmentActivity activity) {
        if (tempSuperviseInfo == null) {
            return;
        }
        // 人脸控件  且在合式的时机 重新启
        startSupervise(activity, tempSuperviseInfo);
        // The stash is consumed, so a second call does nothing until something is stashed again.
        tempSuperviseInfo = null;
    }
}
