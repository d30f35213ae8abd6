package com.telbenex.android.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.telbenex.android.api.LoginApi;
import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Member status from the response headers: a membership bought outside the app (the buy page runs
 * in the browser) reaches the logged-in user with the next call, through MemberInfoInterceptor on
 * the default client the login built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class MemberHeadersTest {

    @After
    public void tearDown() {
        UserSession2.getInstance().logout();
        ApiServer.stop();
        AuthState.state = -1;
        AuthState.timestamp = -1;
    }

    @Test
    public void membershipBoughtElsewhereReachesTheAppWithTheNextCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        ServiceProvider.init(app, ApiServer.start(0) + "api/");
        AuthState.state = -1;
        UserSession2.getInstance().login(ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000002", "amu12345").blockingFirst());
        assertFalse(UserSession2.getInstance().isMember());

        ApiServer.getData().setUserValue("10002", "memberType", 1);
        ApiServer.getData().setUserValue("10002", "memberTime", 1893427200000L);
        ApiServiceProvider.getService().create(ShoppingCartApi.class).getCount().blockingFirst();

        assertTrue(UserSession2.getInstance().isMember());
        assertEquals(1893427200000L, UserSession2.getInstance().getMemberTime());
    }
}
