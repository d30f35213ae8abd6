/*
 * Robolectric tests call UrlRouter.openUrl and openByType from a bare Activity and read back the
 * Intent each call starts. setUp gives the package a versionName before ARouter.init, logs the
 * session out and clears HomeActivity.active, so every test starts logged out with Home down.
 * Tests that need Home up set the flag themselves. nextStarted checks both the sending Activity
 * and the Application, because a start can be recorded on either, and tearDown destroys ARouter so
 * the next init starts fresh.
 */
package com.telbenex.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.R;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.collection.BrandPublicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Opening a link (push, deep link or a page's own link) through the app's URL router: the link is
 * handed to the home screen when it is not up; otherwise it opens its screen, and a page that
 * needs login sends a logged-out user to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class UrlRouterTest {

    /**
     * The Application context, where starts made through it are recorded; nextStarted checks it
     * after from's own starts.
     */
    private Application app;
    /**
     * The Activity each test passes to the router as its context; it is rebuilt in every setUp.
     */
    private Activity from;

    @Before
    public void setUp() throws Exception {
        // the manifest carries no versionName, which ARouter.init reads
        app = RuntimeEnvironment.getApplication();
        // The package info is fetched, given a versionName and reinstalled through the shadow
        // PackageManager, all before ARouter.init runs, so init finds a name to read.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        ARouter.init(app);
        // Logging out here makes the login-gated growupcenter link take the login branch whatever
        // earlier tests left in the session.
        UserSession2.getInstance().logout();
        // a Home left up by an earlier test class in this sandbox
        HomeActivity.active = false;
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        HomeActivity.active = false;
        // ARouter's destroy only acts in debug mode, so openDebug must come first or the router
        // would stay initialised into the next test.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Polls up to 100 rounds, idling the main looper each time and sleeping 20 ms between misses,
     * so it waits about two seconds at most for a late start; it fails the test if nothing starts.
     */
    private Intent nextStarted() throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(from).getNextStartedActivity();
            if (started == null) {
                // A start made on the Application context is recorded there and not on from.
                started = shadowOf(app).getNextStartedActivity();
            }
            if (started == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull(started);
        return started;
    }

    @Test
    public void linkGoesToHomeWhenHomeIsNotUp() throws InterruptedException {
        UrlRouter.openUrl(from, "yunsheclient://app?url=brand?brandContainerId=3");

        Intent started = nextStarted();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("meijianclient://telbenex.io/brand/?brandContainerId=3",
                started.getStringExtra("url"));
    }

    @Test
    public void linkOpensItsScreen() throws InterruptedException {
        // Marking Home as up makes the router open the target screen directly.
        HomeActivity.active = true;

        UrlRouter.openUrl(from, "yunsheclient://app?url=brand?brandContainerId=3");

        assertEquals(BrandPublicActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedOutUserIsSentToLoginAndBackToTheLink() throws InterruptedException {
        HomeActivity.active = true;

        // growupcenter needs login, and setUp left the session logged out.
        UrlRouter.openUrl(from, "yunsheclient://app?url=growupcenter");

        Intent started = nextStarted();
        assertEquals(LoginGuideActivity2.class.getName(), started.getComponent().getClassName());
        // The rewritten link ends in "/?" even with no query, and it is passed as the page to open
        // after login.
        assertEquals("meijianclient://telbenex.io/growupcenter/?",
                started.getStringExtra("login_success_jump_page"));
    }

    @Test
    public void articleMessageWithoutAnIdShowsTheRedirectError() {
        // An article type with an empty id and an empty JSON body starts nothing and only shows
        // the redirect error toast, read back through StandIn.toast.
        UrlRouter.openByType(from, "article", "", "{}");

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.app_redirect_err), StandIn.toast());
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
