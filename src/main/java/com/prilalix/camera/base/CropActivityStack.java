/*
 * Keeps a lock-guarded list of live activities so the app can ask which screen is on top and close
 * them all at once. Entries are appended in creation order, so the last element is the newest.
 * AppExit finishes every screen and then kills the process.
 */
package com.prilalix.camera.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open screens, oldest first. Screens add themselves when created and remove
 * themselves when destroyed.
 */
public class CropActivityStack {
    private final Stack<Activity> activityStack = new Stack<>();

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** True when the newest screen is of the named class. */
    public synchronized boolean isLastActivity(String className) {
        // An empty stack answers false rather than throwing from lastElement.
        return !activityStack.isEmpty() && activityStack.lastElement().getClass().getName().equals(className);
    }

    public synchronized void finishAllActivity() {
        // Loops over a copy, so a removeActivity made on this thread during the loop, which the
        // reentrant lock lets in, cannot change the stack being iterated.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared even for screens that were already finishing and so were skipped above.
        activityStack.clear();
    }

    /** Closes every screen and ends the process. */
    public void AppExit() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
