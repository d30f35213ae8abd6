/*
 * Tests the calls an in-app web page makes into NormalWebViewActivity. setUp starts WebHost, opens
 * the activity on the rebate page URL and keeps its WebView and the "TelbenexApp"
 * JavaScriptBridge, so tests can call the bridge directly as page script would, or push bridge
 * messages through WebHost.call and WebHost.queue. Results are read back from the clipboard,
 * fragments found by their simple class name, started intents, toasts, the title bar and the
 * WebView's last loaded URL. WebHost.start must run before the activity is built, and tearDown
 * stops it after each test.
 */
package com.telbenex.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.telbenex.android.R;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.web.jsbridge.BridgeWebView;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.share.SharePanel;
import com.telbenex.android.ui.StandIn;
import com.telbenex.android.ui.auth.LoginGuideActivity2;
import com.telbenex.android.ui.dialog.NormalShareDialog;
import com.telbenex.android.ui.widget.ShareInH5Dialog;
import com.telbenex.android.ui.widget.TransLinkShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The page's calls into the app: the "TelbenexApp" JavaScript interface of the in-app web page,
 * and the handlers the web activities register on the page's JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * Rebuilt in setUp for every test, so no test sees another's page state.
     */
    private NormalWebViewActivity page;
    private WebView web;
    private NormalWebViewActivity.JavaScriptBridge app;

    @Before
    public void setUp() throws Exception {
        WebHost.start();
        Intent intent = new Intent().putExtra("url", ServerUrls.getFanyongUrl());
        page = Robolectric.buildActivity(NormalWebViewActivity.class, intent).setup().get();
        web = WebHost.page(page);
        // The interface is looked up by the name the page script uses, "TelbenexApp".
        app = (NormalWebViewActivity.JavaScriptBridge) shadowOf(web).getJavascriptInterface("TelbenexApp");
    }

    @After
    public void tearDown() {
        WebHost.stop();
    }

    /**
     * Idling first commits pending fragment transactions; the lookup uses the tag equal to the
     * simple class name and returns null when no such dialog was shown.
     */
    private <T extends Fragment> T shown(Class<T> dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.cast(page.getSupportFragmentManager().findFragmentByTag(dialog.getSimpleName()));
    }

    /**
     * Reads the clipboard through the app's own utility, with the page as context.
     */
    private String clipboard() {
        return ClipboardUtils.getClipboardText(page);
    }

    @Test
    public void interfaceSetsTheTitleBar() {
        // Left image 0 hides the left button; right image 2 makes the right button ask the page
        // for its share parameters.
        app.setPhoneTitle("活动");
        app.setPhoneLeftImage(0);
        app.setPhoneRightImage(2);
        // Idle so the work the setters posted has run before the title bar is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("活动", ((android.widget.TextView) page.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.title_bar_left_btn).getVisibility());

        // share button 2 asks the page for its share parameters, share button 1 shares the page's link
        page.findViewById(R.id.title_bar_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request goes back to the page as a javascript: URL that calls getSharedParams().
        assertEquals("javascript:TelbenexApp.getSharedParams()", shadowOf(web).getLastLoadedUrl());
        // Right image 1 switches the same button to sharing the page's link in
        // TransLinkShareDialog.
        app.setPhoneRightImage(1);
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.title_bar_right_btn).performClick();
        assertNotNull(shown(TransLinkShareDialog.class));
    }

    @Test
    public void interfaceSetsTheTitleBarFromThePageThread() throws Exception {
        // the page's calls arrive on the WebView's own thread, not the main thread
        Thread pageThread = new Thread(() -> {
            app.setPhoneLeftImage(0);
            app.setPhoneRightImage(0);
        });
        // An exception thrown on another thread would not fail the JUnit test, so it is recorded
        // here and asserted null after the join.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        pageThread.setUncaughtExceptionHandler((t, e) -> failure.set(e));
        pageThread.start();
        // Joining before the idle makes sure everything the thread posted is already queued on the
        // main looper.
        pageThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure.get());
        assertEquals(View.GONE, page.findViewById(R.id.title_bar_left_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.title_bar_right_btn).getVisibility());
    }

    @Test
    public void interfaceCopiesAndShares() {
        app.copyToClipboard("MJ2024");
        assertEquals("MJ2024", clipboard());

        // The TKL text goes both into the dialog's "DATA" argument and onto the clipboard.
        app.popShareInfoDialogByTKL("￥tkl￥");
        assertEquals("￥tkl￥", shown(ShareInH5Dialog.class).getArguments().getString("DATA"));
        assertEquals("￥tkl￥", clipboard());

        // From the JSON, the title becomes the dialog argument and the link replaces the clipboard
        // text.
        app.popShareInfoDialog("{\"link\":\"https://s.example/x\",\"title\":\"京东链接\"}");
        assertEquals("京东链接", shown(ShareInH5Dialog.class).getArguments().getString("title"));
        assertEquals("https://s.example/x", clipboard());

        app.memberInviteShare("{\"title\":\"邀请\",\"url\":\"https://s.example/i\"}");
        // The invite is passed as a SharePanel parcelable under "data", with share type 2 and
        // router "memberInvitation".
        SharePanel invite = shown(NormalShareDialog.class).getArguments().getParcelable("data");
        assertEquals(2, invite.getShareType());
        assertEquals("memberInvitation", invite.getRouter());
    }

    @Test
    public void interfaceOpensLinksAndGoesBack() throws Exception {
        // The external link is started as the intent's data, not as an extra.
        app.handleExternalLink("https://m.example/a");
        assertEquals("https://m.example/a", WebHost.started(page).getDataString());

        // no JD app here: the JD page opens in the app's own web page
        app.openJDInfoPageByJDLink("https://item.jd.example/1.html");
        shadowOf(Looper.getMainLooper()).idle();
        // This start goes through the application rather than the page, so it is read from the
        // application's shadow.
        Intent jd = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), jd.getComponent().getClassName());
        assertEquals("https://item.jd.example/1.html", jd.getStringExtra("url"));

        // Shows the message as a toast and finishes the page.
        app.nativeToBackWithToastMessage("活动已结束");
        assertEquals("活动已结束", StandIn.toast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void laterMessagesOfABatchAreHandled() throws Exception {
        // A batch holds two messages: a response to JAVA_CB_1, then a handler call; "A2" on the
        // clipboard shows the entry after the response was still handled.
        WebHost.queue(web, "{\"responseId\":\"JAVA_CB_1\",\"responseData\":\"1\"},"
                + "{\"handlerName\":\"copyToClipboard\",\"callbackId\":\"cb_2\",\"data\":{\"data\":\"A2\"}}");
        assertEquals("A2", clipboard());
        // The unknown handler "notHere" comes first; "A3" shows the batch carries on past it.
        WebHost.queue(web, "{\"handlerName\":\"notHere\",\"callbackId\":\"cb_3\",\"data\":{\"data\":\"x\"}},"
                + "{\"handlerName\":\"copyToClipboard\",\"callbackId\":\"cb_4\",\"data\":{\"data\":\"A3\"}}");
        assertEquals("A3", clipboard());
    }

    @Test
    public void aMessageSentFromAnotherThreadReachesThePage() throws Exception {
        // doSend runs on a non-main thread; after the join and idle, the message is delivered to
        // the page through a URL calling _handleMessageFromNative.
        Thread sender = new Thread(() -> ((BridgeWebView) web).doSend("loginCallbackToRedirect", "", null));
        sender.start();
        sender.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("_handleMessageFromNative"));
    }

    @Test
    public void pageMessagesReachTheActivityHandlers() throws Exception {
        // The bridge data is a JSON string; the handler's reply is loaded back into the page and
        // contains "success", while an empty string gets "data is empty".
        WebHost.call(web, "copyToClipboard", "\"A1\"");
        assertEquals("A1", clipboard());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("success"));
        WebHost.call(web, "copyToClipboard", "\"\"");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("data is empty"));

        WebHost.call(web, "showToastWithText", "\"已保存\"");
        assertEquals("已保存", StandIn.toast());

        WebHost.call(web, "showAlertWithDict", "{\"title\":\"提示\",\"content\":\"维护中\"}");
        assertNotNull(shown(ConfirmDialogFragment.class));
        WebHost.call(web, "openCommonShare", "{\"title\":\"分享\",\"url\":\"https://s.example/c\"}");
        assertNotNull(shown(NormalShareDialog.class));

        WebHost.call(web, "goLogin", "\"\"");
        Intent login = WebHost.started(page);
        assertEquals(LoginGuideActivity2.class.getName(), login.getComponent().getClassName());
        // A login asked for by the page is marked with IS_CLICK_LOGIN true.
        assertTrue(login.getBooleanExtra("IS_CLICK_LOGIN", false));

        WebHost.call(web, "openNewWebView", "\"https://m.example/b\"");
        assertEquals("https://m.example/b", WebHost.started(page).getStringExtra("url"));

        // A ConsultSource different from the one held before shows that the service page started a
        // new consultation.
        ConsultSource before = Unicorn.getLastConsult();
        WebHost.call(web, "openServicePage", "\"\"");
        assertNotSame(before, Unicorn.getLastConsult());

        // popUpInNavigitor closes the page by finishing the activity.
        WebHost.call(web, "popUpInNavigitor", "\"\"");
        assertTrue(page.isFinishing());
    }
}
