/*
 * Each test starts the app against the local API server through WebHost, builds
 * NormalWebViewActivity with Robolectric and then polls with WebHost.waitFor, which idles the main
 * looper up to 100 times with 30 ms sleeps (about 3 s), until the expected page or screen appears.
 * setUp must run WebHost.start before any activity is built. tearDown clears the static
 * HomeActivity.active flag before WebHost.stop, so the first test's setting does not carry into
 * later tests in the same JVM.
 */
package com.telbenex.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.event.FlagEvent;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.home.HomeActivity;
import com.telbenex.android.ui.home.UrlRouter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-app web page: a web link opens it through the /url/ route; the server checks the URL
 * first, and a page that needs login sends a logged-out user to login before it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Before
    public void setUp() throws Exception {
        WebHost.start();
    }

    @After
    public void tearDown() {
        HomeActivity.active = false;
        WebHost.stop();
    }

    private static NormalWebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(NormalWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void webLinkOpensThePageWithItsJsInterface() throws Exception {
        String link = ServerUrls.getFanyongUrl();
        HomeActivity.active = true;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The /url/ route and its link parameter are nested inside the url query of the
        // yunsheclient scheme. The link is appended raw, without encoding. WebHost.started then
        // takes the Intent that the router asked the plain Activity to start, and open builds the
        // web activity from that Intent.
        UrlRouter.openUrl(from, "yunsheclient://app?url=url?link=" + link);

        NormalWebViewActivity page = open(WebHost.started(from));

        WebView web = WebHost.page(page);
        // The load may happen only after the server's URL check, so the assertion polls instead of
        // checking once.
        assertTrue(WebHost.waitFor(() -> link.equals(shadowOf(web).getLastLoadedUrl())));
        assertTrue(shadowOf(web).getJavascriptInterface("TelbenexApp") instanceof NormalWebViewActivity.JavaScriptBridge);
    }

    @Test
    public void pageThatNeedsLoginSendsALoggedOutUserToLoginFirst() throws Exception {
        String link = ServerUrls.getBuyMemberUrl();
        NormalWebViewActivity page = open(new Intent().putExtra("url", link));

        // A logged-out user gets the login Intent before any WebView exists. The null view check
        // below proves that nothing was loaded yet.
        Intent login = WebHost.started(page);
        assertEquals(LoginGuideActivity2.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("H5_LOGIN", false));
        assertNull(page.findViewById(com.telbenex.android.R.id.web_View));

        // the login screen reports a login from a page's URL check so
        WebHost.login();
        // The session is logged in first, so that when the event is posted the page can load the
        // protected link.
        EventBus.getDefault().post(new FlagEvent(false));

        WebView web = WebHost.page(page);
        assertTrue(WebHost.waitFor(() -> link.equals(shadowOf(web).getLastLoadedUrl())));
    }

    @Test
    public void reloadAfterLoginReplacesThePageShown() throws Exception {
        NormalWebViewActivity page = open(new Intent().putExtra("url", ServerUrls.getFanyongUrl()));
        WebView first = WebHost.page(page);

        EventBus.getDefault().post(new FlagEvent(false));

        // The views are compared by identity: a reload counts only once the activity holds a
        // different WebView object.
        assertTrue(WebHost.waitFor(() -> page.findViewById(com.telbenex.android.R.id.web_View) != first));
        // Exactly one child shows that the old WebView was removed from the container rather than
        // stacked under the new one.
        assertEquals(1, ((ViewGroup) page.findViewById(com.telbenex.android.R.id.web_fragment_container)).getChildCount());
    }
}
