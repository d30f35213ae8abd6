/*
 * Checks two ARouter services. rewrite() calls PathReplaceServiceImpl.forUri directly, so the
 * alias test needs no navigation. The unknown-route test goes through ARouter navigation, where a
 * path with no route ends in the degrade service's toast. setUp initialises ARouter before each
 * test and tearDown destroys it, so every test starts with a fresh router.
 */
package com.telbenex.android.router.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The ARouter services registered by annotation: old link paths are rewritten to the route that
 * serves them, and a path no route serves ends in the degrade toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class RouteServicesTest {

    @Before
    public void setUp() throws Exception {
        // the manifest carries no versionName, which ARouter.init reads
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        // The edited package record is installed again through the shadow package manager, so
        // later package lookups, ARouter.init's among them, return the version name set above.
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        ARouter.init(app);
    }

    @After
    public void tearDown() {
        // ARouter's destroy acts only in debug mode, so debug is switched on first; that lets the
        // next test's setUp init the router again.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private static String rewrite(String link) {
        return new PathReplaceServiceImpl().forUri(Uri.parse(link)).toString();
    }

    @Test
    public void aliasesAreRewrittenToTheirRoute() {
        assertEquals("yunsheclient://app/product/?id=7", rewrite("yunsheclient://app/Item/?id=7"));
        assertEquals("yunsheclient://app/brand/?id=3", rewrite("yunsheclient://app/brandstore/?id=3"));
        assertEquals("yunsheclient://app/userfollowing/?userId=1",
                rewrite("yunsheclient://app/followers/?userId=1"));
        assertEquals("yunsheclient://app/discover/", rewrite("yunsheclient://app/shoppingcart/"));
        // a path without its trailing slash is only lowercased
        assertEquals("yunsheclient://app/item?id=7", rewrite("yunsheclient://app/ITEM?id=7"));
    }

    @Test
    public void unknownRouteShowsTheDegradeToast() {
        Application app = RuntimeEnvironment.getApplication();
        // No route serves this path and navigation() is given no callback, so the lost route goes
        // to the degrade service, which shows the toast read below.
        ARouter.getInstance().build("/nosuchpage/").navigation();

        // The toast has a custom view, so its text is read from that view's toast_text child
        // rather than from the toast itself.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(com.telbenex.android.R.id.toast_text);
        assertEquals(app.getString(com.telbenex.android.R.string.app_redirect_err), text.getText().toString());
    }
}
