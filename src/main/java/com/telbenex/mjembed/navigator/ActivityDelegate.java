/*
 * Registered as lifecycle callbacks, it points NavigationController.currentActivity at each
 * activity as it is created and again as it is resumed, so the latest of those events wins. The
 * other callbacks do nothing.
 */
package com.telbenex.mjembed.navigator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps NavigationController.currentActivity at the activity in front, which pushes and pops
 * start from and finish.
 */
public class ActivityDelegate implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on create as well as on resume, so a push made later in the same onCreate already
        // starts from the new activity.
        NavigationController.currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        NavigationController.currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Nothing is cleared on destroy. The weak reference lets a destroyed activity be collected,
     * but until then currentActivity can still return it.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
