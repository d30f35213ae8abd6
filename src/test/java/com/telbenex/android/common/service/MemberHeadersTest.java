/*
 * Logs a test user in against ApiServer, then changes that user's member fields on the server side
 * and makes an unrelated call, the cart count. The member state in UserSession2 is checked before
 * that call and after it.
 */
package com.telbenex.android.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telbenex.android.api.LoginApi;
import com.telbenex.android.api.ShoppingCartApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.StandIn;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Member status from the response headers: a membership bought outside the app (the buy page runs
 * in the browser) reaches the logged-in user with the next call, through MemberInfoInterceptor on
 * the default client the login built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class MemberHeadersTest {

    @Rule
    public final StandIn standIn = new StandIn(false);

    @After
    public void tearDown() {
        // AuthState keeps these values in static fields, so they are set back to -1 so that values
        // from this test's calls do not reach other tests.
        AuthState.state = -1;
        AuthState.timestamp = -1;
    }

    @Test
    public void membershipBoughtElsewhereReachesTheAppWithTheNextCall() throws Exception {
        // The sign-in blocks on the first item of the response and hands it to UserSession2.login;
        // right after, the user is not a member.
        UserSession2.getInstance().login(ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000002", "amu12345").blockingFirst());
        assertFalse(UserSession2.getInstance().isMember());

        // Only the server's record for user 10002 changes; the app is told nothing. The memberTime
        // number must come back unchanged through the session.
        ApiServer.getData().setUserValue("10002", "memberType", 1);
        ApiServer.getData().setUserValue("10002", "memberTime", 1893427200000L);
        // The cart count goes through ApiServiceProvider's service, and its response alone has to
        // carry the new member values into the session.
        ApiServiceProvider.getService().create(ShoppingCartApi.class).getCount().blockingFirst();

        assertTrue(UserSession2.getInstance().isMember());
        assertEquals(1893427200000L, UserSession2.getInstance().getMemberTime());
    }
}
