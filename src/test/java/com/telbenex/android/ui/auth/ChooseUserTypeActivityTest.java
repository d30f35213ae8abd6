/*
 * Opens ChooseUserTypeActivity with two accounts, as a phone bound to several would list them,
 * with no user logged in. It checks that confirming before any account is picked shows one toast
 * and keeps the screen open. ARouter is initialised for each test and destroyed after it.
 */
package com.telbenex.android.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.entity.user.Account;
import com.telbenex.android.ui.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Choosing one of the accounts bound to a phone: confirming without a choice is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class ChooseUserTypeActivityTest {

    @Rule
    public final StandIn standIn = new StandIn(false);
    private ChooseUserTypeActivity screen;

    @Before
    public void setUp() throws Exception {
        // the manifest carries no versionName, which ARouter.init reads
        Application app = standIn.app;
        ARouter.init(app);
        // Two accounts of kind 0 and 1, each with its own token; the ArrayList goes into the
        // intent under accountType through putExtra's Serializable overload.
        ArrayList<Account.AccountType> types = new ArrayList<>();
        for (int kind = 0; kind < 2; kind++) {
            Account.AccountType type = new Account.AccountType();
            type.setQhAccountType(kind);
            type.setToken("token-" + kind);
            types.add(type);
        }
        Intent intent = new Intent(app, ChooseUserTypeActivity.class).putExtra("accountType", types);
        screen = Robolectric.buildActivity(ChooseUserTypeActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        // Debug mode is switched on so that destroy resets ARouter, letting the next test init it
        // afresh.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void confirmWithoutAChoiceIsRefused() {
        // Counting from a baseline ignores any toast shown before the click, so only the one the
        // click adds is checked.
        int toasts = ShadowToast.shownToastCount();

        // ButterKnife takes a click only after the re-enable post of the one before has run
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(com.telbenex.android.R.id.confirm_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // A refused confirm must leave the screen open rather than finish it.
        assertFalse(screen.isFinishing());
    }
}
