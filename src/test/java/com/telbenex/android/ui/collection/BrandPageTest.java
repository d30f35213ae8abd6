package com.telbenex.android.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * The brand page as the /brand/ route opens it, against the API stand-in: the brand's names come
 * from the server, and collecting it is login-gated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TelbenexApp.class)
public class BrandPageTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        ServerUrls.useLocalServer(ApiServer.start(0));
        ServiceProvider.init(app, ServerUrls.getApiUrl());
        PrefsUtils.putBoolean(app, "agreePolicy", true);
        UserSession2.getInstance().logout();
    }

    @After
    public void tearDown() {
        // lets a click's debounce reset (posted to the main looper) run before the next test
        shadowOf(Looper.getMainLooper()).idle();
        UserSession2.getInstance().logout();
        ApiServer.stop();
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    private BrandPublicActivity open(String brandId) throws InterruptedException {
        Intent intent = new Intent(app, BrandPublicActivity.class).putExtra("brandContainerId", brandId);
        BrandPublicActivity page = Robolectric.buildActivity(BrandPublicActivity.class, intent).setup().get();
        TextView name = page.findViewById(com.telbenex.android.R.id.brand_name_text);
        assertTrue(waitFor(() -> name.length() > 0));
        return page;
    }

    private static void logIn() {
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000001", "test1234").blockingFirst();
        UserSession2.getInstance().login(me);
    }

    @Test
    public void showsTheBrandFromTheServer() throws Exception {
        BrandPublicActivity page = open("801");

        assertEquals("北木家居", ((TextView) page.findViewById(com.telbenex.android.R.id.brand_name_text)).getText().toString());
        assertEquals("Beimu", ((TextView) page.findViewById(com.telbenex.android.R.id.brand_desc_text)).getText().toString());
    }

    @Test
    public void collectingLoggedOutOpensTheLoginGuide() throws Exception {
        BrandPublicActivity page = open("801");

        page.findViewById(com.telbenex.android.R.id.brand_collect_view).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginGuideActivity2.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void collectingLoggedInMarksTheBrandCollected() throws Exception {
        logIn();
        BrandPublicActivity page = open("801");
        assertTrue(page.findViewById(com.telbenex.android.R.id.brand_collect_view).isActivated());

        page.findViewById(com.telbenex.android.R.id.brand_collect_view).performClick();

        assertTrue(waitFor(() -> !page.findViewById(com.telbenex.android.R.id.brand_collect_view).isActivated()));
    }
}
