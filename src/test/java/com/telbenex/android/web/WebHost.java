package com.telbenex.android.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.stub.server.ApiServer;

import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

/**
 * The host of the web tests: the app pointed at the API stand-in, whose base URL also stands in
 * for the web (Robolectric's WebView only records what it is asked to load). A page's bridge call
 * is played as the page's bridge script makes it, through "yy://" URLs.
 */
public final class WebHost {

    /** The in-app web page (named here: ui/web holds a left-out class of the same name). */
    public static final String WEB_PAGE = NormalWebViewActivity.class.getName();

    private WebHost() {
    }

    public static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        ServerUrls.useLocalServer(ApiServer.start(0));
        ServiceProvider.init(app, ServerUrls.getApiUrl());
        PrefsUtils.putBoolean(app, "agreePolicy", true);
        UserSession2.getInstance().logout();
    }

    public static void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        UserSession2.getInstance().logout();
        // the application of the next test initialises the router again
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ApiServer.stop();
    }

    public static void login() {
        UserSession2.getInstance().login(ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000001", "test1234").blockingFirst());
    }

    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        return done.getAsBoolean();
    }

    /** The next screen the activity starts (waits for it), or null. */
    public static Intent started(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The page shown by a web activity once it has loaded, or null. */
    public static WebView page(Activity activity) throws InterruptedException {
        waitFor(() -> activity.findViewById(R.id.web_View) != null);
        return activity.findViewById(R.id.web_View);
    }

    /** The page calls a bridge handler with its data (JSON) and a callback. */
    public static void call(WebView page, String handler, String data) throws Exception {
        queue(page, "{\"handlerName\":\"" + handler + "\",\"callbackId\":\"cb_1\",\"data\":{\"data\":" + data + "}}");
    }

    /** The page's bridge hands native code its queued messages (JSON objects) in one batch. */
    public static void queue(WebView page, String messages) throws Exception {
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, "yy://__QUEUE_MESSAGE__/");
        String queue = "[" + messages + "]";
        client.shouldOverrideUrlLoading(page, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
