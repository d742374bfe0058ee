package com.ZalviNia;

import android.app.Activity;
import android.app.ActivityManager;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Part of the Android host under Robolectric (registered in robolectric.properties): as Android
 * does, getRunningTasks answers the caller's own task, whose top is the latest activity resumed
 * (Robolectric pauses no activity when it starts the next one). Robolectric's own shadow answers
 * no task unless a test sets them.
 */
@Implements(ActivityManager.class)
public class ShadowRunningTasks extends ShadowActivityManager {

    @Implementation
    @Override
    protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        // Tasks a test set on Robolectric's shadow are returned unchanged.
        List<ActivityManager.RunningTaskInfo> tasks = super.getRunningTasks(maxNum);
        Collection<Activity> resumed = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED);
        // With no resumed activity, the empty list from super is returned.
        if (!tasks.isEmpty() || resumed.isEmpty()) {
            return tasks;
        }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The last of the resumed activities becomes topActivity. A single task is answered
        // whatever maxNum is.
        task.topActivity = new ArrayList<>(resumed).get(resumed.size() - 1).getComponentName();
        // A new list, so the one from super is not modified.
        tasks = new ArrayList<>();
        tasks.add(task);
        return tasks;
    }
}
