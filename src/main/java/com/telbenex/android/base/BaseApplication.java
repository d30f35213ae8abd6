/*
 * A base Application that stores itself in a static field in onCreate, starts Stetho, and
 * registers lifecycle callbacks. Those callbacks remember the last resumed activity through a
 * WeakReference, which getCurrentActivity exposes. getInstance and getAppContext return null until
 * onCreate has run.
 */
package com.telbenex.android.base;

import android.content.Context;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.facebook.stetho.Stetho;

import java.lang.ref.WeakReference;

public class BaseApplication extends MultiDexApplication {


  private static BaseApplication instance;

  public static BaseApplication getInstance() {
    return instance;
  }

  public static Context getAppContext() {
    return instance;
  }


  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned right after super.onCreate so the static getters work before Stetho and the
    // callbacks are set up.
    instance = this;
    initStetho();
    registerActivityLifecycleCallbacks(lifecycleCallbacks);
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
  }

  @Override
  public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
    super.registerActivityLifecycleCallbacks(callback);
  }

  private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
      new Application.ActivityLifecycleCallbacks() {
        //监测生命周期
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
          // A WeakReference, so remembering the activity does not keep it alive. It is not cleared
          // on pause or stop, so it can point to an activity that is no longer in front.
          currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
      };

  private void initStetho() {
    Stetho.initializeWithDefaults(this);
  }

  /**
   * Static and shared with getCurrentActivity; null until the first activity resumes.
   */
  private static WeakReference<Activity> currentActivity;

  /**
   * The last resumed activity; null before any has resumed or once it has been collected, so
   * callers must check.
   */
  public static Activity getCurrentActivity() {
    return currentActivity == null ? null : currentActivity.get();
  }



}
