/*
 * Drives ConvertLoadingDialog under Robolectric with a RecordingOpenApp in place of the real
 * launcher, so a test can read which type and URL the dialog asked to open. buyOnTaobao builds an
 * order event for an item, shows the dialog in a fresh FragmentActivity, and ticks the main looper
 * until a URL is recorded or the dialog is being removed. One test first logs in through
 * AccountApi and LoginApi, taking the SMS code from ApiServer's data, and expects type 1 with an
 * http URL. The other skips the login and expects no URL.
 */
package com.telbenex.android.ui.product.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.telbenex.android.api.AccountApi;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.event.share.OpenApp;
import com.telbenex.android.event.share.OpenAppEvent;
import com.telbenex.android.ui.StandIn;
import com.telbenex.stub.server.ApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * Buying an item on Taobao: the item's link is converted by the server (which needs a user with a
 * bound Taobao account) and the converted link is handed to the Taobao app; without a session no
 * link is converted and nothing is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = BaseApplication.class)
public class ConvertLoadingDialogTest {

    @Rule
    public final StandIn standIn = new StandIn(false);
    /**
     * Overrides launch only to store its two arguments, so nothing is started and the last call
     * can be asserted. url stays null until launch is called, and buyOnTaobao's loop uses that as
     * its done signal.
     */
    static class RecordingOpenApp extends OpenApp {
        int type;
        String url;

        @Override
        public void launch(int type, String url) {
            this.type = type;
            this.url = url;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = standIn.app;
    }

    /** Logs the seed's Taobao-bound user in by SMS code, as the login screen does. */
    private static void logIn() {
        String mobile = "13800000001";
        // blockingFirst waits for the send to finish, so the server has recorded a code before
        // lastSmsCode reads it for the login call.
        ServiceProvider.getDefaultClient().create(AccountApi.class).sendVerifyCode(mobile, 7).blockingFirst();
        ServiceProvider.getDefaultClient().create(LoginApi.class)
                .regOrLoginByPhone(mobile, ApiServer.getData().lastSmsCode(mobile), true).blockingFirst();
    }

    /**
     * Waits at most 100 rounds, each of 50 ms looper time plus a 30 ms real sleep (about 3 s of
     * wall time). A null url after the loop means nothing was opened within that window.
     */
    private static RecordingOpenApp buyOnTaobao(String itemId) throws InterruptedException {
        RecordingOpenApp openApp = new RecordingOpenApp();
        ConvertLoadingDialog dialog = ConvertLoadingDialog.newInstance(openApp);
        dialog.setOpenAppEvent(OpenAppEvent.createByOrder(itemId, "https://item.taobao.example/item.htm?id=" + itemId,
                new BigDecimal("0.1"), new BigDecimal("399"), true));
        // The dialog needs a host whose FragmentManager can show it, and setup() drives the
        // activity through create, start and resume.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(host.getSupportFragmentManager());
        // The loop ends early on either outcome: a recorded URL, or the dialog being removed. The
        // real sleep lets answers produced on other threads arrive between looper idles.
        for (int i = 0; i < 100 && openApp.url == null && !dialog.isRemoving(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        return openApp;
    }

    @Test
    public void convertedLinkIsOpenedInTheTaobaoApp() throws Exception {
        logIn();
        RecordingOpenApp openApp = buyOnTaobao("4001");
        // 1 is the type value the dialog is expected to pass to launch along with the converted
        // link.
        assertEquals(1, openApp.type);
        assertTrue(openApp.url, openApp.url.startsWith("http"));
    }

    @Test
    public void withoutASessionNothingIsOpened() throws Exception {
        RecordingOpenApp openApp = buyOnTaobao("4001");
        // Without logIn, launch is never called before the dialog goes away or the loop runs out,
        // so url remains null.
        assertNull(openApp.url);
    }
}
