package com.telbenex.android.ui.auth;

import static com.telbenex.android.ui.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.R;
import com.telbenex.android.api.AccountApi;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.flutter.activity.BaseFlutterActivity;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.widget.EditCodeView;
import com.telbenex.muffin.MuffinEngine;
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
 * the server key), the new password is set and the number's one account logs in; a number with two
 * accounts logs in as the one chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class FindPasswordTest {

    @Rule
    public final StandIn standIn = new StandIn(false);

    @Before
    public void setUp() {
        ARouter.init(standIn.app);
        MuffinEngine.init(standIn.app, new MuffinEngine.Builder().setActivityClass(BaseFlutterActivity.class));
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

    /** The code for the number, then the new password: the reset screen after its confirm click. */
    private FindPasswordConfirmActivity reset(String mobile, String password) throws Exception {
        FindPasswordSendCodeActivity send = Robolectric.buildActivity(FindPasswordSendCodeActivity.class).setup().get();
        // the code the /sms page sends, as Flutter asks for it
        ServiceProvider.getSecondaryClient().create(AccountApi.class).sendVerifyCode(mobile, 2).blockingFirst();
        ((EditText) send.findViewById(R.id.mobile_edit)).setText(mobile);
        ((EditText) send.findViewById(R.id.code_edit)).setText(ApiServer.getData().lastSmsCode(mobile));
        shadowOf(Looper.getMainLooper()).idle();
        send.findViewById(R.id.find_password).performClick();
        assertTrue(waitFor(() -> shadowOf(send).peekNextStartedActivity() != null));
        Intent confirm = shadowOf(send).getNextStartedActivity();
        assertEquals(FindPasswordConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertNotNull(confirm.getStringExtra("NONCE"));

        FindPasswordConfirmActivity reset = Robolectric.buildActivity(FindPasswordConfirmActivity.class, confirm).setup().get();
        // the starts so far are listed for result too (one list for the app): only later ones count
        while (shadowOf(reset).getNextStartedActivityForResult() != null) {
            continue;
        }
        ((EditText) reset.findViewById(R.id.password_edit)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
        reset.findViewById(R.id.confirm).performClick();
        return reset;
    }

    @Test
    public void codeThenNewPasswordLogsIn() throws Exception {
        reset("13800000002", "fresh5678");

        assertTrue(waitFor(() -> UserSession2.getInstance().isLoggedIn()));
        assertEquals("10002", UserSession2.getInstance().getUserId());
        assertEquals("10002", ServiceProvider.getDefaultClient().create(LoginApi.class)
                .signInWithPassword("13800000002", "fresh5678").blockingFirst().getId());
    }

    @Test
    public void resetPasswordScreenShowsThePasswordOnRequest() {
        // the screen a passed code check opens (VerifyCodeActivity); its layout's box is a check box
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(standIn.app, ResetPasswordActivity.class).putExtra("NONCE", "n")).setup().get();
        reset.findViewById(R.id.show_pwd_check_box).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) reset.findViewById(R.id.pwd_edit)).getInputType());
    }

    @Test
    public void aHeldDeleteKeyClearsOneCodeBox() throws Exception {
        // the forgot-password code screen; the key goes down and, 150 ms later, up
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class,
                new Intent(standIn.app, VerifyCodeActivity.class).putExtra("PHONE_NUMBER", "13800000002")
                        .putExtra("VERIFY_CODE_TYPE", 2)).setup().get();
        EditCodeView code = verify.findViewById(R.id.edit_code_view);
        for (int i = 0; i < 4; i++) {
            ((EditText) code.getChildAt(i)).setText(String.valueOf(i + 1));
        }
        code.getChildAt(3).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        Thread.sleep(150);
        code.getChildAt(3).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));

        assertEquals("123", code.getCode());
    }

    @Test
    public void aNumberWithTwoAccountsLogsInAsTheOneChosen() throws Exception {
        FindPasswordConfirmActivity reset = reset("13800000003", "fresh5678");

        // two accounts: the Flutter chooser opens for request 1000 and answers with the one taken
        LoginGuideActivity2Test.answerTheAccountChooser(reset, "10004");

        assertTrue(waitFor(() -> UserSession2.getInstance().isLoggedIn()));
        assertEquals("10004", UserSession2.getInstance().getUserId());
    }
}
