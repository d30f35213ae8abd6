/*
 * Robolectric tests that call LoginInterceptor.process directly with hand-built Postcards and
 * record the result in Outcome, a callback that keeps either the postcard passed on or the
 * exception that stopped it. Login state is set through UserSession2 before each call and cleared
 * in tearDown, and setUp initialises ARouter after installing a versionName. Passing is checked by
 * identity with the same postcard; stopping by a non-null exception with no continued postcard.
 */
package com.telbenex.android.router.interceptor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.util.UserSession2;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The route login gate reads the session the live login flow writes (UserSession2): a logged-in
 * user passes, a logged-out one is stopped and sent to the login guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class LoginInterceptorTest {

    /**
     * Keeps whichever callback fired; both fields stay null if process calls neither, so tests
     * check both.
     */
    static class Outcome implements InterceptorCallback {
        Postcard continued;
        Throwable interrupted;

        @Override
        public void onContinue(Postcard postcard) {
            continued = postcard;
        }

        @Override
        public void onInterrupt(Throwable exception) {
            interrupted = exception;
        }
    }

    /**
     * A new interceptor per test, since JUnit makes a new instance for each test method.
     */
    private final LoginInterceptor interceptor = new LoginInterceptor();

    @Before
    public void setUp() throws Exception {
        // the manifest carries no versionName; the app's headers and ARouter read it
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        // Re-registering the package with this PackageInfo makes later lookups see the versionName
        // before ARouter.init reads it.
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // UserSession2 is a singleton, so logging out after each test keeps the user set in
        // loggedInUserPasses from reaching later tests.
        UserSession2.getInstance().logout();
    }

    private static Postcard protectedPage(String originalUri) {
        Postcard postcard = new Postcard("/profile/", "profile");
        // Unlike the other postcards built in these tests, this one gets an extra value, 100, as
        // well as the original link.
        postcard.setExtra(100);
        postcard.withString("original_uri", originalUri);
        return postcard;
    }

    @Test
    public void loggedOutUserIsStopped() {
        UserSession2.getInstance().logout();
        Outcome outcome = new Outcome();

        // The link is only carried as "original_uri"; the route itself is "/profile/".
        interceptor.process(protectedPage("yunsheclient://app/profile/1"), outcome);

        assertTrue(outcome.interrupted != null);
        assertNull(outcome.continued);
    }

    @Test
    public void loggedOutUserIsStoppedOnRestrictedUri() {
        UserSession2.getInstance().logout();
        // No extra is set on this postcard, so the stop here has to come from the "/user/" route
        // or its "following" link, not from the extra protectedPage sets.
        Postcard postcard = new Postcard("/user/", "user");
        postcard.withString("original_uri", "yunsheclient://app/following/1");
        Outcome outcome = new Outcome();

        interceptor.process(postcard, outcome);

        assertTrue(outcome.interrupted != null);
        assertNull(outcome.continued);
    }

    @Test
    public void loggedInUserPasses() {
        User user = new User();
        user.setId("u-1");
        UserSession2.getInstance().setUser(user);
        // Precondition: setting a user with an id must make the session report logged in before
        // the gate is exercised.
        assertTrue(UserSession2.getInstance().isLoggedIn());
        Postcard postcard = protectedPage("yunsheclient://app/profile/1");
        Outcome outcome = new Outcome();

        interceptor.process(postcard, outcome);

        // assertSame requires the interceptor to pass on the very postcard it was given.
        assertSame(postcard, outcome.continued);
        assertNull(outcome.interrupted);
    }

    @Test
    public void openPageNeedsNoLogin() {
        UserSession2.getInstance().logout();
        // A logged-out user on "/search/", with no extra set, must still be passed through.
        Postcard postcard = new Postcard("/search/", "search");
        postcard.withString("original_uri", "yunsheclient://app/search");
        Outcome outcome = new Outcome();

        interceptor.process(postcard, outcome);

        assertSame(postcard, outcome.continued);
        assertFalse(outcome.interrupted != null);
    }
}
