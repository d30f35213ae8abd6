/*
 * Exercises four web activities and a dialog through their WebView hooks: URL overrides via the
 * shadow's WebViewClient, the "TelbenexApp" JavaScript interface, and bridge handlers reached with
 * WebHost.call. Each test runs between WebHost.start and WebHost.stop, and the test instance is
 * registered on the default EventBus so MiscEvent and ToggleEvent posts collect in events in
 * arrival order. Tests check results through started intents taken with WebHost.started, fragments
 * found by tag, finishing state and the collected events. tearDown clears the static
 * HomeActivity.active, which one test sets, so it does not carry into later tests.
 */
package com.telbenex.android.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.telbenex.android.R;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.event.misc.MiscEvent;
import com.telbenex.android.event.misc.ToggleEvent;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.auth.UserProtocolChangeDialog;
import com.telbenex.android.ui.home.HomeActivity;
import com.telbenex.android.ui.home.UrlRouter;
import com.telbenex.android.ui.photosearch.ImageSearchResultActivity;
import com.telbenex.android.ui.product.view.ProductPosterDialog;
import com.telbenex.android.web.WebHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The web screens with jobs of their own: certification, the recommended-product page, the
 * server-upgrade page and the agreement-change page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Tests read events by position, so events.get(0) is the first event posted during the test.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MiscEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(ToggleEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        WebHost.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // HomeActivity.active is static and outlives the test, so it is set back here.
        HomeActivity.active = false;
        WebHost.stop();
    }

    private static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void certificationPageGetsTheServersCodeAndAnswersItsCallbacks() throws Exception {
        // Logging in first makes the loaded URL carry the user id, 10001 below.
        WebHost.login();
        AuthenticationWebViewActivity page = open(AuthenticationWebViewActivity.class,
                new Intent().putExtra("page", "form"));
        WebView web = WebHost.page(page);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The regex expects the certification base URL plus "form/?id=10001&c=<word
        // characters>&platform=Android"; the "page" extra supplies "form", and c is the code the
        // server gave.
        assertTrue(loaded, loaded.matches(ServerUrls.getAuthenticationUrl() + "form/\\?id=10001&c=\\w+&platform=Android"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Both wallet schemes are consumed (true), and the next assertion shows no activity was
        // started for them here.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "telbenex://auth/{\"action\":\"uploadDone\"}"));
        assertTrue(events.get(0) instanceof MiscEvent);
        client.shouldOverrideUrlLoading(web, "telbenex://auth/{\"action\":\"close\"}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void recommendedProductPageChecksLoginBeforeItsActions() throws Exception {
        // Routing below runs with HomeActivity.active set to true.
        HomeActivity.active = true;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The link's JSON id 77 becomes the page URL, getChooseUrl() + "77", in the started
        // intent.
        UrlRouter.openUrl(from, "yunshewdcnhz://recommendedproduct/{\"id\":\"77\"}");
        Intent intent = WebHost.started(from);
        assertEquals(ServerUrls.getChooseUrl() + "77", intent.getStringExtra("url"));
        ChooseBrandWebViewActivity page = open(ChooseBrandWebViewActivity.class, intent);
        WebView web = WebHost.page(page);
        ChooseBrandWebViewActivity.MyInterface app =
                (ChooseBrandWebViewActivity.MyInterface) shadowOf(web).getJavascriptInterface("TelbenexApp");
        String product = "{\"itemId\":5,\"name\":\"沙发\",\"commissionRate\":null,\"status\":1,\"skuId\":51,"
                + "\"price\":1999,\"dpPrice\":1799,\"images\":[\"a.jpg\"],"
                + "\"brandContainerZhName\":\"北欧\",\"brandContainerEnName\":\"Nordic\"}";

        // Before login, both the similar-item search and the mini-program share start
        // LoginGuideActivity2 instead of acting.
        app.productSimilarRecommend("a.jpg");
        assertEquals(LoginGuideActivity2.class.getName(), WebHost.started(page).getComponent().getClassName());
        app.runMiniProgramShare(product);
        assertEquals(LoginGuideActivity2.class.getName(), WebHost.started(page).getComponent().getClassName());

        WebHost.login();
        app.productSimilarRecommend("a.jpg");
        Intent search = WebHost.started(page);
        // After login the same call starts the image search with the image path passed through as
        // "imagePath".
        assertEquals(ImageSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("a.jpg", search.getStringExtra("imagePath"));
        app.runMiniProgramShare(product);
        // The poster dialog is added through a fragment transaction, so the looper runs before the
        // lookup by its simple class name.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag(ProductPosterDialog.class.getSimpleName()));

        app.chooseItemPageExpire();
        assertTrue(page.isFinishing());
    }

    @Test
    public void serverUpgradePageSwitchesTheUserTypeOrLogsOut() throws Exception {
        WebHost.login();
        ServerUpgradeActivity page = open(ServerUpgradeActivity.class,
                new Intent().putExtra("url", ServerUrls.getServerUpgradeUrl()));
        WebView web = WebHost.page(page);
        // The page loads its URL after setup, so the test waits for it before calling handlers.
        assertTrue(WebHost.waitFor(() -> ServerUrls.getServerUpgradeUrl().equals(shadowOf(web).getLastLoadedUrl())));

        // accountType 2 produces a ToggleEvent whose isLogin() is true; the logout call then adds
        // a second event whose isLogout() is true.
        WebHost.call(web, "changeUserType", "{\"accountType\":2}");
        assertTrue(WebHost.waitFor(() -> !events.isEmpty()));
        assertTrue(((ToggleEvent) events.get(0)).isLogin());
        WebHost.call(web, "logout", "\"\"");
        assertTrue(((ToggleEvent) events.get(1)).isLogout());

        // Back does not finish the upgrade page.
        page.onBackPressed();
        assertFalse(page.isFinishing());
    }

    @Test
    public void agreementChangePageOpensItsLinksInTheWebPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserProtocolChangeDialog dialog = UserProtocolChangeDialog.newInstance(ServerUrls.getAgreementUpdateUrl());
        dialog.show(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog shows the page in a child fragment, whose view holds web_view; the idle above
        // commits that fragment first.
        WebView web = dialog.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.web_view);
        assertTrue(WebHost.waitFor(() -> ServerUrls.getAgreementUpdateUrl().equals(shadowOf(web).getLastLoadedUrl())));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Loading the agreement URL itself is consumed, but no activity is started for it.
        assertTrue(client.shouldOverrideUrlLoading(web, ServerUrls.getAgreementUpdateUrl()));
        assertNull(shadowOf(host).getNextStartedActivity());
        // Any other link, such as the privacy page, opens the app's web page activity with that
        // URL in the "url" extra.
        assertTrue(client.shouldOverrideUrlLoading(web, ServerUrls.getPrivacyProtectionUrl()));
        Intent link = WebHost.started(host);
        assertEquals(WebHost.WEB_PAGE, link.getComponent().getClassName());
        assertEquals(ServerUrls.getPrivacyProtectionUrl(), link.getStringExtra("url"));
    }
}
