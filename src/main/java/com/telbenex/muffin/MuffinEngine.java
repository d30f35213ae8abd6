package com.telbenex.muffin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Set up once by the application: the handler Flutter pages use to open native urls, the activity
 * class that hosts Flutter pages, and the group that makes their engines. It also keeps track of
 * the activity in front, from which Router opens pages.
 */
public class MuffinEngine {

    /**
     * Opens a url asked for by a Flutter page; true when it was handled.
     */
    public interface UrlHandler {
        boolean navigate(Context context, String url, Map<String, Object> params);
    }

    public static class Builder {

        private UrlHandler urlHandler;
        private Class<? extends Activity> activityClass;

        public Builder setUrlHandler(UrlHandler urlHandler) {
            this.urlHandler = urlHandler;
            return this;
        }

        public Builder setActivityClass(Class<? extends Activity> activityClass) {
            this.activityClass = activityClass;
            return this;
        }
    }

    private static MuffinEngine instance;

    private final Application application;
    private final UrlHandler urlHandler;
    private final Class<? extends Activity> activityClass;
    private final MuffinEngineGroup engineGroup;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private MuffinEngine(Application application, Builder builder) {
        this.application = application;
        this.urlHandler = builder.urlHandler;
        this.activityClass = builder.activityClass;
        this.engineGroup = new MuffinEngineGroup(application);
    }

    public static void init(Application application, Builder builder) {
        MuffinEngine engine = new MuffinEngine(application, builder);
        application.registerActivityLifecycleCallbacks(engine.new ActivityTracker());
        instance = engine;
    }

    /**
     * Throws IllegalStateException before init.
     */
    public static MuffinEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MuffinEngine.init has not been called");
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public MuffinEngineGroup getEngineGroup() {
        return engineGroup;
    }

    public UrlHandler getUrlHandler() {
        return urlHandler;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The activity most recently created or resumed and not yet destroyed; null when none is.
     */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * Hands a url from the Flutter side to the url handler, from the activity in front when there
     * is one; false when no handler is set.
     */
    public boolean openUrl(String url, Map<String, Object> params) {
        if (urlHandler == null) {
            return false;
        }
        Activity activity = getCurrentActivity();
        return urlHandler.navigate(activity != null ? activity : application, url, params);
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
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

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    }
}
