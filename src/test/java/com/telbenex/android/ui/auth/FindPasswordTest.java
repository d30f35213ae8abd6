package com.telbenex.android.ui.auth;

import static com.telbenex.android.ui.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.R;
import com.telbenex.android.api.AccountApi;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.StandIn;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Forgot password, as the login screen's link opens it: the code proves the number (sealed with
 * the server key), the new password is set and the number's one account logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class FindPasswordTest {

    @Rule
    public final StandIn standIn = new StandIn(false);

    @Before
    public void setUp() {
        ARouter.init(standIn.app);
        UserSession2.getInstance().logout();
    }

    @After
    public void tearDown() {
        // the member state a login fetched outlives the session; later tests read it
        AuthState.state = -1;
        AuthState.timestamp = -1;
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void codeThenNewPasswordLogsIn() throws Exception {
        FindPasswordSendCodeActivity send = Robolectric.buildActivity(FindPasswordSendCodeActivity.class).setup().get();
        // the code the /sms page sends, as Flutter asks for it
        ServiceProvider.getSecondaryClient().create(AccountApi.class).sendVerifyCode("13800000002", 2).blockingFirst();
        ((EditText) send.findViewById(R.id.mobile_edit)).setText("13800000002");
        ((EditText) send.findViewById(R.id.code_edit)).setText(ApiServer.getData().lastSmsCode("13800000002"));
        shadowOf(Looper.getMainLooper()).idle();
        send.findViewById(R.id.find_password).performClick();
        assertTrue(waitFor(() -> shadowOf(send).peekNextStartedActivity() != null));
        Intent confirm = shadowOf(send).getNextStartedActivity();
        assertEquals(FindPasswordConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertNotNull(confirm.getStringExtra("NONCE"));

        FindPasswordConfirmActivity reset = Robolectric.buildActivity(FindPasswordConfirmActivity.class, confirm).setup().get();
        ((EditText) reset.findViewById(R.id.password_edit)).setText("fresh5678");
        shadowOf(Looper.getMainLooper()).idle();
        reset.findViewById(R.id.confirm).performClick();

        assertTrue(waitFor(() -> UserSession2.getInstance().isLoggedIn()));
        assertEquals("10002", UserSession2.getInstance().getUserId());
        assertEquals("10002", ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000002", "fresh5678").blockingFirst().getId());
    }
}
