package com.telbenex.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.router.UrlRouter;
import com.telbenex.android.ui.home.HomeActivity;
import com.telbenex.stub.server.ApiServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * A screen test's setup: the app pointed at a fresh API stand-in, the policy agreed and, when asked,
 * the seed user (10001) logged in; after the test the session ends and the stand-in stops.
 */
public class StandIn extends ExternalResource {

    public Application app;
    private final boolean logIn;

    public StandIn(boolean logIn) {
        this.logIn = logIn;
    }

    @Override
    protected void before() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AuthState.state = -1; // no member state left by another test: the user's own
        HomeActivity.active = false; // nor a Home that another test created and did not destroy
        // ButterKnife takes one click per frame, re-armed by a main-looper post that is lost when
        // an earlier test ends right after a click
        Field armed = DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.setBoolean(null, true);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        ServerUrls.useLocalServer(ApiServer.start(0));
        ServiceProvider.init(app, ServerUrls.getApiUrl());
        PrefsUtils.putBoolean(app, "agreePolicy", true);
        if (logIn) {
            logIn();
        }
    }

    public static void logIn() {
        UserSession2.getInstance().login(ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000001", "test1234").blockingFirst());
    }

    @Override
    protected void after() {
        // lets a click's debounce reset (posted to the main looper) run before the next test
        shadowOf(Looper.getMainLooper()).idle();
        UserSession2.getInstance().logout();
        ApiServer.stop();
    }

    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** Opens a screen as the app's URL router does from another screen (UrlRouter.navigate). */
    public static <T extends Activity> T openRoute(Class<T> screen, String path, Map<String, Object> params) {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.navigate(from, path, params);
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The text of the app's last toast, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toastText)).getText().toString();
    }

    /** As waitFor, but moves the main looper's clock on 50 ms a step (for delayed posts). */
    public static boolean waitTicking(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    public static <T> T api(Class<T> service) {
        return ServiceProvider.getDefaultClient().create(service);
    }
}
