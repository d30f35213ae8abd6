package com.telbenex.android.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.user.Account;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.stub.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Choosing one of the accounts bound to a phone: confirming without a choice is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class ChooseUserTypeActivityTest {

    private ChooseUserTypeActivity screen;

    @Before
    public void setUp() throws Exception {
        // the manifest carries no versionName, which ARouter.init reads
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "1.0.0";
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        ServerUrls.useLocalServer(ApiServer.start(0));
        ServiceProvider.init(app, ServerUrls.getApiUrl());
        ARouter.init(app);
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
        ApiServer.stop();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void confirmWithoutAChoiceIsRefused() {
        int toasts = ShadowToast.shownToastCount();

        // ButterKnife takes a click only after the re-enable post of the one before has run
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(com.telbenex.android.R.id.confirm_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
    }
}
