/*
 * Sets up process-wide services when the application starts: it records the singleton, configures
 * the IM and customer-service SDKs, sets the server environment, then brings up common services,
 * routing, tracking and a Flutter engine, finishing with dynamic config values. The order in
 * onCreate matters because later steps read what earlier ones set, such as the static instance and
 * the server URL. It also exposes showLoginGuide, which opens the login guide screen, gated by the
 * user protocol when a FragmentActivity is in front.
 */
package com.telbenex.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.config.ApiConstants;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.dynamic.Dynamic;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.flutter.activity.BaseFlutterActivity;
import com.telbenex.android.helper.ImageLoaderAdapter;
import com.telbenex.android.helper.UserProtocolGate;
import com.telbenex.android.router.UrlRouter;
import com.telbenex.android.track.TrackManager;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.muffin.MuffinEngine;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TelbenexApp extends BaseApplication {

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static TelbenexApp instance;

    /**
     * Holds the engine created under the name "main" in initFlutter; this file only writes it.
     */
    private static io.flutter.embedding.engine.FlutterEngine flutterEngine;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init step because initARouter passes instance rather than this.
        instance = this;

        AppInitializer.syncAgreePolicy(this);

        initNim();

        initUnicorn(this);

        initBootstrap();

        // 环境设置
        configureEnvironment();

        // 初始化App公共模块
        initCommon();

        // 初始化路由模块
        initARouter();

        // 把 Android 9 的非公开 api 调用警告解除
        hideHiddenApiWarning();

        // 统计模块初始化
        TrackManager.getInstance().init(this, ServerUrls.getApiUrl());

        initExtra();

        // 初始化Flutter
        initFlutter();

        // Runs last, after the Flutter engine exists.
        Dynamic.getInstance(this).initConfigValues();
    }

    /**
     * 初始化七鱼在线客服
     * @param context 上下文
     */
    private void initUnicorn(Context context) {
        Unicorn.config(context, "YOUR_QIYU_APP_KEY",
                buildUnicornOptions(context), new ImageLoaderAdapter(context));
    }

    /**
     * Only event type 5 gets a handler, a fresh UnicornPermissionEventHandler per call; eventOf
     * returns null for every other type.
     */
    private YSFOptions buildUnicornOptions(final Context context) {
        YSFOptions options = new YSFOptions();
        options.sdkEvents = new SDKEvents();
        options.sdkEvents.eventProcessFactory = new EventProcessFactory() {
            @Override
            public UnicornEventBase eventOf(int eventType) {
                switch (eventType) {
                    case 5:
                        return new UnicornPermissionEventHandler(context);
                }
                return null;
            }
        };
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig.notificationSmallIconId = R.drawable.push_small;
        return options;
    }

    /**
     * 初始化网易云信的 IM
     */
    private void initNim() {
        // Login info is null here and the options set disableAwake to true.
        NIMClient.config(this, getNimLoginInfo(), buildNimOptions());
    }

    /**
     * 构建网易云信的 SDKOptions，这里关闭了唤醒
     * @return SDKOptions
     */
    private SDKOptions buildNimOptions() {
        SDKOptions options = new SDKOptions();
        options.disableAwake = true;
        return options;
    }

    /**
     * 初始化路由模块
     */
    private void initARouter() {
        ARouter.init(instance);
    }

    /**
     * When the current activity is a FragmentActivity, opening waits on
     * UserProtocolGate.runIfAgreed; any other case, including a null current activity since
     * instanceof is false for null, opens the guide at once.
     */
    public void showLoginGuide() {
        Activity currentActivity = getCurrentActivity();
        Runnable positiveRunnable = () -> openLoginGuide();
        if (currentActivity instanceof FragmentActivity) {
            UserProtocolGate.Companion.runIfAgreed((FragmentActivity) currentActivity, positiveRunnable);
        } else {
            positiveRunnable.run();
        }
    }

    /**
     * 打开登录引导页
     */
    private void openLoginGuide() {
        Intent intent = new Intent(this, LoginGuideActivity2.class);
        // Required because startActivity is called on the Application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public static TelbenexApp getInstance() {
        return instance;
    }

    /**
     * 把 Android 9 的非公开 api 调用警告解除
     */
    private void hideHiddenApiWarning() {
        // Below API 28 (Android 9) nothing is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // Each reflective step has its own try, so if the first fails the second still runs;
        // failures are only printed.
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver; the returned
            // object is the one whose mHiddenApiWarningShown flag is set to true.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置App环境
     */
    private void configureEnvironment() {
        TextUtils.isEmpty("prod");
        // The same name goes to ApiConstants and ServerUrls, and this runs before initCommon and
        // TrackManager read ServerUrls.getApiUrl().
        String debugBuildTypeName = "prod";
        // 设置env
        ApiConstants.setEnvironment(debugBuildTypeName);

        ServerUrls.setEnvironment(debugBuildTypeName);
    }

    /**
     * 初始化 App 公共模块
     */
    private void initCommon() {
        ServiceProvider.init(this, ServerUrls.getApiUrl());
    }

    /**
     * 初始化Flutter
     */
    private void initFlutter() {
        // MuffinEngine.init must precede getInstance; the builder routes URLs to
        // UrlRouter::navigate and uses BaseFlutterActivity as the activity class.
        MuffinEngine.Builder builder = new MuffinEngine.Builder()
                .setUrlHandler(UrlRouter::navigate)
                .setActivityClass(BaseFlutterActivity.class);
        MuffinEngine.init(this, builder);
        flutterEngine = MuffinEngine.getInstance().getEngineGroup().createEngine(this, "main");
    }

    /**
     * 网易云信登录信息
     * @return 登录信息
     */
    private LoginInfo getNimLoginInfo() {
        // Returns null, which initNim passes straight to NIMClient.config.
        return null;
    }

    private void initExtra() {

    }

    private void initBootstrap() {

    }
}
