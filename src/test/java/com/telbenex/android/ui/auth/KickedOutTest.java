/*
 * Drives a logged-in BaseFlutterActivity on the /main page with two system_event messages sent as
 * if from Flutter. lickOff adds a dialog fragment whose confirm button starts the re-login action;
 * popToLoginPage then ends the session and starts LoginGuideActivity2. Both starts are taken in
 * order from the page's started-activity queue. The re-login start must therefore be read before
 * the second message, so that the next one read is the login screen's.
 */
package com.telbenex.android.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.R;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.flutter.activity.BaseFlutterActivity;
import com.telbenex.android.ui.StandIn;
import com.telbenex.muffin.FlutterSide;
import com.telbenex.muffin.MuffinEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Kicked out and logged out from a Flutter page: lickOff marks the session kicked out and its
 * dialog sends the user to login again (com.telbenex.reLogin); popToLoginPage logs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class KickedOutTest {

    @Rule
    public final StandIn standIn = new StandIn(true);
    private Application app;

    @Before
    public void setUp() {
        app = standIn.app;
        ARouter.init(app);
        MuffinEngine.init(app, new MuffinEngine.Builder().setActivityClass(BaseFlutterActivity.class));
    }

    @After
    public void tearDown() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Builds the message's argument map; the page reads which system event it is from the
     * event_name entry.
     */
    private static Map<String, Object> event(String name) {
        Map<String, Object> args = new HashMap<>();
        args.put("event_name", name);
        return args;
    }

    @Test
    public void kickedOutUserIsSentToLoginAndPopToLoginLogsOut() {
        BaseFlutterActivity page = Robolectric.buildActivity(BaseFlutterActivity.class,
                new Intent(app, BaseFlutterActivity.class).putExtra("pageName", "/main")).setup().get();

        // The fragment list is read straight after send, with no looper idle, so the dialog is
        // expected to be added while the message is handled.
        FlutterSide.send(page, "system_event", event("lickOff"));
        DialogFragment kicked = null;
        // The loop keeps the last DialogFragment in the list, should the page hold more than one.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                kicked = (DialogFragment) fragment;
            }
        }
        assertNotNull(kicked);
        kicked.getView().findViewById(R.id.confirm_button).performClick();
        // the manifest gives this action to LoginGuideActivity2
        assertEquals("com.telbenex.reLogin", shadowOf(page).getNextStartedActivity().getAction());

        FlutterSide.send(page, "system_event", event("popToLoginPage"));
        // After popToLoginPage the session is logged out, and the next start, after the re-login
        // one already taken, names LoginGuideActivity2 by class.
        assertFalse(UserSession2.getInstance().isLoggedIn());
        assertEquals(LoginGuideActivity2.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
