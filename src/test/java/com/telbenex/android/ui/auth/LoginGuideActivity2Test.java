/*
 * Builds LoginGuideActivity2 fresh for each test with nobody logged in, then fills its fields and
 * clicks through it as a user would. The successful paths wait for UserSession2 to report a login
 * and check the user id: password login by email, a number with two accounts answered through the
 * Flutter chooser, and the older LoginGuideActivity reached from this screen. The refusals count
 * toasts from a baseline and check that no login or start followed. answerTheAccountChooser
 * depends only on the activity passed in, so FindPasswordTest reuses it.
 */
package com.telbenex.android.ui.auth;

import static com.telbenex.android.ui.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.identity.AuthState;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.flutter.activity.BaseFlutterActivity;
import com.telbenex.android.ui.StandIn;
import com.telbenex.muffin.MuffinEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * The login screen as TelbenexApp.showLoginGuide and the /login_guide/ route open it, against the API
 * stand-in: a wrong code, an empty phone and an unticked agreement are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class LoginGuideActivity2Test {

    @Rule
    public final StandIn standIn = new StandIn(false);
    private LoginGuideActivity2 screen;

    @Before
    public void setUp() {
        Application app = standIn.app;
        ARouter.init(app);
        UserSession2.getInstance().logout();
        // Flutter pages such as the account chooser are started as BaseFlutterActivity, which
        // answerTheAccountChooser then finds as a start for result.
        MuffinEngine.init(app, new MuffinEngine.Builder().setActivityClass(BaseFlutterActivity.class));
        // setup() runs create, start and resume, so each test begins on the code form, which is
        // why the password tests first click password_login_layout.
        screen = Robolectric.buildActivity(LoginGuideActivity2.class,
                new Intent(app, LoginGuideActivity2.class)).setup().get();
    }

    @After
    public void tearDown() {
        // the member state a login fetched outlives the session; later tests read it
        AuthState.state = -1;
        AuthState.timestamp = -1;
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Sets the text directly, with no key events; listeners on text changes still fire.
     */
    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(int id) {
        // ButterKnife takes a click only after the re-enable post of the one before has run
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        // The idle after the click runs what the click posted, such as a toast or ButterKnife's
        // re-enable, before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        type(com.telbenex.android.R.id.mobile_edit, "13800000001");
        type(com.telbenex.android.R.id.code_edit, "000000");
        // Ticking the agreement first lets the login click get past the agreement check that
        // loginWaitsForTheAgreement covers.
        click(com.telbenex.android.R.id.agree_layout);
        click(com.telbenex.android.R.id.login_view);

        // the stand-in answers the SMS-code login with its wrong-code error, which the screen shows
        assertTrue(waitFor(() -> "验证码错误".equals(StandIn.toast())));
        assertFalse(UserSession2.getInstance().isLoggedIn());
    }

    @Test
    public void passwordLoginSealsThePasswordWithTheServersKey() throws Exception {
        // Switches the form to password login; the account field then takes an email as well as a
        // phone number.
        click(com.telbenex.android.R.id.password_login_layout);
        type(com.telbenex.android.R.id.mobile_edit, "amu@example.com");
        type(com.telbenex.android.R.id.password_edit, "amu12345");
        click(com.telbenex.android.R.id.agree_layout);
        click(com.telbenex.android.R.id.login_view);

        // The email's account is user 10002, the same one oldLoginLinkOpensThePasswordLogin
        // reaches with the number 13800000002.
        assertTrue(waitFor(() -> UserSession2.getInstance().isLoggedIn()));
        assertEquals("10002", UserSession2.getInstance().getUserId());
    }

    @Test
    public void oneOfTheNumbersAccountsIsChosen() throws Exception {
        click(com.telbenex.android.R.id.password_login_layout);
        type(com.telbenex.android.R.id.mobile_edit, "13800000003");
        type(com.telbenex.android.R.id.password_edit, "zhou1234");
        click(com.telbenex.android.R.id.agree_layout);
        click(com.telbenex.android.R.id.login_view);

        // two accounts: the Flutter chooser opens for request 1000 and answers with the one taken
        answerTheAccountChooser(screen, "10004");

        // The login completes only after the chooser answers, and it completes as the account
        // taken, 10004.
        assertTrue(waitFor(() -> UserSession2.getInstance().isLoggedIn()));
        assertEquals("10004", UserSession2.getInstance().getUserId());
    }

    /** The Flutter account chooser (request 1000) that a number with several accounts opens answers with userId. */
    static void answerTheAccountChooser(Activity screen, String userId) throws Exception {
        // Waits up to 100 looper steps of about 50 ms for the screen to start an activity for
        // result; peek leaves it queued for the take on the next line.
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        // The start must be the Flutter page /uic/chooseUser, passed by name in the pageName
        // extra.
        assertEquals("/uic/chooseUser", chooser.intent.getStringExtra("pageName"));
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("result", userId);
        // receiveResult matches the recorded intent to its request code and calls the screen's
        // onActivityResult with RESULT_OK and a map whose result entry is the chosen userId.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("result", answer));
    }

    @Test
    public void oldLoginLinkOpensThePasswordLogin() throws Exception {
        // Clicking through the helper idles the looper, so the started intent is already queued
        // when it is read next.
        click(com.telbenex.android.R.id.enter_old_login);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginGuideActivity.class.getName(), started.getComponent().getClassName());
        LoginGuideActivity old = Robolectric.buildActivity(LoginGuideActivity.class, started).setup().get();
        EditText pwd = old.findViewById(com.telbenex.android.R.id.pwd_edit);
        // Clicking the show-password box switches the field to visible-password text, as the
        // input-type check confirms.
        old.findViewById(com.telbenex.android.R.id.show_pwd_check_box).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());

        ((EditText) old.findViewById(com.telbenex.android.R.id.mobile_edit)).setText("13800000002");
        pwd.setText("amu12345");
        old.findViewById(com.telbenex.android.R.id.agree_layout).performClick();
        // This screen is not driven by the click helper, so one idle between the agreement click
        // and the login click lets ButterKnife take the second click.
        shadowOf(Looper.getMainLooper()).idle();
        old.findViewById(com.telbenex.android.R.id.login).performClick();
        assertTrue(waitFor(() -> UserSession2.getInstance().isLoggedIn()));
        assertEquals("10002", UserSession2.getInstance().getUserId());
    }

    @Test
    public void emptyPhoneGetsNoCode() {
        int toasts = ShadowToast.shownToastCount();
        // No phone is typed, so the send-code click should add exactly one toast and start no
        // activity.
        click(com.telbenex.android.R.id.send_verify_code);

        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void loginWaitsForTheAgreement() {
        int toasts = ShadowToast.shownToastCount();
        type(com.telbenex.android.R.id.mobile_edit, "13800000001");
        type(com.telbenex.android.R.id.code_edit, "123456");
        // The agreement is never ticked, so the login click stops at a toast even with a number
        // and code filled in.
        click(com.telbenex.android.R.id.login_view);

        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(UserSession2.getInstance().isLoggedIn());
    }
}
