/*
 * Robolectric tests sign users in against ApiServer through the real LoginApi. They then open
 * MemberCenterActivity or route a UrlRouter page, and check the buy button's text, the tips line,
 * the outcome of a purchase attempt and the browser intent for the buy-member page. The StandIn
 * rule supplies the application. ARouter is initialised before each test and destroyed after it.
 * Asynchronous results are awaited with waitTicking, whose result each test asserts.
 */
package com.telbenex.android.ui.member;

import static com.telbenex.android.ui.StandIn.waitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.home.UrlRouter;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Collections;

/**
 * The member purchase screen as the member-centre link opens it, against the API stand-in: a
 * member is offered the renewal and a non-member the first purchase; a purchase paid with Alipay
 * ends cancelled by the payment stand-in and the membership stays as it was. A push's buy-member
 * page (mymemberbuy) sends a logged-in user's browser to the web login with the session's token,
 * on to the buy-member page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class MemberCenterActivityTest {

    /**
     * A JUnit rule; its app field is the Application every test here uses.
     */
    @Rule
    public StandIn standIn = new StandIn(false);
    private Application app;

    @Before
    public void setUp() {
        app = standIn.app;
        ARouter.init(app);
    }

    @After
    public void tearDown() {
        // ARouter's destroy only acts in debug mode, so openDebug must come first.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Signs in through the default client's LoginApi, blocks for the first User, then stores it in
     * UserSession2, so the screen and the router both see a logged-in user.
     */
    private void login(String mobile, String password) {
        User me = ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword(mobile, password).blockingFirst();
        UserSession2.getInstance().login(me);
    }

    /**
     * Each call builds a fresh screen, so the screen reads the session as it stands at that
     * moment.
     */
    private MemberCenterActivity open() {
        return Robolectric.buildActivity(MemberCenterActivity.class,
                new Intent(app, MemberCenterActivity.class)).setup().get();
    }


    @Test
    public void memberIsOfferedTheRenewalAndNonMemberTheFirstPurchase() {
        // The first account is expected to be a member, so it gets the renewal text.
        login("13800000001", "test1234");
        assertEquals(app.getString(com.telbenex.android.R.string.member_center_buy_add),
                ((TextView) open().findViewById(com.telbenex.android.R.id.buy_text)).getText().toString());
        // Logging out between users clears the first session before the second one signs in.
        UserSession2.getInstance().logout();

        login("13800000002", "amu12345");
        assertEquals(app.getString(com.telbenex.android.R.string.member_center_buy_first),
                ((TextView) open().findViewById(com.telbenex.android.R.id.buy_text)).getText().toString());
    }

    @Test
    public void renewalWithoutARenewalPriceStillShowsTheMemberTips() throws Exception {
        // Seeds a renewal product that has only originalPrice 298 and no renewal price; the tips
        // must still show, with zero formatted as the amount.
        ApiServer.getData().setSeedValue("renewProduct", Collections.singletonMap("originalPrice", 298));
        login("13800000001", "test1234");
        TextView tips = open().findViewById(com.telbenex.android.R.id.member_tips);

        assertTrue(waitTicking(() -> app.getString(com.telbenex.android.R.string.member_center_buy_percent,
                MoneyUtils.formatMoney(BigDecimal.ZERO)).equals(tips.getText().toString())));
    }

    @Test
    public void alipayPurchaseEndsCancelledAndUnpaid() throws Exception {
        login("13800000002", "amu12345");
        MemberCenterActivity activity = open();
        TextView title = activity.findViewById(com.telbenex.android.R.id.pay_title_text);
        // The private payTypes list is read by reflection so the click can wait until both the
        // title text and this list are filled, meaning the pay channels have arrived.
        Field channels = MemberCenterActivity.class.getDeclaredField("payTypes"); // the pay channels' reply
        channels.setAccessible(true);
        java.util.List<?> payTypes = (java.util.List<?>) channels.get(activity);
        assertTrue(waitTicking(() -> title.length() > 0 && !payTypes.isEmpty()));

        activity.findViewById(com.telbenex.android.R.id.buy_text).performClick();

        // The attempt ends with the cancel toast, and the session's membership flag stays false.
        assertTrue(waitTicking(() -> app.getString(com.telbenex.android.R.string.member_center_cancel_pay).equals(StandIn.toast())));
        assertEquals(false, UserSession2.getInstance().isMember());
    }

    @Test
    public void buyMemberLinkSendsTheBrowserToTheBuyPageWithTheSessionToken() throws Exception {
        login("13800000002", "amu12345");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        UrlRouter.openByType(from, "mymemberbuy", "system", null); // a push's page, as the launcher opens it

        // The browser start may come after asynchronous work, so the test waits until one is
        // queued before taking it.
        assertTrue(waitTicking(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent browser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri page = browser.getData();
        // With the query split off, the page is the sync web token URL; the token must be
        // non-empty and redir must be the buy-member URL.
        assertEquals(ServerUrls.getSyncWebTokenUrl(), page.toString().split("\\?")[0]);
        assertTrue(page.getQueryParameter("token").length() > 0);
        assertEquals(ServerUrls.getBuyMemberUrl(), page.getQueryParameter("redir"));
    }
}
