/*
 * Runs the app's one-time startup only once the user has agreed to the policy, and tracks whether
 * the app is in the foreground. The agreement is a stored preference: syncAgreePolicy seeds it
 * once, isPolicyAgreed reads it, and initIfPolicyAgreed calls doInit only while the static
 * initialized flag is unset. doInit sets up config and logging, registers lifecycle callbacks,
 * reports the policy grant to MobSDK, and starts crash reporting and the Kepler SDK. Five seconds
 * later it requests update info and posts the result on EventBus. The lifecycle callbacks count
 * started activities to keep the static active flag that isActive returns.
 */
package com.telbenex.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.IOaidCallBck;
import com.kepler.jd.login.KeplerApiManager;
import com.telbenex.android.api.AppUpdateApi;
import com.telbenex.android.base.util.AppConfig;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.entity.update.UpdateInfo;
import com.telbenex.android.common.event.signal.SignalEvent;
import com.telbenex.android.common.event.update.UpdateInfoEvent;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppInitializer {

  /**
   * Number of activities that are started and not yet stopped, counted only by callbacks
   * registered on this instance.
   */
  private int startedCount = 0;


  /**
   * Static so isActive can read it without an instance; it is true while the started count is
   * above zero.
   */
  private static boolean active;

  private static AtomicBoolean initialized = new AtomicBoolean(false);

  /**
   * Writes agreePolicy only when it is absent, so a stored answer is never overwritten. The value
   * is the inverse of showGuide: a stored showGuide of false yields true, and a missing showGuide
   * (default true) yields false.
   */
  public static void syncAgreePolicy(Context context) {
    if (!PrefsUtils.contains(context, "agreePolicy")) {
      PrefsUtils.putBoolean(context, "agreePolicy", !PrefsUtils.getBoolean(context, "showGuide", true));
    }
  }

  public static boolean isPolicyAgreed(Context context) {
    // Defaults to false when nothing was stored, so startup stays off until agreement is recorded.
    boolean agreed = PrefsUtils.getBoolean(context, "agreePolicy", false);
    return agreed;
  }

  /**
   * Returns true only on the call that actually ran doInit. It returns false if startup already
   * ran or if the policy is not agreed.
   */
  public static boolean initIfPolicyAgreed(Application app) {
    if (initialized.get() || !isPolicyAgreed(app)) {
      return false;
    }
    // The flag is set before doInit runs, so a call made while doInit is still running returns
    // false.
    initialized.set(true);
    new AppInitializer().doInit(app);
    return true;
  }

  /**
   * new Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
   * such as the main thread. The delayed update check then runs on that same thread.
   */
  private void doInit(Application app) {
    AppUtils.initVersionName(app);
    AppConfig.init(app);
    AppConfig.initLogger(app);
    // Only activities started after this registration reach startedCount.
    app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    submitPolicyGrant();
    initCrashReport(app);
    initKeplerSdk(app);
    // Check for updates after a short delay
    new Handler().postDelayed(() -> this.checkForUpdate(app), 5000);
  }

  private void checkForUpdate(Application app) {
    fetchUpdateInfo(app);
  }

  private void submitPolicyGrant() {
    // Reports agreement as true; this is reached only after isPolicyAgreed returned true. Failures
    // are ignored.
    MobSDK.submitPolicyGrantResult(
        true,
        new OperationCallback<Void>() {

          public void onComplete(Void data) {
            // 如果申请成功
            Log.e("AAA", "submitPolicyGrantResult onComplete");
          }

          public void onFailure(Throwable throwable) {}
        });
  }

  private void initCrashReport(Context app) {
    // 配置build信息 true为开启debug
    CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", false);
  }

  private void initKeplerSdk(Context context) {
    // The cast requires an Application; doInit passes one. The OAID is given now and also through
    // the callback, which reads AppConfig again each time the SDK asks for it.
    KeplerApiManager.asyncInitSdk((Application)context, "YOUR_KEPLER_APP_KEY",
        "YOUR_KEPLER_APP_SECRET",
        AppConfig.getOaid(context),
        new IOaidCallBck() {
          @Override
          public String getOaid() {
            return AppConfig.getOaid(context);
          }
        }, new AsyncInitListener() {
      @Override
      public void onSuccess() {
        //初始化成功
      }

      @Override
      public void onFailure() {
        //初始化失败

      }
    });
  }

  private void fetchUpdateInfo(Context app) {
    // Asks the upgrade server for update info for the current version name, does the network work
    // on the io scheduler, and delivers the result on the main thread. Subscribers receive it as
    // an UpdateInfoEvent on the default EventBus.
    ServiceProvider.createClient(ServerUrls.getUpgradeUrl())
        .create(AppUpdateApi.class)
        .getUpdateInfo(AppUtils.queryVersionName(app))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
            new ErrorHandlingObserver<UpdateInfo>() {
              @Override
              public void onSuccess(UpdateInfo updateInfo) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateInfoEvent(updateInfo));
              }

              @Override
              public void onFinish() {}
            });
  }

  public static boolean isActive() {
    // Stays false until doInit has registered the callbacks and an activity has started.
    return AppInitializer.active;
  }

  private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
      new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {
          // Tracking and the SignalEvent fire only on the change from inactive to active. For
          // example, A starts (count 1, "active" is tracked and the event posted), B starts (count
          // 2, nothing happens), B stops (count 1), A stops (count 0, "deactive" is tracked).
          startedCount++;
          if (startedCount > 0) {
            if (!active) {
              KeywordTracker.trackLife("active");
              postActiveEvent();
            }
            active = true;
          }
        }

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {
          startedCount--;
          // Only an exact return to zero counts as leaving the foreground.
          if (startedCount == 0) {
            active = false;
            KeywordTracker.trackLife("deactive");
          }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
      };

  private void postActiveEvent() {
    // The event carries no data; it only tells subscribers that the app has just become active.
    org.greenrobot.eventbus.EventBus.getDefault().post(new SignalEvent());
  }


}
