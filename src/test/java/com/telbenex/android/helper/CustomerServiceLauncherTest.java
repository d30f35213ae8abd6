/*
 * Robolectric tests, with BaseApplication as the app, that check through Unicorn.getLastConsult
 * which consult source openCustomerService last handed to Qiyu.
 */
package com.telbenex.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.telbenex.android.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Customer service opens the Qiyu session of the app's service group; without a context nothing
 * is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class CustomerServiceLauncherTest {

    @Test
    public void opensTheServiceGroupSession() {
        CustomerServiceLauncher.openCustomerService(RuntimeEnvironment.getApplication());

        // The service group id the launcher is expected to put in its consult source.
        assertEquals(481017024L, Unicorn.getLastConsult().groupId);
    }

    @Test
    public void noContextOpensNothing() {
        // Captured before the call so the check below proves a null context leaves the last
        // consult unchanged, whatever earlier tests opened.
        ConsultSource before = Unicorn.getLastConsult();

        CustomerServiceLauncher.openCustomerService(null);

        assertSame(before, Unicorn.getLastConsult());
    }
}
