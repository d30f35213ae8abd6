package com.telbenex.android.ui.auth;

import static com.telbenex.android.ui.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.R;
import com.telbenex.android.api.AccountApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.wxapi.WXEntryActivity;
import com.telbenex.stub.server.ApiServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * WeChat login: WeChat hands WXEntryActivity the auth callback; a bound WeChat account logs in, an
 * unbound one goes to BindPhoneActivity, which binds it to the account of a number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class WeChatLoginTest {

    /**
     * The rule gives each test its application, read in setUp, and the waitFor helper the tests
     * poll with.
     */
    @Rule
    public final StandIn standIn = new StandIn(false);
    private Application app;

    @Before
    public void setUp() {
        app = standIn.app;
        ARouter.init(app);
        // Logging out first means isLoggedIn can only turn true through the callback under test.
        UserSession2.getInstance().logout();
    }

    @After
    public void tearDown() {
        // the member state a login fetched outlives the session; later tests read it
        AuthState.state = -1;
        AuthState.timestamp = -1;
        // ARouter's destroy only acts in debug mode, so debug is switched on first; without
        // destroy, the next test's init would find ARouter already set up.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** The login callback as the WeChat app sends it to the SDK's entry activity. */
    private Intent fromWeChat(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "login";
        Bundle extras = new Bundle();
        // toBundle writes the response's own fields; the keys added after it describe the message
        // as coming from the WeChat app's package.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int version = 638058496;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putInt("_wxapi_command_type", resp.getType());
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", version);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        // The checksum extra is built from the same content string, version and package put above,
        // so a change to any of them must be made in both places.
        extras.putByteArray("_mmessage_checksum",
                com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
        return new Intent(app, WXEntryActivity.class).putExtras(extras);
    }

    @Test
    public void boundWeChatAccountLogsIn() throws Exception {
        // setup() runs create, start and resume, so the callback is handled within this call; the
        // login answers asynchronously, hence the wait.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("wx-openid-10001")).setup();

        assertTrue(waitFor(() -> UserSession2.getInstance().isLoggedIn()));
        assertEquals("10001", UserSession2.getInstance().getUserId());
    }

    @Test
    public void unboundWeChatAccountIsBoundToTheNumbersAccount() throws Exception {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("wx-new")).setup().get();
        // Peeking leaves the started intent queued, so getNextStartedActivity can still take it
        // once it has arrived.
        assertTrue(waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null));
        Intent started = shadowOf(entry).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), started.getComponent().getClassName());

        // Reusing the started intent passes BindPhoneActivity whatever the entry activity put in
        // it for the bind.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, started).setup().get();
        // the code the /sms page sends, as Flutter asks for it
        ServiceProvider.getSecondaryClient().create(AccountApi.class).sendVerifyCode("13800000002", 1).blockingFirst();
        ((EditText) bind.findViewById(R.id.mobile_edit)).setText("13800000002");
        ((EditText) bind.findViewById(R.id.code_edit)).setText(ApiServer.getData().lastSmsCode("13800000002"));
        // Idling runs the main-thread tasks queued so far before the confirm click.
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.confirm_view).performClick();
        // the number has an account without WeChat: the screen offers to bind and log in
        Fragment[] dialog = new Fragment[1];
        // The one-element array lets the lambda hand the fragment out; the wait ends only once the
        // first fragment has a view, so the button lookup below cannot miss.
        assertTrue(waitFor(() -> !bind.getSupportFragmentManager().getFragments().isEmpty()
                && (dialog[0] = bind.getSupportFragmentManager().getFragments().get(0)).getView() != null));
        dialog[0].getView().findViewById(R.id.confirm_button).performClick();

        // The bind logs in as the number's existing account, 10002, rather than creating another.
        assertTrue(waitFor(() -> UserSession2.getInstance().isLoggedIn()));
        assertEquals("10002", UserSession2.getInstance().getUserId());
    }
}
