/*
 * Robolectric tests of the app's ARouter routes: each link is navigated from a bare Activity, the
 * test waits for the Intent Robolectric records as started, and then checks its target class, its
 * extras, or the fields ARouter injects into the target screen. setUp installs a versionName
 * before ARouter.init, and tearDown destroys the router so the next test initialises it afresh.
 * Further checks confirm PretreatmentServiceImpl is the registered pretreatment service and that
 * extras such as page type are derived from older link paths.
 */
package com.telbenex.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.router.service.PretreatmentServiceImpl;
import com.telbenex.android.ui.article.ArticleDetailActivity;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.browse.BrowseActivity;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.order.DirectOrderHistoryActivity;
import com.telbenex.android.ui.product.ItemDetailWrapperActivity;
import com.telbenex.android.ui.profile.FollowerAndFollowingActivity;
import com.telbenex.android.ui.profile.MyCollectActivity;
import com.telbenex.android.ui.profile.SettingsActivity;
import com.telbenex.android.ui.profile.commission.CommissionManagerActivity;
import com.telbenex.android.ui.search.SearchActivity;
import com.telbenex.android.ui.shop.ShopListActivity;
import com.telbenex.android.ui.userpage.UserPublicActivity;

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
 * A link's path, after the registered path rewrite, opens the screen that serves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class RoutesTest {

    private Activity from;

    @Before
    public void setUp() throws Exception {
        // the manifest carries no versionName, which ARouter.init reads
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        // Re-registering the package with this PackageInfo makes later lookups see the
        // versionName.
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        ARouter.init(app);
        // Navigation starts from this plain activity so its shadow records the intent each route
        // starts.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // ARouter's destroy only takes effect in debug mode, so debug is switched on first; this
        // lets the next setUp call init again.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Opens the link as ui/home/UrlRouter does and returns the screen it started. */
    private Intent open(String link) throws InterruptedException {
        // The link is given both as the URI to route and as the "original_uri" extra, the same
        // extra LoginInterceptorTest puts on its postcards.
        ARouter.getInstance().build(android.net.Uri.parse(link))
                .withString("original_uri", link)
                .navigation(from);
        Intent started = null;
        // Navigation may complete after the call returns, so the main looper is idled and the
        // shadow polled up to 100 times, 20 ms apart, about two seconds, before giving up.
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(from).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(20);
            }
        }
        // Fails with the link in the message when no screen started in time.
        assertNotNull("nothing opened for " + link, started);
        return started;
    }

    private void assertOpens(Class<?> screen, String link) throws InterruptedException {
        // The link is the assertion message, so a failure names the route that broke.
        assertEquals(link, screen.getName(), open(link).getComponent().getClassName());
    }

    @Test
    public void eachPathOpensItsScreen() throws InterruptedException {
        // Every link here shares this scheme and host; only the path and query differ.
        String base = "meijianclient://telbenex.io";
        assertOpens(ItemDetailWrapperActivity.class, base + "/item/?itemId=7");
        assertOpens(BrandPublicActivity.class, base + "/branddesign/?brandContainerId=3");
        assertOpens(CommissionManagerActivity.class, base + "/commissionpaid/");
        assertOpens(DesignDetailActivity.class, base + "/subject/?projectId=5");
        assertOpens(SearchActivity.class, base + "/searchbrand/?keyword=sofa");
        assertOpens(MyCollectActivity.class, base + "/mycollectionitem/");
        assertOpens(DirectOrderHistoryActivity.class, base + "/myorderpaid/");
        assertOpens(BrowseActivity.class, base + "/categoryitem/");
        assertOpens(ShopListActivity.class, base + "/supplierstore/?userId=9");
        assertOpens(UserPublicActivity.class, base + "/supplier/?userId=9");
        assertOpens(FollowerAndFollowingActivity.class, base + "/userfollowers/?userId=1");
        assertOpens(ArticleDetailActivity.class, base + "/article/?articleId=9001");
        assertOpens(SettingsActivity.class, base + "/account/");
    }

    @Test
    public void eachLinkParameterReachesItsScreen() throws Exception {
        String base = "meijianclient://telbenex.io";
        // a link, then each field of the screen it opens and what the link gave it
        String[][] links = {
            {"/brand/?brandContainerId=801&index=1&keyword=k&collection=c&category=g&styles=s&series=r&colors=o&sortType=2&filterFlag=true",
                "brandId=801 index=1 keyword=k collection=c category=g styles=s series=r colors=o sortType=2 filterFlag=true"},
            {"/board/?boardId=6001&projectId=5", "boardId=6001 projectId=5 pageType=1"},
            {"/search/?keyword=sofa&search_type=1&purchaseChannel=2&colors=o&styles=s",
                "searchKey2=sofa searchType=1 itemSortType=2 itemCategory=o itemFilter=s"},
            {"/browse/?index=1", "tabIndex=1"},
            {"/discover/?index=2", "homeTabIndex=2"},
            {"/myorder/?index=2", "orderType=2"},
            {"/mycollections/?index=3", "collectionType=3"},
            {"/commission/?index=1", "tabIndex=1"},
            {"/userstore/?userId=10002", "userId=10002"},
            {"/user/?userId=10002&index=1", "userId=10002 initialTab=1"},
        };
        // Each entry pairs a link with space-separated name=value pairs, e.g. "/browse/?index=1"
        // must leave tabIndex as "1" on the opened screen. Query and field names need not match:
        // in the search link purchaseChannel lands in itemSortType and colors in itemCategory.
        for (String[] link : links) {
            Intent started = open(base + link[0]);
            // the screen as Android makes it; its onCreate injects the extras as here
            Activity screen = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).get();
            // The activity is only built, not created, so its own onCreate does not run; inject
            // fills the screen's fields from the started intent's extras instead.
            ARouter.getInstance().inject(screen);
            for (String expected : link[1].split(" ")) {
                // The expected values contain no '=' or space, so a plain split yields the field
                // name and its expected text.
                String[] field = expected.split("=");
                // getDeclaredField looks only at the screen's own class, so each named field must
                // be declared there; setAccessible lets private fields be read.
                java.lang.reflect.Field f = screen.getClass().getDeclaredField(field[0]);
                f.setAccessible(true);
                // Compared as text through String.valueOf, so ints and booleans match their link
                // text, e.g. sortType compares as "2".
                assertEquals(link[0] + " " + field[0], field[1], String.valueOf(f.get(screen)));
            }
        }
    }

    @Test
    public void tabAndTypeExtrasComeFromTheOldPath() throws InterruptedException {
        // Confirms the pretreatment service ARouter resolves is the app's implementation before
        // relying on what it adds.
        assertEquals(PretreatmentServiceImpl.class,
                ARouter.getInstance().navigation(PretreatmentService.class).getClass());
        String base = "meijianclient://telbenex.io";
        // Neither link carries page_type or RELATIONSHIP_TYPE, so the 2 and 1 must be added from
        // the path; 0 is the default the check falls back to if the extra is absent.
        assertEquals(2, open(base + "/subject/?projectId=5").getIntExtra("page_type", 0));
        assertEquals(1, open(base + "/userfollowing/?userId=1").getIntExtra("RELATIONSHIP_TYPE", 0));
    }

    @Test
    public void loginGuideRouteOpensTheLoginScreenWithItsJumpPage() throws InterruptedException {
        // Built from a route path instead of a URI; the jump page extra must arrive unchanged on
        // the login screen.
        ARouter.getInstance().build("/login_guide/")
                .withString("original_uri", "/login_guide/")
                .withString("login_success_jump_page", "meijianclient://telbenex.io/profile/")
                .navigation(from);
        // Same bounded wait as in open: idle the main looper and poll the shadow up to 100 times,
        // 20 ms apart.
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(from).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull(started);
        assertEquals(LoginGuideActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals("meijianclient://telbenex.io/profile/",
                started.getStringExtra("login_success_jump_page"));
    }
}
